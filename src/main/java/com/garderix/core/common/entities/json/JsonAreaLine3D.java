/*
 * Converts a 3D line area to and from a JSON-friendly object. It stores the point list and copies
 * the z-normalization explicitly. fromJson rebuilds through AreaLine3D.buildPoints, then replaces
 * z-normalization and metadata. The static helpers map arrays and collections, and null gives an
 * empty result.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaLine3D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonAreaLine3D extends JsonAbstractArea<AreaLine3D> {

    public JsonLine line;

    public JsonAreaLine3D(AreaLine3D area) {
        super(area);
        this.line = new JsonLine(area.getPoints());
        // A null z-normalization is stored as null, and fromJson then passes null to
        // copyReplaceZNormalization.
        this.zNormalization = area.getZNormalization() != null ? new JsonZNormalization(area.getZNormalization()) : null;
    }

    public AreaLine3D fromJson() {
        // The chain runs in order: build from points, replace z-normalization, replace metadata.
        // Each step returns a new object, which is cast back to AreaLine3D at the end.
        return (AreaLine3D) AreaLine3D.buildPoints(id, guid, name, areaColorId, line.fromJson())
                .copyReplaceZNormalization(zNormalization == null ? null : zNormalization.fromJson())
                .copyReplaceAreaMetadata(importedMetadata);
    }

    public static List<AreaLine3D> areaLinesFromJson(JsonAreaLine3D[] source) {
        // A null array gives an empty list.
        if (source == null) return Collections.emptyList();
        return RefStreams.of(source).map(JsonAreaLine3D::fromJson).collect(Collectors.toCollection(ArrayList::new));
    }

    public static JsonAreaLine3D[] areaLinesToJson(Collection<AreaLine3D> pois) {
        // A null collection gives an empty array rather than null.
        if (pois == null) return new JsonAreaLine3D[0];
        return StreamSupport.stream(pois).map(JsonAreaLine3D::new).toArray(JsonAreaLine3D[]::new);
    }

}
