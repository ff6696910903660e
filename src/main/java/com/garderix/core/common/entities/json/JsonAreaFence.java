/*
 * Converts a fence area to and from a JSON-friendly object. It stores the polygon, the start
 * height, the end height and the exclusivity flag. fromJson builds the fence from the polygon's
 * points, reapplies only the heights that are nonzero, then replaces z-normalization and metadata.
 * The two static helpers convert whole arrays and collections, with null-safe handling at each
 * end.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaFence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonAreaFence extends JsonAbstractArea<AreaFence> {

    public JsonPolygon polygon;
    public double startMeters;
    public double heightMeters;
    public boolean isExclusive;

    public JsonAreaFence(AreaFence area) {
        super(area);
        this.polygon = new JsonPolygon(area.getPolygon());
        this.startMeters = area.getStartHeightMeters();
        // heightMeters holds the end height, not the distance between start and end.
        this.heightMeters = area.getEndHeightMeters();
        this.isExclusive = area.isExclusive();
    }

    public AreaFence fromJson() {
        AreaFence fence = AreaFence.buildPoints(id, guid, name, isExclusive, polygon.fromJson().getPoints());
        // Zero means "not set": with startMeters 0, replaceStartHeight is skipped and the value
        // from buildPoints stays. An explicit zero height is therefore never reapplied.
        if (startMeters != 0) fence = fence.replaceStartHeight(startMeters);
        if (heightMeters != 0) fence = fence.replaceEndHeight(heightMeters);
        // Metadata is replaced even when importedMetadata is null, and a null zNormalization is
        // passed through as null.
        return (AreaFence) fence.copyReplaceZNormalization(zNormalization == null ? null : zNormalization.fromJson())
                .copyReplaceAreaMetadata(importedMetadata);
    }

    /**
     * A null array gives an empty list; otherwise the result is a mutable ArrayList.
     */
    public static List<AreaFence> areaFenceFromJson(JsonAreaFence[] source) {
        if (source == null) return Collections.emptyList();
        return RefStreams.of(source).map(JsonAreaFence::fromJson).collect(Collectors.toCollection(ArrayList::new));
    }

    public static JsonAreaFence[] areaFencesToJson(Collection<AreaFence> pois) {
        // A null collection gives an empty array rather than null.
        if (pois == null) return new JsonAreaFence[0];
        return StreamSupport.stream(pois).map(JsonAreaFence::new).toArray(JsonAreaFence[]::new);
    }

}
