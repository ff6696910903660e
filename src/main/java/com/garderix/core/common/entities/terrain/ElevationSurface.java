/*
 * Builds a terrain mesh from elevation points and indexes it for later lookups. After the
 * inherited hull and quad tree are computed, the points are projected to local metres and
 * Delaunay-triangulated in 2D. The resulting triangles are then indexed by vertex, by 2-metre
 * altitude band and by a 3D quad tree, and the mesh's boundary edges are extracted. All of this
 * runs on a background thread started by triangulateAndBuild3dQuadTree. Every builder and getter
 * locks on the instance, so readers wait during a build and see null or empty results before one
 * has finished.
 */
package com.garderix.core.common.entities.terrain;

import com.garderix.core.common.algorithms.DelaunayTriangulator;
import com.garderix.core.common.entities.deprecated.Promise;
import com.garderix.core.common.entities.deprecated.PromiseWithResult;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.quad_tree.QuadTree3D;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

/**
 * This class represents elevation surface created by triangulating points from the elevation map.
 *
 * Result of the main task which is performed by this class is creation of quad tree 3D and triangles.
 */
@Deprecated
public class ElevationSurface extends ElevationPointCloudPoints {
    private List<Triangle> triangles = null;
    private QuadTree3D quadTree3d = null;

    /**
     * Maps each 3D cartesian point to the indexes of the triangles that use it as a vertex; border
     * extraction reads it, so it must exist first.
     */
    private HashMap<Point, ArrayList<Integer>> cart3dToTriangles = null;

    private static final double ZLEVEL_STEP_METERS = 2;
    /**
     * Band number, counted from 0 at the minimum altitude, to the indexes of triangles whose
     * altitude span touches that band.
     */
    private HashMap<Integer, List<Integer>> trianglesByZLevels = null;
    /**
     * Boundary edges of the mesh as pairs of geo points whose z is relative to the minimum
     * altitude.
     */
    private List<Pair<Point, Point>> outerSections =  null;

    public ElevationSurface(List<Point> cartPoints, List<Point> geoConvexHull) {
        super(cartPoints);
        this.geoConvexHull = geoConvexHull;
        // The hull is converted around the inherited anchor, which is only read once the super
        // constructor has run.
        this.cartConvexHull = StreamSupport.stream(geoConvexHull)
                .map(g -> GeoUtils.INSTANCE.geoToCartesianMeters(anchor, g))
                .collect(Collectors.toList());
    }

    public synchronized List<Triangle> getTriangles() {
        return this.triangles;
    }

    public synchronized QuadTree3D getQuadTree3d() {
        return quadTree3d;
    }

    public synchronized HashMap<Point, ArrayList<Integer>> getCart3dToTriangles() {
        return cart3dToTriangles;
    }

    public synchronized List<Pair<Point, Point>> getOuterGeoSections() {
        // Before a build this returns an empty list, so callers need no null check.
        return this.outerSections != null ? this.outerSections : Collections.emptyList();
    }

    /**
     * Chains on the inherited hull and quad tree computation and fails the returned promise if
     * that fails; otherwise it triangulates and builds every index, or resolves at once if
     * triangles already exist.
     */
    public synchronized Promise triangulateAndBuild3dQuadTree(Consumer<Double> progressPercentConsumer) {
        PromiseWithResult promise = Promise.buildWithResult();
        super.computeHullAndQuadTree()
                .fail(promise::resolveFail)
                .success(() -> {
                    // Triangles from an earlier build mean the derived structures are already in
                    // place, so nothing is rebuilt.
                    if(this.getTriangles() != null) {
                        promise.resolveSuccess();
                        return;
                    }

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // Locking on this inside the task makes the synchronized getters block until
                    // all structures are built, not just the triangles.
                    executor.submit(() -> {
                        synchronized (this) {
                            List<Triangle> newTriangles = this._triangulate(progressPercentConsumer);
                            this.triangles = newTriangles;

                            if (this.triangles != null) {
                                // Order matters here: _buildBorderSections reads
                                // cart3dToTriangles, so the point mapping must be built before it.
                                this._buildPointToTrianglesMapping(this.triangles);
                                this._buildTrianglesToLevelMapping(this.triangles);
                                this._build3dQuadTree();
                                this._buildBorderSections();
                                promise.resolveSuccess();
                            } else {
                                promise.resolveFail(new RuntimeException("Failed to triangulate the points. Too few points?"));
                            }
                        }
                    });
                    // shutdown lets the submitted task run to completion and then lets the thread
                    // end; it does not wait for the task.
                    executor.shutdown();
                });

        return promise;
    }

