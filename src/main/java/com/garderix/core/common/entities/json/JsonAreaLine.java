/*
 * Converts a flat line area to and from a JSON-friendly object. It adds only the point list to the
 * shared base fields. fromJson rebuilds the line through the Kotlin companion factory, then
 * replaces z-normalization and metadata. The static helpers map arrays and collections, turning
 * null into an empty result.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonAreaLine extends JsonAbstractArea<AreaLine> {

    public JsonLine line;

    public JsonAreaLine(AreaLine area) {
        super(area);
        // Only the points are copied here; the other fields come from the base constructor.
        this.line = new JsonLine(area.getPoints());
    }

    public AreaLine fromJson() {
        // The z-normalization and metadata replacements always run, and null values are passed
        // through as null.
        return (AreaLine) AreaLine.Companion.buildPoints(id, guid, name, areaColorId, line.fromJson())
                .copyReplaceZNormalization(zNormalization == null ? null : zNormalization.fromJson())
                .copyReplaceAreaMetadata(importedMetadata);
    }

    public static List<AreaLine> areaLinesFromJson(JsonAreaLine[] source) {
        // A null array gives an empty list; otherwise the result is an ArrayList.
        if (source == null) return Collections.emptyList();
        return RefStreams.of(source).map(JsonAreaLine::fromJson).collect(Collectors.toCollection(ArrayList::new));
    }

    public static JsonAreaLine[] areaLinesToJson(Collection<AreaLine> pois) {
        if (pois == null) return new JsonAreaLine[0];
        return StreamSupport.stream(pois).map(JsonAreaLine::new).toArray(JsonAreaLine[]::new);
    }

}
