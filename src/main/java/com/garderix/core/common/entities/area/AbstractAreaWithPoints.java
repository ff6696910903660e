/*
 * Base for areas outlined by points, keeping the outline both as 2D latitude/longitude points and
 * as full Points; the constructor takes either list and derives the other. It records whether the
 * outline crosses the 180 degree meridian, which the west and east bounds use to choose
 * longitudes. Highest and lowest points are found lazily and cached under the object's lock.
 * Replacing or shifting points goes through copy() and rebuilds the copy's lists, leaving this
 * area unchanged.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import java8.util.stream.Collectors;
import java8.util.stream.DoubleStream;
import java8.util.stream.StreamSupport;

public abstract class AbstractAreaWithPoints extends AbstractArea implements AreaWithPoints {
    private List<Point2d> latLngPoints;
    private List<Point> points;
    private boolean isCrossing180Lng;
    private Point highestPoint = null;
    private Point lowestPoint = null;

    protected AbstractAreaWithPoints(Integer id, String guid, String name, int color,
                                     List<Point2d> points2d, List<Point> points) {
        super(id, guid, name, color);
        buildObjectWithPoints(points2d, points);
    }

    /**
     * Minimum or maximum longitude; an empty list gives 0.0.
     */
    private static double minMaxLng(List<Point2d> projectionPoints, boolean min) {
        DoubleStream stream = StreamSupport.stream(projectionPoints).mapToDouble(Point2d::getLongitude);
        return (min ? stream.min() : stream.max()).orElse(0.0);
    }

    /**
     * Counts as crossing only with points on both sides of zero that also reach past -90 and 90,
     * e.g. 170 and -170 cross, while 10 and -10 straddle the prime meridian and do not.
     */
    private static boolean isCrossing180Lng(List<Point2d> points2d) {
        boolean hasEast = false;
        boolean hasWest = false;
        for (Point2d point2d : points2d) {
            hasEast = hasEast || point2d.getLongitude() > 0.0;
            hasWest = hasWest || point2d.getLongitude() < 0.0;
        }
        return hasEast && hasWest && minMaxLng(points2d, true) < -90.0 && minMaxLng(points2d, false) > 90.0;
    }

    protected void buildObjectWithPoints(List<Point2d> points2d, List<Point> points) {
        // At least one list is required; when both are given both are kept as is, with no check
        // that they match.
        if (points2d == null && points == null) throw new RuntimeException("Points empty.");

        this.latLngPoints = points2d != null ?
                Collections.unmodifiableList(points2d) :
                Collections.unmodifiableList(StreamSupport.stream(points)
                        .map(Point::asPoint2d)
                        .collect(java8.util.stream.Collectors.toList()));
        this.points = points != null ?
                Collections.unmodifiableList(points) :
                Collections.unmodifiableList(StreamSupport.stream(points2d)
                        .map(Point::new)
                        .collect(java8.util.stream.Collectors.toList()));
        // Computed from the 2D list after both lists are set, so it holds whichever list was the
        // source.
        this.isCrossing180Lng = isCrossing180Lng(this.latLngPoints);
    }

    @Override
    public List<Point2d> getLatLngPoints() {
        return latLngPoints;
    }

    @Override
    public List<Point> getPoints() {
        return points;
    }

    @Override
    public double findSouth() {
        return StreamSupport.stream(points).mapToDouble(Point::getLatitude).min().orElse(0.0);
    }

    @Override
    public double findNorth() {
        return StreamSupport.stream(points).mapToDouble(Point::getLatitude).max().orElse(0.0);
    }

    @Override
    public double findWest() {
        // When crossing 180, west is the smallest non-negative longitude and east the largest
        // negative one: points 170, 175, -175 and -170 give west 170 and east -170.
        return isCrossing180Lng
                ? StreamSupport.stream(latLngPoints).mapToDouble(Point2d::getLongitude).filter(lng -> lng >= 0).min().orElse(0.0)
                : minMaxLng(latLngPoints, true);
    }

    @Override
    public double findEast() {
        // Mirrors findWest: when crossing, east is the largest negative longitude, with 0.0 if
        // none is found.
        return isCrossing180Lng
                ? StreamSupport.stream(latLngPoints).mapToDouble(Point2d::getLongitude).filter(lng -> lng < 0).max().orElse(0.0)
                : minMaxLng(latLngPoints, false);
    }

    @Override
    public Point2d southWest() {
        // Passes south latitude, then west longitude, for the lower-left corner of the bounding
        // box.
        return new Point2d(findSouth(), findWest());
    }

    @Override
    public Point2d northEast() {
        return new Point2d(findNorth(), findEast());
    }

    /**
     * Computed once and then cached; ties keep the earliest point, and an empty list returns null
     * without caching.
     */
    public synchronized Point getHighestPoint() {
        if (highestPoint == null) {
            if (points.isEmpty()) return null;

            highestPoint = points.get(0);
            for (Point point : points) {
                if (point.getAltitude() > highestPoint.getAltitude()) {
                    highestPoint = point;
                }
            }
        }

        return highestPoint;
    }

    public synchronized Point getLowestPoint() {
        if (lowestPoint == null) {
            if (points.isEmpty()) return null;

            lowestPoint = points.get(0);
            for (Point point : points) {
                if (point.getAltitude() < lowestPoint.getAltitude()) {
                    lowestPoint = point;
                }
            }
        }

        return lowestPoint;
    }


    @SuppressWarnings("unchecked")
    public <T extends AbstractAreaWithPoints> T replacePoints(List<Point> points2) {
        // Works on a copy so this area stays unchanged; the copy's 2D list is rebuilt from
        // points2.
        AbstractAreaWithPoints area = (AbstractAreaWithPoints) this.copy();
        area.buildObjectWithPoints(null, points2);
        return (T) area;
    }

    /**
     * Uses only the 2D part of the vector, turned into a yaw and its distance from Point.ZERO2,
     * and moves every point that far along that yaw.
     */
    public <T extends AbstractAreaWithPoints> T shiftByMetricVector(Point metricShift) {
        final Point shift2d = metricShift.to2Point();
        final Yaw yaw = Yaw.fromCartPoint(shift2d.asPoint2d());
        final double distance = shift2d.distanceFrom(Point.ZERO2);
        return this.replacePoints(
                StreamSupport.stream(getPoints())
                        .map(p -> GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(p, yaw, distance))
                        .collect(Collectors.toList())
        );
    }

    @Override
    public int getContentHash() {
        // Folds each 2D point into the parent hash in order, so the same points in another order
        // normally hash differently.
        int hash = super.getContentHash();
        for (Point2d point2d : latLngPoints) hash = Objects.hash(hash, point2d);
        return hash;
    }
}
