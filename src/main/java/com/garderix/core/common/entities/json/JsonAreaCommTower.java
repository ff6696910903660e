/*
 * Converts a communication-tower area to and from its JSON form. The constructor fills the shared
 * fields through the superclass and then copies the area state, optional z-normalization, imported
 * metadata, geographic center, base radius, base altitude and antennas. fromJson rebuilds the
 * domain object from these fields, substituting defaults for missing numbers and antennas. It then
 * reapplies z-normalization and metadata through copy-replace calls. The instance type field tags
 * the serialized JSON so the composite adapter can pick this class again.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaCommunicationTower;
import com.garderix.core.common.entities.area.CTAntennas;

import java.io.Serializable;
import java.util.Collections;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonAreaCommTower extends JsonAreaCompositeBase<AreaCommunicationTower> {
    /**
     * This is an instance field, so it is written into the JSON as "type". The adapter in
     * JsonAreaCompositeBase compares that string against "COMM_TOWER".
     */
    public JsonAreaCompositeBaseType type = JsonAreaCompositeBaseType.COMM_TOWER;
    public JsonGeoPoint ctGeoCenter;
    public Double ctBaseRadius;
    public Double ctBaseAltitude;
    public JsonCTAntennas[] ctAnts;

    @Override
    public JsonAreaCompositeBaseType getType() { return type; }

    public JsonAreaCommTower(AreaCommunicationTower commTower){
        super(commTower);
        this.areaState = new JsonAreaState(commTower.getAreaState());
        this.zNormalization = commTower.getZNormalization() == null ? null : new JsonZNormalization(commTower.getZNormalization());
        this.importedMetadata = commTower.getImportedMetadata();
        this.ctGeoCenter = new JsonGeoPoint(commTower.getCtGeoCenter());
        this.ctBaseRadius = commTower.getCtBaseRadius();
        this.ctBaseAltitude = commTower.getCtBaseAltitude();
        // Each antenna becomes one JsonCTAntennas in source order. Its id, color, radius and
        // altitude range are copied field by field.
        this.ctAnts = StreamSupport.stream(commTower.getAntennas())
                .map(antenna ->
                        new JsonAreaCommTower.JsonCTAntennas(
                                antenna.getId(),
                                antenna.getColorId(),
                                antenna.getRadius(),
                                antenna.getAltitudeStart(),
                                antenna.getAltitudeEnd())
                )
                .toArray(JsonCTAntennas[]::new);
    }

    public AreaCommunicationTower fromJson() {
        // areaState and ctGeoCenter must be non-null. A null base altitude or radius becomes 0.0,
        // and a null antenna array becomes an empty list. build takes the altitude before the
        // radius. The cast applies to the result of the final copyReplace call.
        return (AreaCommunicationTower) AreaCommunicationTower.build(
                id, guid, name, areaColorId, areaState.fromJson(),
                ctGeoCenter.fromJson(),
                ctBaseAltitude != null ? ctBaseAltitude : 0.0,
                ctBaseRadius != null ? ctBaseRadius : 0.0,
                ctAnts == null ? Collections.emptyList() : RefStreams.of(ctAnts).map(b ->
                        new CTAntennas(b.id, b.colorId, b.radius, b.altitudeStart, b.altitudeEnd)).collect(Collectors.toList())
                )
                .copyReplaceZNormalization(zNormalization == null ? null : zNormalization.fromJson())
                .copyReplaceAreaMetadata(importedMetadata);
    }

    /**
     * The fields are boxed so that values missing from the JSON stay null. The empty constructor
     * lets a deserializer create instances.
     */
    public static class JsonCTAntennas implements Serializable {
        public Integer id;
        public Integer colorId;
        public Double radius;
        public Double altitudeStart;
        public Double altitudeEnd;

        public JsonCTAntennas() {
        }

        public JsonCTAntennas(Integer id, Integer colorId, Double radius, Double altitudeStart, Double altitudeEnd) {
            this.id = id;
            this.colorId = colorId;
            this.radius = radius;
            this.altitudeStart = altitudeStart;
            this.altitudeEnd = altitudeEnd;
        }
    }
}