    /**
     * Finds edges used by exactly one triangle. For each point it toggles each edge to its
     * triangles' other vertices, so an edge shared by two triangles cancels. For example, with
     * triangles (0,1,2) and (1,2,3), point 1 yields (0,1), (1,2), (1,2) and (1,3), leaving (0,1)
     * and (1,3).
     */
    private synchronized void _buildBorderSections() {
        Set<Pair<Integer, Integer>> borders = new HashSet<>();
        List<Point> pnts = this.getCartPoints3d();

        for(int pntIdx = 0; pntIdx < pnts.size(); pntIdx++) {
            Point p = pnts.get(pntIdx);
            Set<Pair<Integer, Integer>> sharedTriangleSections = new HashSet<>();

            for(Integer triIdx: this.cart3dToTriangles.get(p)) {
                ArrayList<Integer> triPoints = this.triangles.get(triIdx).toPointIndexes();

                for(int triPointIdx = 0; triPointIdx < triPoints.size(); triPointIdx++) {
                    Integer triPointRealIdx = triPoints.get(triPointIdx);
                    if(pntIdx != triPointRealIdx) {
                        // Putting the smaller index first makes the same edge compare equal
                        // whichever triangle or endpoint it comes from.
                        Pair<Integer, Integer> section = triPointRealIdx <= pntIdx
                                    ? new Pair<>(triPointRealIdx, pntIdx)
                                    : new Pair<>(pntIdx, triPointRealIdx);

                        if(sharedTriangleSections.contains(section)) {
                            sharedTriangleSections.remove(section);
                        } else {
                            sharedTriangleSections.add(section);
                        }
                    }
                }
            }

            // Each border edge is found from both of its endpoints; the set keeps a single copy.
            borders.addAll(sharedTriangleSections);
        }

        this.outerSections = StreamSupport.stream(borders).map(border -> {
            // Indexes found in the cartesian list are used on geoElevationPoints, so both lists
            // must share the same order.
            Point a = this.geoElevationPoints.get(border.getFirst());
            Point b = this.geoElevationPoints.get(border.getSecond());

            return new Pair<Point, Point>(
                    new Point(a.getX(), a.getY(), a.getZ() - this.minAltitude),
                    new Point(b.getX(), b.getY(), b.getZ() - this.minAltitude));
        }).collect(Collectors.toList());
    }

    private synchronized void _buildTrianglesToLevelMapping(List<Triangle> triangles) {
        this.trianglesByZLevels = new HashMap<>();

        final double MIN_ALT = this.getMinAltitude();
        // With altitudes from 100 to 105 this gives ceil(2.5) = 3 bands: [100,102), [102,104) and
        // [104,106).
        final int NUM_LEVELS = (int) Math.ceil((this.getMaxAltitude() - MIN_ALT) / ZLEVEL_STEP_METERS);
        for(int i = 0; i < NUM_LEVELS; i++) {
            this.trianglesByZLevels.put(i, new ArrayList<>());
        }

        List<Point> points = this.getCartPoints3d();
        for(int triIdx = 0; triIdx < triangles.size(); triIdx++) {
            Triangle tri = triangles.get(triIdx);

            double minZ = tri.getMinZ(points);
            double maxZ = tri.getMaxZ(points);

            // Clamping keeps the top altitude inside the last band: with a range from 100 to 106
            // there are 3 bands, and z = 106 gives band 3, which is clamped to 2.
            int levelMin = NumberUtils.minMaxBounds(
                    (int) Math.floor((minZ - MIN_ALT) / ZLEVEL_STEP_METERS), 0, NUM_LEVELS - 1);
            int levelMax = NumberUtils.minMaxBounds(
                    (int) Math.floor((maxZ - MIN_ALT) / ZLEVEL_STEP_METERS), 0, NUM_LEVELS - 1);

            for(int level = levelMin; level <= levelMax; level++) {
                List<Integer> trianglesOnLevel = this.trianglesByZLevels.get(level);
                // If all altitudes are equal, NUM_LEVELS is 0 and no band lists exist, so this
                // check leaves every triangle unindexed.
                if(trianglesOnLevel != null) {
                    trianglesOnLevel.add(triIdx);
                }
            }
        }
    }

    /**
     * Returns the triangles of the 2-metre band containing the altitude, or an empty list if none
     * have been built yet or the altitude lies outside the surface range.
     */
    public synchronized List<Integer> getAllTrianglesCutByZLevel(double altitude) {
        if(this.trianglesByZLevels != null) {
            int zLevel = (int)Math.floor((altitude - this.getMinAltitude()) / ZLEVEL_STEP_METERS);

            // the top boundary belongs to the previous level
            if(zLevel == trianglesByZLevels.size()) {
                zLevel -= 1;
            }

            if(NumberUtils.isValueInRangeClosed(zLevel, 0.0, this.trianglesByZLevels.size() - 1)) {
                // A copy is returned so callers cannot change the shared band index.
                return new ArrayList<>(this.trianglesByZLevels.get(zLevel));
            }
        }
        return Collections.emptyList();
    }

