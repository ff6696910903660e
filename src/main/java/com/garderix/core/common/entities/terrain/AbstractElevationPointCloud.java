/*
 * Stores elevation samples around an anchor geo point and converts positions into cartesian meters
 * relative to that anchor. A subclass fills the point lists and cart2GeoMapping, then
 * computeHullAndQuadTree sets the convex hulls and quad tree. Until that has run, the inside tests
 * and elevation lookups that read those fields cannot work. Heights at arbitrary positions come
 * from inverse-distance weighting of samples found in square search windows around the point.
 * Those windows widen until they hold enough samples.
 */
package com.garderix.core.common.entities.terrain;

import com.garderix.core.common.entities.deprecated.Promise;
import com.garderix.core.common.entities.deprecated.PromiseWithResult;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.quad_tree.QuadTree2D;
import com.garderix.core.common.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java8.util.function.Consumer;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

/**
 * The elevation point cloud represents a set of 3D points and the related area (polygon) for which they were created.
 */
@Deprecated
public abstract class AbstractElevationPointCloud {
    /**
     * Origin of every geo-to-cartesian conversion here; all stored cartesian points must be
     * relative to this same anchor for lookups to line up.
     */
    protected final Point anchor;
    protected List<Point> geoConvexHull = null;
    protected List<Point> cartConvexHull = null;
    protected List<Point> geoElevationPoints;

    protected List<Point> cartPoints2d;
    /**
     * Maps each stored 2D cartesian point to its geo point, which carries the altitude; a
     * cartesian point with no entry counts as altitude 0 in the weighting.
     */
    protected Map<Point, Point> cart2GeoMapping;

    /**
     * Null until a subclass computes it; getElevationForCartPoint dereferences it directly.
     */
    protected QuadTree2D quadTree = null;
    protected double minAltitude;
    protected double maxAltitude;

    public AbstractElevationPointCloud(Point anchor) {
        this.anchor = anchor;
    }

    public List<Point> getGeoElevationPoints() {
        return geoElevationPoints;
    }

    public double getMinAltitude() {
        return minAltitude;
    }

    public double getMaxAltitude() {
        return maxAltitude;
    }

    public Point getAnchor() {
        return anchor;
    }

    public synchronized List<Point> getGeoConvexHull() {
        return geoConvexHull;
    }

    public int getPointCount() {
        return geoElevationPoints.size();
    }

    protected void updateMinMaxAltitudes(List<Point> points) {
        // An empty list gives 0 for both bounds through orElse.
        minAltitude = StreamSupport.stream(points).mapToDouble(Point::getAltitude).min().orElse(0);
        maxAltitude = StreamSupport.stream(points).mapToDouble(Point::getAltitude).max().orElse(0);
    }

    public synchronized List<Point> getCartConvexHull() {
        return cartConvexHull;
    }

    protected boolean isCartPointInside(Point position) {
        // Reads cartConvexHull, so it needs computeHullAndQuadTree to have set the hull first.
        return new Polygon(getCartConvexHull()).is2DPointInside2DPolygon(position);
    }

    public boolean isGeoPointInside(Point position) {
        // Converts relative to the anchor and drops the altitude, since the hull test is 2D.
        return isCartPointInside(GeoUtils.INSTANCE.geoToCartesianMeters(anchor, position).to2Point());
    }

    public Double getElevationForCartPoint(Point cartPoint) {
        // lookupDist is the half-width of the search square in meters, grown by 1.5x and rounded
        // up: 5, 8, 12, 18, 27, 41, 62, 93, and so on. Half-widths under 20 need 10 samples, 20 to
        // 49 need 5, and 50 or more need 1. The largest square tried has half-width 3596; if it
        // finds nothing, the result is null.
        int lookupDist = 5;
        int maxLookupDist = 5000;
        while (lookupDist < maxLookupDist) {
            Polygon polygon = buildSquarePolygon(cartPoint, lookupDist);
            List<Point> containedPoints = quadTree.findAllPointsContainedInPolygon(polygon);
            if (
                    (lookupDist < 20 && containedPoints.size() >= 10) ||
                            (lookupDist >= 20 && lookupDist < 50 && containedPoints.size() >= 5) ||
                            (lookupDist >= 50 && containedPoints.size() >= 1)
            ) {
                return computeWeightedAverageHeight(cartPoint, containedPoints);
            }
            lookupDist = (int) Math.ceil(lookupDist * 1.5);
        }
        return null;
    }

    public Double getElevationForGeoPoint(Point geoPoint) {
        return getElevationForCartPoint(GeoUtils.INSTANCE.geoToCartesianMeters(anchor, geoPoint));
    }

