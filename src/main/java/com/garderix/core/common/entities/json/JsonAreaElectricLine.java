/*
 * Converts an electric-line area to and from a JSON-friendly object with public fields. The
 * constructor lets the base class copy the shared fields, then copies the z-normalization,
 * imported metadata, nested area state, each segment as a pair of JsonGeoPoint endpoints, and the
 * connected tower guids. fromJson rebuilds the line with AreaElectricLine.build and then applies
 * z-normalization and metadata as replacing copies, only when each one is non-null.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaElectricLine;

import java.io.Serializable;
import java.util.Collections;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;
import lombok.Getter;

public class JsonAreaElectricLine extends JsonAreaCompositeBase<AreaElectricLine> {

    public JsonAppElectricLineSingle[] lines;
    public String[] connectedTowerGuids;

    @Getter
    public JsonAreaCompositeBaseType type = JsonAreaCompositeBaseType.ELECTRIC_LINE;

    public JsonAreaElectricLine(AreaElectricLine electricLine) {
        super(electricLine);
        // A missing z-normalization stays null, and fromJson then skips the matching copyReplace
        // step.
        this.zNormalization = electricLine.getZNormalization() != null ? new JsonZNormalization(electricLine.getZNormalization()) : null;
        this.importedMetadata = electricLine.getImportedMetadata();
        this.areaState = new JsonAreaState(electricLine.getAreaState());
        // Each domain segment becomes one JsonAppElectricLineSingle holding its two endpoints in
        // the same order.
        this.lines = StreamSupport.stream(electricLine.getLines()).map(single -> new JsonAppElectricLineSingle(new JsonGeoPoint(single.point1), new JsonGeoPoint(single.point2))).toArray(JsonAppElectricLineSingle[]::new);
        this.connectedTowerGuids = StreamSupport.stream(electricLine.getConnectedTowerGuids()).toArray(String[]::new);
    }


    public AreaElectricLine fromJson() {
        // Null arrays, such as from JSON with no lines or connectedTowerGuids key, become empty
        // lists rather than being streamed.
        AreaElectricLine line = AreaElectricLine.build(this.id, guid, name, areaColorId, areaState.fromJson(),
                lines != null ?
                        RefStreams.of(lines).map(single -> new AreaElectricLine.AppElectricLineSingle(
                                single.point1.fromJson(),
                                single.point2.fromJson()
                        )).collect(Collectors.toList()) : Collections.emptyList(),
                connectedTowerGuids != null ? RefStreams.of(connectedTowerGuids).collect(Collectors.toList()) : Collections.emptyList()
        );
        if (zNormalization != null) {
            // copyReplace returns a replacing object instead of changing line, so the result is
            // assigned back and cast to AreaElectricLine.
            line = (AreaElectricLine) line.copyReplaceZNormalization(zNormalization.fromJson());
        }
        if (importedMetadata == null) {
            return line;
        }
        return (AreaElectricLine) line.copyReplaceAreaMetadata(importedMetadata);
    }

    /**
     * One straight segment of the line; the empty constructor leaves both endpoints null until the
     * fields are assigned.
     */
    public static class JsonAppElectricLineSingle implements Serializable {
        public JsonGeoPoint point1;
        public JsonGeoPoint point2;

        public JsonAppElectricLineSingle() {
        }

        public JsonAppElectricLineSingle(JsonGeoPoint point1, JsonGeoPoint point2) {
            this.point1 = point1;
            this.point2 = point2;
        }

    }

}