    /**
     * Builds the vertex-to-triangle index by appending each triangle's index to the list of each
     * of its three vertices.
     */
    private synchronized void _buildPointToTrianglesMapping(List<Triangle> triangles) {
        List<Point> points3d = this.getCartPoints3d();

        this.cart3dToTriangles = new HashMap<>();
        for(Point p: points3d) {
            // Every point gets a list up front, so the lookups below never return null for a
            // listed point.
            this.cart3dToTriangles.put(p, new ArrayList<>(3));
        }

        for(int i = 0; i < triangles.size(); i++) {
            Triangle t = triangles.get(i);

            Point p1 = points3d.get(t.getI1());
            if(p1 != null) {
                List<Integer> p1tri = this.cart3dToTriangles.get(p1);
                p1tri.add(i);
            }

            Point p2 = points3d.get(t.getI2());
            if(p2 != null) {
                List<Integer> p2tri = this.cart3dToTriangles.get(p2);
                p2tri.add(i);
            }

            Point p3 = points3d.get(t.getI3());
            if(p3 != null) {
                List<Integer> p3tri = this.cart3dToTriangles.get(p3);
                p3tri.add(i);
            }
        }
    }

    private synchronized void _build3dQuadTree() {
        this.quadTree3d = QuadTree3D.Companion.compute(this.getCartPoints3d(), false);
    }

    /**
     * Returns null when the triangulator's count falls outside the accepted window, which the
     * caller reports as a failure.
     */
    private List<Triangle> _triangulate(Consumer<Double> progressPercentConsumer) {
        int poolSize = geoElevationPoints.size();
        int poolSizeOverhead = poolSize + 3; // extra slots required by the triangulator
        List<Point> localPoints2d = StreamSupport.stream(geoElevationPoints)
                .map(g -> GeoUtils.INSTANCE.geoToCartesianMeters(anchor, g))
                .map(Point::to2Point)
                .collect(Collectors.toList());

        // Slots past the projected points stay null for the triangulator's own use.
        Point[] points = new Point[poolSizeOverhead];
        IntStreams.range(0, poolSizeOverhead).forEach(i -> {
            if(i < localPoints2d.size()) {
                points[i] = localPoints2d.get(i);
            }
        });

        // Triangles are preallocated because the triangulator fills the given array rather than
        // growing one.
        int trianglePoolSize = poolSize * 3;
        DelaunayTriangulator.Triangle[] triangles = new DelaunayTriangulator.Triangle[trianglePoolSize];
        for(int i = 0; i < trianglePoolSize; i++) {
            triangles[i] = new DelaunayTriangulator.Triangle();
        }

        int trianglesCount = new DelaunayTriangulator().triangulate(poolSize, points, triangles, progressPercentConsumer);
        // Only counts from poolSize up to 3 × poolSize − 1 are accepted; with 10 points, counts 10
        // to 29 pass, while 9 or 30 returns null.
        if(trianglesCount < poolSize || trianglesCount >= trianglePoolSize) {
            return null;
        } else {
            return IntStreams.range(0, trianglesCount)
                    .mapToObj(i -> new Triangle(triangles[i].p1, triangles[i].p2,triangles[i].p3))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Immutable triple of indexes into the point lists; it holds no coordinates, so any lookup
     * needs the same list used during triangulation.
     */
    public static class Triangle {
        private final int i1;
        private final int i2;
        private final int i3;

        public Triangle(int i1, int i2, int i3) {
            this.i1 = i1;
            this.i2 = i2;
            this.i3 = i3;
        }

        public int getI1() {
            return i1;
        }

        public int getI2() {
            return i2;
        }

        public int getI3() {
            return i3;
        }

        public double getMinZ(List<Point> points) {
            Point p1 = points.get(i1);
            Point p2 = points.get(i2);
            Point p3 = points.get(i3);
            return Math.min(p1.getZ(), Math.min(p2.getZ(), p3.getZ()));
        }

        public double getMaxZ(List<Point> points) {
            Point p1 = points.get(i1);
            Point p2 = points.get(i2);
            Point p3 = points.get(i3);
            return Math.max(p1.getZ(), Math.max(p2.getZ(), p3.getZ()));
        }

        public ArrayList<Point> toPoints(List<Point> points) {
            ArrayList<Point> triPoints = new ArrayList<>();
            triPoints.add(points.get(i1));
            triPoints.add(points.get(i2));
            triPoints.add(points.get(i3));

            return triPoints;
        }

        public ArrayList<Integer> toPointIndexes() {
            ArrayList<Integer> triPoints = new ArrayList<>();
            triPoints.add(i1);
            triPoints.add(i2);
            triPoints.add(i3);

            return triPoints;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Triangle rhs = (Triangle) obj;
            return (this.i1 == rhs.i1) && (this.i2 == rhs.i2) && (this.i3 == rhs.i3);
        }

        @Override
        public int hashCode() {
            int result = i1;
            result = 31 * result + i2;
            result = 31 * result + i3;
            return result;
        }
    }
}