    public double getGeoPointRelativeElevation(Point geoPoint) {
        Double elevationAtPoint = getElevationForGeoPoint(geoPoint);
        // The result is measured from the cloud's minimum altitude, and 0 is returned when no
        // estimate exists.
        return elevationAtPoint != null ? elevationAtPoint - getMinAltitude() : 0;
    }

    /**
     * Each hull vertex is searched with square half-widths 0 to 49 in steps of 1. The first window
     * with at least 3 samples gives the vertex a weighted height. That vertex is also appended to
     * cartPoints2d, the mapping and geoElevationPoints, so it becomes a sample itself and enters a
     * quad tree built afterwards. A vertex without enough samples gets altitude 0 and is not
     * stored.
     */
    protected List<Point> computeConvexHullPointsElevations(QuadTree2D quadTree, List<Point> convexHullCartesian) {
        List<Point> convexHullGeo = new ArrayList<>();
        for (Point cartPoint : convexHullCartesian) {
            Point geoPoint = null;
            for (int lookupDist = 0; lookupDist < 50; lookupDist++) {
                Polygon polygon = buildSquarePolygon(cartPoint, lookupDist);
                List<Point> containedPoints = quadTree.findAllPointsContainedInPolygon(polygon);
                if (containedPoints.size() >= 3) {
                    double cartHeight = computeWeightedAverageHeight(cartPoint, containedPoints);
                    geoPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(anchor, cartPoint.to3Point(cartHeight));
                    cartPoints2d.add(cartPoint);
                    cart2GeoMapping.put(cartPoint, geoPoint);
                    geoElevationPoints.add(geoPoint);
                    break;
                }
            }
            if (geoPoint == null) geoPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(anchor, cartPoint.to3Point(0));
            convexHullGeo.add(geoPoint);
        }
        return convexHullGeo;
    }

    private double computeWeightedAverageHeight(Point cartPoint, List<Point> pointsWithElevations) {
        // Each height is weighted by its inverse distance divided by the sum of inverse distances,
        // so weights sum to 1. Example: heights 10 at 1 m and 20 at 3 m give 0.75*10 + 0.25*20 =
        // 12.5. A point at cartPoint gives its own height.
        for (Point p : pointsWithElevations) {
            // An exact hit returns that sample's height directly, which also avoids dividing by a
            // zero distance in the sums below.
            if (p.distanceFrom(cartPoint) == 0) {
                Point q = cart2GeoMapping.get(p);
                return q != null ? q.getAltitude() : 0;
            }
        }
        double totalDistance = StreamSupport.stream(pointsWithElevations).mapToDouble(p -> 1.0 / p.distanceFrom(cartPoint)).sum();
        return StreamSupport
                .stream(pointsWithElevations)
                .mapToDouble(p -> {
                    Point q = cart2GeoMapping.get(p);
                    double geoPointHeight = q != null ? q.getAltitude() : 0;
                    return ((1.0 / p.distanceFrom(cartPoint)) / totalDistance) * geoPointHeight;
                })
                .sum();
    }

    /**
     * Builds an axis-aligned square of side 2 * lookupDist centered on the point, with vertices in
     * counter-clockwise order.
     */
    private Polygon buildSquarePolygon(Point cartPoint, int lookupDist) {
        return new Polygon(new Point[]{
                new Point(cartPoint.getX() - lookupDist, cartPoint.getY() - lookupDist),
                new Point(cartPoint.getX() + lookupDist, cartPoint.getY() - lookupDist),
                new Point(cartPoint.getX() + lookupDist, cartPoint.getY() + lookupDist),
                new Point(cartPoint.getX() - lookupDist, cartPoint.getY() + lookupDist)
        });
    }

    protected synchronized QuadTree2D _computeQuadTree() {
        // Built from cartPoints2d, so every sample, including hull vertices added by
        // computeConvexHullPointsElevations, must already be in the list.
        return QuadTree2D.Companion.compute(cartPoints2d, false);
    }

    public boolean isGeoPolygonContained(Polygon geoPolygon) {
        Polygon cartPolygon = GeoUtils.INSTANCE.geoPolygonToCartesian(anchor, geoPolygon);
        // Needs cartConvexHull to be set, and the geo polygon is converted with the same anchor so
        // both shapes share one frame.
        return VectorUtils.isPolygonInsideAnotherPolygon(new Polygon(cartConvexHull), cartPolygon);
    }

    /**
     * Implementations set geoConvexHull, cartConvexHull and quadTree, which the lookups above
     * depend on.
     */
    public abstract Promise computeHullAndQuadTree();
    public abstract PromiseWithResult<Pair<List<Point> /* geo elevation points */, List<Point> /* geo convex hull */>> intersectPolygon(Polygon geoPolygon, Consumer<Double> progressCallback);
}
