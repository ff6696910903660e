/*
 * Uses one JSON shape for three kinds of polygon composite: communication towers, bridges and
 * plain composites built from a list of polygons. The constructor checks for AreaCommTower, then
 * AreaBridge, and falls back to the cylinder list. It sets the isCT or isBR flag and fills only
 * that kind's fields. fromJson dispatches on the flags in the same order, so a tower flag takes
 * precedence over a bridge flag. Antennas go through the nested JsonCommTowerAntenna, which keeps
 * each antenna's id.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaBridge;
import com.garderix.core.common.entities.area.AreaCommTower;
import com.garderix.core.common.entities.area.AreaPolygonComposite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonAreaPolygonComposite extends JsonAbstractArea<AreaPolygonComposite> {

    /**
     * The constructor sets at most one flag. If both are true in incoming JSON, fromJson builds a
     * comm tower.
     */
    public boolean isCT = false;
    public boolean isBR = false;

    public JsonAreaPolygon[] components; // not present in CT and BR
    public int baseId; // only present in CT

    public JsonGeoPoint ctGeoCenter; // only present in CT
    public double ctBaseRadius; // only present in CT
    public double ctBaseAltitude; // only present in CT
    /**
     * Stays null when the tower's antenna list is null, and fromJson reads null back as an empty
     * list.
     */
    public JsonCommTowerAntenna[] ctAnts;

    public JsonGeoPoint brMainCorner; // only present in BR
    public JsonYaw brDirectionYaw; // only present in BR
    public boolean brSideGoesRight; // only present in BR
    public double brLengthMeters; // only present in BR
    public double brWidthMeters; // only present in BR
    public double brStartZMeters; // only present in BR
    public double brHeightMeters; // only present in BR

    public JsonAreaPolygonComposite(AreaPolygonComposite area) {
        super(area);
        if (area instanceof AreaCommTower) {
            AreaCommTower ct = (AreaCommTower) area;
            isCT = true;
            // Comm towers and bridges carry no component list, so components is left null in both
            // branches.
            components = null;
            baseId = ct.getBaseId();
            ctGeoCenter = new JsonGeoPoint(ct.getGeoCenter());
            ctBaseRadius = ct.getBaseRadiusMeters();
            ctBaseAltitude = ct.getBaseAltitudeMeters();
            ctAnts = JsonCommTowerAntenna.pointListToJson(ct.getAntennas());
        } else if (area instanceof AreaBridge) {
            AreaBridge br = (AreaBridge) area;
            isBR = true;
            brMainCorner = new JsonGeoPoint(br.getMainCorner());
            brDirectionYaw = new JsonYaw(br.getDirectionYaw());
            brSideGoesRight = br.isSideGoesRight();
            brLengthMeters = br.getLengthMeters();
            brWidthMeters = br.getWidthMeters();
            brStartZMeters = br.getStartZMeters();
            brHeightMeters = br.getHeightMeters();
        } else {
            // Plain composites store each cylinder as a JsonAreaPolygon.
            components = StreamSupport.stream(area.getCylinders()).map(JsonAreaPolygon::new).toArray(JsonAreaPolygon[]::new);
        }
    }

    public AreaPolygonComposite fromJson() {
        // The stored center is reduced to 2D with asPoint2d, and the base altitude travels
        // separately in ctBaseAltitude.
        if (isCT) return new AreaCommTower(
                id, guid, baseId, name, areaColorId,
                ctGeoCenter.fromJson().asPoint2d(), ctBaseRadius, ctBaseAltitude,
                JsonCommTowerAntenna.pointListFromJson(ctAnts));
        // The bridge's main corner is also reduced to 2D, and height comes only from the start-Z
        // and height fields.
        if (isBR) return new AreaBridge(
                id, guid, name, areaColorId,
                brMainCorner.fromJson().asPoint2d(), brDirectionYaw.fromJson(), brSideGoesRight,
                brLengthMeters, brWidthMeters, brStartZMeters, brHeightMeters);
        // A null component array becomes an empty list, so a composite that was neither a tower
        // nor a bridge still rebuilds.
        return new AreaPolygonComposite(
                id, guid, name, areaColorId,
                components == null ? Collections.emptyList() :
                        RefStreams.of(components).map(JsonAreaPolygon::fromJson).collect(Collectors.toList())
        );
    }

    public static List<AreaPolygonComposite> areaPolygonsCompositesFromJson(JsonAreaPolygonComposite[] source) {
        // A null array gives an empty list; otherwise the result is an ArrayList.
        if (source == null) return Collections.emptyList();
        return RefStreams.of(source).map(JsonAreaPolygonComposite::fromJson).collect(Collectors.toCollection(ArrayList::new));
    }

    public static JsonAreaPolygonComposite[] areaPolygonsCompositesToJson(Collection<AreaPolygonComposite> pois) {
        if (pois == null) return new JsonAreaPolygonComposite[0];
        return StreamSupport.stream(pois).map(JsonAreaPolygonComposite::new).toArray(JsonAreaPolygonComposite[]::new);
    }

    /**
     * One antenna on a comm tower, stored as radius, altitude, vertical height, color id and id.
     */
    public static class JsonCommTowerAntenna extends JsonSerializable {

        public double radius;
        public double altitude;
        public double verticalHeight;
        public int colorId;
        public int id;

        public JsonCommTowerAntenna() {
        }

        public JsonCommTowerAntenna(AreaCommTower.AntennaDescriptor point) {
            this.radius = point.getRadiusMeters();
            this.altitude = point.getAltitudeMeters();
            this.verticalHeight = point.getVerticalHeightMeters();
            this.colorId = point.getColorId();
            this.id = point.getId();
        }

        public AreaCommTower.AntennaDescriptor fromJson() {
            AreaCommTower.AntennaDescriptor descriptor = new AreaCommTower.AntennaDescriptor(radius, altitude, verticalHeight, colorId);
            // The descriptor constructor takes no id, so the stored id is set afterwards to keep
            // it across the round trip.
            descriptor.setId(id);
            return descriptor;
        }

        public static List<AreaCommTower.AntennaDescriptor> pointListFromJson(JsonCommTowerAntenna[] source) {
            // A null array gives an empty list.
            if (source == null) return Collections.emptyList();
            return RefStreams.of(source).map(JsonCommTowerAntenna::fromJson).collect(Collectors.toCollection(ArrayList::new));
        }

        public static JsonCommTowerAntenna[] pointListToJson(List<AreaCommTower.AntennaDescriptor> pointList) {
            // Unlike the area helpers, which return an empty array, a null list gives null here.
            if (pointList == null) return null;
            return StreamSupport.stream(pointList).map(JsonCommTowerAntenna::new).toArray(JsonCommTowerAntenna[]::new);
        }

    }

}
