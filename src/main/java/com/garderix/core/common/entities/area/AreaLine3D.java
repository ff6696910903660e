/*
 * Represents a polyline area given by an ordered list of vertices and derives geometry from it.
 * Segments can be built from the lat/lng list, while the centroid, convex hull, longest segment,
 * total length and nearest vertex all use the 3D point list from getPoints(). Total length is
 * computed once and cached in metersLen under the instance lock. Because copies are rebuilt
 * through the constructor, a copy starts with an empty cache.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point2d;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class AreaLine3D extends AbstractAreaWithPoints {
    /**
     * Lazily filled cache for getLengthMeters; null means it has not been computed yet.
     */
    private Double metersLen = null;

    protected AreaLine3D(Integer id, String guid, String name, int colorId, List<Point2d> points, List<Point> xyzPoints) {
        super(id, guid, name, colorId, points, xyzPoints);
    }

    /**
     * Pairs each lat/lng vertex with the next one, so n points give n-1 sections and a list with
     * fewer than two points gives an empty result.
     */
    public List<Section> getSections2d() {
        List<Section> sections = new ArrayList<>();
        List<Point2d> coords = getLatLngPoints();
        for (int i = 0; i < getLatLngPoints().size() - 1; i++) {
            sections.add(new Section(UtilsKt.asPoint(coords.get(i)), UtilsKt.asPoint(coords.get(i + 1))));
        }
        return sections;
    }

    @Override
    protected AreaLine3D copy() {
        return super.setElementsNotInConstructorIntoCopy(
                new AreaLine3D(getId(), getGuid(), getName(), getColorId(), getLatLngPoints(), getPoints()));
    }

    public static AreaLine3D buildLatLng(String name, int colorId, List<Point2d> coords) {
        return new AreaLine3D(null, null, name, colorId, coords, null);
    }

    public static AreaLine3D buildPoints(String name, int colorId, List<Point> points) {
        return new AreaLine3D(null, null, name, colorId, null, points);
    }

    public static AreaLine3D buildLatLng(int id, String guid, String name, int colorId, List<Point2d> coords) {
        return new AreaLine3D(id, guid, name, colorId, coords, null);
    }

    public static AreaLine3D buildPoints(int id, String guid, String name, int colorId, List<Point> points) {
        return new AreaLine3D(id, guid, name, colorId, null, points);
    }

    public Point getCog() {
        List<Point> dronePoints = getPoints();
        // Sums the points component-wise and scales by 1/size. For example, (0,0) and (2,4) sum to
        // (2,4), and scaling by 0.5 gives (1,2).
        return StreamSupport.stream(dronePoints).reduce(new Point(0.0, 0.0), Point::add).multiply(1d / (double) dronePoints.size());
    }

    /**
     * The hull is computed in local metres around the centroid and then converted back to geo
     * coordinates. Running the hull algorithm directly on lat/lng values would treat degrees as
     * planar distances.
     */
    public Polygon computeGeoConvexHull() {
        Point cog = getCog();
        List<Point> points = GeoUtils.INSTANCE.geoLineToCartesian(cog, getPoints());
        List<Point> hullPoints = VectorUtils.INSTANCE.computeConvexHullPoints(points);
        points = GeoUtils.INSTANCE.cartesianMetersToGeo(cog, hullPoints);
        return new Polygon(points);
    }

    public Section getLongestSection() {
        List<Point> xyzPoints = getPoints();
        double longestSectionLen = 0;
        Section longestSection = null;
        // Segment lengths are measured in metres between consecutive geo points. The strict
        // comparison keeps the first of several equally long segments, and fewer than two points
        // return null.
        for (int i = 0; i < xyzPoints.size() - 1; i++) {
            Point p1 = xyzPoints.get(i);
            Point p2 = xyzPoints.get(i + 1);
            double sectionLen = GeoUtils.INSTANCE.geoPointsDistanceInMeters(p1, p2);
            if (longestSection == null || longestSectionLen < sectionLen) {
                longestSectionLen = sectionLen;
                longestSection = new Section(p1, p2);
            }
        }
        return longestSection;
    }

    /**
     * Synchronized so the check and fill of metersLen happen atomically. No code in this class
     * resets the cache, so later changes to the point list are not reflected.
     */
    public synchronized double getLengthMeters() {
        if (metersLen == null) {
            metersLen = 0d;
            List<Point> xyzPoints = getPoints();
            // Adds up consecutive segment distances; segments of 10 m and 5 m give 15. With fewer
            // than two points the result is 0.
            for (int i = 0; i < xyzPoints.size() - 1; i++) {
                Point p1 = xyzPoints.get(i);
                Point p2 = xyzPoints.get(i + 1);
                metersLen = metersLen + GeoUtils.INSTANCE.geoPointsDistanceInMeters(p1, p2);
            }
        }
        return metersLen;
    }

    /**
     * Returns the index of the nearest vertex, not a point on a segment. An empty list returns 0,
     * and on ties the lowest index wins.
     */
    public int getClosestPointOnLineToPoint(Point point) {
        List<Point> xyzPoints = getPoints();

        // find nearest point on the line
        int nearestPointOnTheLine = 0;
        Double nearestDistance = null;
        for (int i = 0; i < xyzPoints.size(); i++) {
            Point pointOnTheLine = xyzPoints.get(i);
            // Expresses the vertex in metres relative to the query point, so its distance from the
            // origin is the distance between the two.
            Point pointCartesian = GeoUtils.INSTANCE.geoToCartesianMeters(point, pointOnTheLine);
            double distance = pointCartesian.distanceFrom(Point.ZERO3);
            if (nearestDistance == null || nearestDistance > distance) {
                nearestDistance = distance;
                nearestPointOnTheLine = i;
            }
        }
        return nearestPointOnTheLine;
    }
}
