package com.garderix.core.common.entities.terrain;

import com.garderix.core.common.entities.deprecated.Promise;
import com.garderix.core.common.entities.deprecated.PromiseWithResult;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

/**
 * The elevation point cloud represents a set of 3D points and the related area (polygon) for which they were created.
 */
@Deprecated
public class ElevationPointCloudPoints extends AbstractElevationPointCloud {
    /**
     * Input size above which points are thinned. setMaxPoints changes it only for clouds built
     * afterwards.
     */
    private static int MAX_POINTS = 25000;
    private final int sparsenessFactor;
    private List<Point> cartPoints3d;

    public ElevationPointCloudPoints(List<Point> geoElevationPoints) {
        // Every cartesian coordinate is measured from this anchor, the centroid of the input
        // points.
        super(new Polygon(geoElevationPoints).getCenterOfGravity());

        // compute the sparseness factor if needed
        sparsenessFactor = _computeSparsenessFactor(geoElevationPoints.size());

        // prepare the mappings, results and data structures for the computations
        this.geoElevationPoints = new ArrayList<>();
        this.cartPoints3d = new ArrayList<>();
        this.cart2GeoMapping = new HashMap<>();

        // Sort the points by x, then by y.
        // Index and sparsify in a single pass using streams
        this.cartPoints2d = IntStreams
                .range(0, geoElevationPoints.size())  // Generate indices
                .mapToObj(i -> {
                    // The index is the point's position in the input list, before sorting, so
                    // thinning keeps every n-th input point, not every n-th sorted one.
                    final Point geoPoint = geoElevationPoints.get(i);
                    final Point cartPoint2d = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, geoPoint).to2Point();
                    return new Pair<>(i, new Pair<>(cartPoint2d, geoPoint));
                })
                .sorted((p1, p2) -> {
                    int cmp = Double.compare(p1.getSecond().getFirst().getX(), p2.getSecond().getFirst().getX());
                    if (cmp == 0)
                        cmp = Double.compare(p1.getSecond().getFirst().getY(), p2.getSecond().getFirst().getY());
                    return cmp;
                })
                // Filter each pair based on the index sparsenessFactor
                .map(pair -> sparsenessFactor == 1 ? pair.getSecond() : pair.getFirst() % sparsenessFactor == 0 ? pair.getSecond() : null)
                .filter(pair -> pair != null)
                .peek(pair -> {
                    this.geoElevationPoints.add(pair.getSecond());
                    this.cartPoints3d.add(pair.getFirst().to3Point(pair.getSecond().getAltitude()));
                    this.cart2GeoMapping.put(pair.getFirst(), pair.getSecond());
                })
                .map(Pair::getFirst)
                .collect(Collectors.toList());

        // This is the constructor argument, not the field, so min and max cover all input points,
        // including those thinned out.
        updateMinMaxAltitudes(geoElevationPoints);
    }

    public static synchronized void setMaxPoints(int maxPoints) {
        // Clamped to 25000..500000.
        MAX_POINTS = NumberUtils.minMaxBounds(maxPoints, 25000, 500000);
    }

    private int _computeSparsenessFactor(int realPointsCount) {
        // Example: 60000 points with MAX_POINTS 25000 gives ceil(2.4) = 3, keeping every third
        // point. The cap of 100 means inputs over 100 * MAX_POINTS keep more than MAX_POINTS.
        int sparsenessFactor = (int) Math.ceil(realPointsCount / (double) MAX_POINTS);
        return NumberUtils.minMaxBounds(sparsenessFactor, 1, 100);
    }

    public int getSparsenessFactor() {
        return sparsenessFactor;
    }

    public List<Point> getCartPoints3d() {
        return cartPoints3d;
    }

    @Override
    public synchronized Promise computeHullAndQuadTree() {
        // Returns at once if a previous run already set both results.
        if (geoConvexHull != null && quadTree != null) return Promise.buildSuccess();
        final PromiseWithResult<Void> promise = Promise.buildWithResult();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor
                .submit(() -> {
                    // The task locks this object, so it cannot start until the synchronized caller
                    // has returned. It also excludes the other synchronized methods while it runs.
                    synchronized (this) {
                        final Pair<List<Point>, List<Point>> convexHullPointElevation = _computeGeoConvexHull();
                        if (convexHullPointElevation != null) {
                            // computes the QuadTree which will support the estimation of elevations for points that are not in the original pointcloud
                            quadTree = _computeQuadTree();
                            if (quadTree != null) {
                                // Both hulls are assigned only after the quad tree succeeds, so
                                // readers see either all three results or none of them.
                                geoConvexHull = convexHullPointElevation.getFirst();
                                cartConvexHull = convexHullPointElevation.getSecond();
                                promise.resolveSuccess();
                            } else {
                                promise.resolveFail(new RuntimeException("Failed to compute the quad tree."));
                            }
                        } else {
                            promise.resolveFail(new RuntimeException("Failed to compute the convex hull."));
                        }
                    }
                });
        executor.shutdown();
        return promise;
    }

    /**
     * @return The geo convex hull and the cartesian convex hull respectively.
     */
    private synchronized Pair<List<Point> /* geo elevation points */, List<Point> /* 2D cartesian convex hull */> _computeGeoConvexHull() {
        // Compute convex hull
        final List<Point> cartConvexHull = VectorUtils.computeConvexHullPoints(this.cartPoints2d);

        // maps the computed cartesian convex hull to the original geo coordinates
        final List<Point> geoConvexHull = StreamSupport.stream(cartConvexHull)
                .map(cart2GeoMapping::get)
                .filter(p -> p != null)
                .collect(Collectors.toList());
        return new Pair<>(geoConvexHull, cartConvexHull);
    }

    @Override
    public synchronized PromiseWithResult<Pair<List<Point>, List<Point>>> intersectPolygon(Polygon geoPolygon, Consumer<Double> progressCallback) {
        // compute the elevation points and the 3D convex hull by intersecting using the QuadTree
        final Pair<List<Point>, List<Point>> teIntersections = _intersectPolygonUsingQuadTree(geoPolygon);
        if (progressCallback != null) progressCallback.accept(100.0);
        return Promise.buildSuccessWithResult(teIntersections);
    }

    public synchronized Pair<List<Point>, List<Point>> _intersectPolygonUsingQuadTree(Polygon geoPolygon) {
        // without quadtree nothing can be intersected
        if (quadTree == null) return null;

        // Convert geo polygon to cartesian
        Polygon cartPolygon = GeoUtils.INSTANCE.geoPolygonToCartesian(anchor, geoPolygon);

        // get the points that are contained in the quadtree
        final List<Point> cartContainedPoints2d = quadTree.findAllPointsContainedInPolygon(cartPolygon);

        // compute the 3D convex hull of the intersected points
        final List<Point> pointsMinElevation = VectorUtils.computeConvexHullPointsWithElevations(cartContainedPoints2d, cartPoint2d -> {
            final Point geoPoint = cart2GeoMapping.get(cartPoint2d);
            return geoPoint == null ? 0 : geoPoint.getAltitude();
        });

        // convert the cartesian coordinates to geo coordinates
        final List<Point> geoConvexHull = StreamSupport.stream(pointsMinElevation)
                .map(cart2GeoMapping::get)
                .filter(p -> p != null)
                .collect(Collectors.toList());
        final List<Point> geoContainedPoints = StreamSupport.stream(cartContainedPoints2d)
                .map(cart2GeoMapping::get)
                .filter(p -> p != null)
                .collect(Collectors.toList());
        // The order is contained geo points first, then the geo hull.
        return new Pair<>(geoContainedPoints, geoConvexHull);
    }
}
