/*
 * Models a polygon geofence that stores a fence type, saying whether flight is allowed inside or
 * outside, together with a fence height. Instances come only from the four static builders. Each
 * builder fills either the lat/lng list or the 3D point list and passes null for the other. The
 * two overloads without an id pass null id and guid to the superclass.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Point2d;

import java.util.List;

public class AreaFencePolygon extends AbstractAreaWithPolygon {
    private final PolygonFenceType type;
    private final double fenceHeight;

    private AreaFencePolygon(
            Integer id, String guid, String name,
            int colorId,
            List<Point2d> points,
            List<Point> xyzPoints,
            PolygonFenceType type,
            double fenceHeight
    ) {
        // Both point lists go to AbstractAreaWithPolygon unchanged, one of them usually null; only
        // the fence-specific fields are kept here.
        super(id, guid, name, colorId, points, xyzPoints);
        this.type = type;
        this.fenceHeight = fenceHeight;
    }

    /**
     * Builds from lat/lng coordinates only; xyzPoints is null, so any 3D points must come from the
     * superclass.
     */
    public static AreaFencePolygon buildLatLng(String name, int colorId, List<Point2d> coords, PolygonFenceType type, double fenceHeight) {
        return new AreaFencePolygon(null, null, name, colorId, coords, null, type, fenceHeight);
    }

    /**
     * Builds from 3D points only; the lat/lng list is passed as null.
     */
    public static AreaFencePolygon buildPoints(String name, int colorId, List<Point> xyzPoints, PolygonFenceType type, double fenceHeight) {
        return new AreaFencePolygon(null, null, name, colorId, null, xyzPoints, type, fenceHeight);
    }

    public static AreaFencePolygon buildLatLng(int id, String guid, String name, int colorId, List<Point2d> coords, PolygonFenceType type, double fenceHeight) {
        return new AreaFencePolygon(id, guid, name, colorId, coords, null, type, fenceHeight);
    }

    public static AreaFencePolygon buildPoints(int id, String guid, String name, int colorId, List<Point> xyzPoints, PolygonFenceType type, double fenceHeight) {
        return new AreaFencePolygon(id, guid, name, colorId, null, xyzPoints, type, fenceHeight);
    }

    @Override
    protected AreaFencePolygon copy() {
        // The copy receives both point lists as the getters return them, plus type and height; the
        // new instance then goes through setElementsNotInConstructorIntoCopy, and that call's
        // result is returned.
        return super.setElementsNotInConstructorIntoCopy(
                new AreaFencePolygon(getId(), getGuid(), getName(), getColorId(), getLatLngPoints(), getPoints(), getType(), getFenceHeight()));
    }

    public PolygonFenceType getType() {
        return type;
    }

    public double getFenceHeight() {
        return fenceHeight;
    }

    @Override
    public String toString() {
        String name = getName();
        // A null name drops the whole ", Name:" suffix, so an unnamed fence with id 7 prints
        // "Polygon Fence: 7".
        return "Polygon Fence: " + getId() + (name == null ? "" : ", Name: " + name);
    }

    public enum PolygonFenceType {ALLOW_FLIGHT_INSIDE, ALLOW_FLIGHT_OUTSIDE}
}
