/*
 * Models a named point of interest that adds one Point3d location to the shared AbstractArea
 * fields. Every replace and shift method works on a fresh copy from copy() and returns it, leaving
 * this Poi unchanged. shiftByMetricVector turns a metric offset into a heading and a distance,
 * moves the point over the ground, and keeps its altitude by finishing through replaceLatLng.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.Objects;

/**
 * Describes point of interest, which is basically a point in space
 * that has a name.
 */
public class Poi extends AbstractArea {

    /**
     * The location. The replace methods assign it only on the new copy.
     */
    private Point3d Point3d;

    public Poi(Integer id, String guid, String name, int colorId, Point3d point3d) {
        super(id, guid, name, colorId);
        this.Point3d = point3d;
    }

    @Override
    protected Poi copy() {
        // Builds a new Poi from the constructor fields, passing the same Point3d reference. The
        // superclass helper then carries over what the constructor does not set.
        return super.setElementsNotInConstructorIntoCopy(
                new Poi(
                        this.getId(),
                        this.getGuid(),
                        this.getName(),
                        this.getColorId(),
                        this.getPoint3d()
                ));
    }

    public Point3d getPoint3d() {
        return Point3d;
    }

    /**
     * Creates a new POI by replacing old's altitude.
     */
    public Poi replaceHeight(double altitude) {
        Poi poi = this.copy();

        // Keeps latitude and longitude and swaps only the altitude.
        poi.Point3d = new Point3d(
                this.Point3d.getLatitude(),
                this.Point3d.getLongitude(),
                altitude
        );
        return poi;
    }

    /**
     * Sets new POI's Point3d to the one specified.
     */
    public Poi replaceLatLngAlt(Point3d point3d) {
        Poi poi = this.copy();
        poi.Point3d = point3d;
        return poi;
    }

    public Poi replaceLatLng(Point2d point2d) {
        Poi poi = this.copy();

        // Takes latitude and longitude from point2d and keeps this Poi's current altitude.
        poi.Point3d = new Point3d(
                point2d,
                this.Point3d.getAltitude()
        );

        return poi;
    }

    public Poi shiftByMetricVector(Point shift) {
        // Drops the vertical part of the shift, so the move happens only in the ground plane and
        // the altitude is preserved.
        Point shift2 = shift.to2Point();
        Yaw yaw = Yaw.fromCartPoint(shift2.asPoint2d());
        // Length of the planar shift. For example, (3, 4) moves the point 5 m along the yaw of
        // that vector.
        double distance = shift2.distanceFrom(Point.ZERO2);
        Point polePoint3 = UtilsKt.asPoint(getPoint3d());

        Point shiftedPoint3 = GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(
                polePoint3,
                yaw,
                distance
        );

        return replaceLatLng(shiftedPoint3.asPoint2d());
    }

    @Override
    public int getContentHash() {
        // Adds the location to the superclass hash, so moving the Poi changes its content hash.
        return Objects.hash(super.getContentHash(), Point3d.hashCode());
    }
}
