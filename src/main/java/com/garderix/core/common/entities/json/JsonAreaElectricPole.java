/*
 * Converts an electric pole area to and from a JSON-friendly object. The constructor copies the
 * base fields, z-normalization, metadata, nested area state, the center point in absolute ASL, the
 * distribution-tower flag and every POI. fromJson rebuilds the pole and its POIs with
 * AreaElectricPole.build, then applies z-normalization and metadata when they are present. POIs
 * are kept relative to the pole as height, horizontal distance and azimuth, with two optional wire
 * azimuths.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaElectricPole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;
import lombok.Getter;

public class JsonAreaElectricPole extends JsonAreaCompositeBase<AreaElectricPole> {

    public JsonGeoPoint geoCenter; /*geo center in absolute ASL*/
    public JsonAreaElectricPolePoi[] pois;
    public boolean isDistributionTower;

    @Getter
    public JsonAreaCompositeBaseType type = JsonAreaCompositeBaseType.ELECTRIC_POLE;

    public JsonAreaElectricPole(AreaElectricPole electricPole) {
        super(electricPole);
        this.zNormalization = electricPole.getZNormalization() != null ? new JsonZNormalization(electricPole.getZNormalization()) : null;
        this.importedMetadata = electricPole.getImportedMetadata();
        this.areaState = new JsonAreaState(electricPole.getAreaState());
        // The center is read through the absolute-ASL getter, matching the unit noted on
        // geoCenter.
        this.geoCenter = new JsonGeoPoint(electricPole.getGeoCenterInAbsoluteASL());
        // A null POI list is written as an empty array, so the null check in fromJson only comes
        // into play for JSON that has no pois key. Height and distance are boxed to Double, and
        // null wire yaws stay null.
        this.pois = electricPole.getElectricPolePois() == null ? new JsonAreaElectricPolePoi[0] :
                StreamSupport.stream(electricPole.getElectricPolePois()).map(poi ->
                        new JsonAreaElectricPolePoi(
                                Double.valueOf(poi.getHeight()),
                                Double.valueOf(poi.getDistance()),
                                new JsonYaw(poi.getAzimuth()),
                                poi.getType(),
                                poi.getName(),
                                poi.getWireYaw1() == null ? null : new JsonYaw(poi.getWireYaw1()),
                                poi.getWireYaw2() == null ? null : new JsonYaw(poi.getWireYaw2())
                        )
                ).toArray(JsonAreaElectricPolePoi[]::new);
        this.isDistributionTower = electricPole.isDistributionTower();
    }

    public AreaElectricPole fromJson() {
        // Each rebuilt POI gets a supplier that reads this object's zNormalization field when it
        // is called, not when it is built. Each call runs zNormalization.fromJson again.
        // Collectors.toCollection(ArrayList::new) makes the POI list an ArrayList.
        AreaElectricPole pole = AreaElectricPole.build(this.id, guid, name, areaColorId, areaState.fromJson(),
                geoCenter.fromJson(),
                pois != null ? RefStreams.of(pois).map(poi -> new AreaElectricPole.AreaElectricPolePoi(
                                poi.height,
                                poi.distance,
                                poi.azimuth.fromJson(),
                                poi.type,
                                poi.name,
                                poi.wireAzimuth1 == null ? null : poi.wireAzimuth1.fromJson(),
                                poi.wireAzimuth2 == null ? null : poi.wireAzimuth2.fromJson(),
                                () -> zNormalization != null ? zNormalization.fromJson() : null
                        )
                ).collect(Collectors.toCollection(ArrayList::new)) : Collections.emptyList(),
                isDistributionTower
        );
        if (zNormalization != null) {
            // The replacing copy is assigned back to pole, so the metadata step below works on the
            // normalized pole.
            pole = (AreaElectricPole) pole.copyReplaceZNormalization(zNormalization.fromJson());
        }
        if (importedMetadata == null) {
            return pole;
        }
        return (AreaElectricPole) pole.copyReplaceAreaMetadata(importedMetadata);
    }

    /**
     * One point of interest on a pole, given relative to the pole axis rather than as a geographic
     * point.
     */
    public static class JsonAreaElectricPolePoi implements Serializable {
        /**
         * How high from the pole.
         */
        public Double height;

        /**
         * Horizontal distance from the pole axis.
         */
        public Double distance;

        /**
         * fromJson calls azimuth.fromJson() without a null check, so every stored POI needs an
         * azimuth.
         */
        public JsonYaw azimuth;
        public AreaElectricPole.ElectricPolePoiType type;

        public String name;

        /**
         * Both wire azimuths are optional, and null is kept as null in both directions.
         */
        public JsonYaw wireAzimuth1;
        public JsonYaw wireAzimuth2;

        /**
         * This constructor applies no default, so type stays null until it is assigned.
         */
        public JsonAreaElectricPolePoi() {
        }

        public JsonAreaElectricPolePoi(Double height, Double distance, JsonYaw azimuth, AreaElectricPole.ElectricPolePoiType type,
                                       String name, JsonYaw wireYawAzimuth1, JsonYaw wireYawAzimuth2) {
            // A null type defaults to INTEREST. For example, a domain POI with no type comes back
            // from a round trip as INTEREST.
            this.type = type == null ? AreaElectricPole.ElectricPolePoiType.INTEREST : type;
            this.height = height;
            this.distance = distance;
            this.azimuth = azimuth;
            this.name = name;
            this.wireAzimuth1 = wireYawAzimuth1;
            this.wireAzimuth2 = wireYawAzimuth2;
        }
    }
}
