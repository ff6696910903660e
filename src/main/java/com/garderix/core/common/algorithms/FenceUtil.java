/*
 * Grows a geographic polygon outward by a margin in meters. The polygon is projected to a
 * Cartesian frame centered on its center of gravity. Each side is shifted along its outward
 * normal, and convex corners are filled with arc points around the original vertex. The crossings
 * that concave corners leave are cut away, and the result is projected back with the same anchor.
 * The mapping variant also records, for each sufficiently sharp convex corner, the fence point at
 * the middle of its arc and the original geo vertex it surrounds. Mapping results are kept in a
 * static cache keyed by the polygon and the three parameters.
 */
package com.garderix.core.common.algorithms;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.geo.YawRange;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.LoopedIndex;
import com.garderix.core.common.utils.SimpleCache;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.function.Function;

import kotlin.Pair;

@SuppressWarnings({"JavaDoc", "FieldCanBeLocal"})
public class FenceUtil {

    // Origin of the local Cartesian frame; the same anchor is used to convert back, so fence
    // points land where they belong.
    private final Point anchor;
    private final Polygon cartPolygon;
    private final Polygon geoPolygon;
    // Maps each Cartesian vertex to its source geo vertex as produced by the projection; corner
    // lookups need the arc's original corner to equal one of these keys.
    private final Map<Point, Point> cartPointToGeoPointMapping;

    // Static, so cached fences are shared across all FenceUtil instances; it is built with 5. Only
    // the corner-mapping method reads or writes it.
    private static final SimpleCache<CacheKey, Fence> _cache = new SimpleCache<>(5);



    public FenceUtil(Polygon geoPolygon) {
        this.anchor = geoPolygon.getCenterOfGravity();
        Pair<Polygon, Map<Point, Point>> cartPolygonPointPair = GeoUtils.INSTANCE.geoPolygonToCartesianWithPointMapping(this.anchor, geoPolygon);
        this.geoPolygon = geoPolygon;
        this.cartPolygon = cartPolygonPointPair.getFirst();
        this.cartPointToGeoPointMapping = cartPolygonPointPair.getSecond();
    }

    /**
     * Creates a copy of the given list of points so that the first point
     * is the point with the requested (fromIndex) utilizing looping.
     *
     * @param list list of points
     * @param fromIndex index of required point
     * @return a copy of list shifted by that order (if fromIndex >0)
     */
    private static <T> ArrayList<T> copyLoopedListFromIndex(ArrayList<T> list, int fromIndex) {
        // Example: [a, b, c, d] with fromIndex 2 gives [c, d, a, b]. For 0 or a negative index the
        // same list is returned, not a copy.
        if (fromIndex > 0) {
            ArrayList<T> result = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                int index = (i + fromIndex) % list.size();
                result.add(list.get(index));
            }

            return result;
        }
        return list;
    }

    /**
     * 将多边形各边沿外法线方向按边距平移，并按角度步长在凸角处插入点以使其圆滑
     *
     * @param margin 边距，以米为单位
     * @param elementAngleDegrees 角度元素，以度为单位
     * @return 按边距和角度平移并修改后的地理多边形
     */
    public Polygon computeFence(double margin, double elementAngleDegrees) {
        // Sides are put in clockwise order so the outward normals and the isClockwise == 1 convex
        // test in shiftAndEnrichConvexCorners agree.
        final Polygon polygon = (this.cartPolygon.isClockwise()) ? this.cartPolygon : this.cartPolygon.reverse();
        // No mapping is requested, so the resulting Fence holds an empty map.
        return this._computeFence(polygon, margin, elementAngleDegrees, false, 0).getGeoFencePolygon();
    }

    /**
     * 与{@link #computeFence}相同，另外为每个转角不超过maxDegreesForConvex的凸角
     * 记录其中心点与原始地理多边形角点的对应关系。
     *
     * 结果按多边形和参数缓存。
     *
     * @param margin 边距，以米为单位
     * @param elementAngleDegrees 角度元素，以度为单位
     * @param maxDegreesForConvex 建立映射的角度阈值，以度为单位
     * @return 包含地理栅栏多边形及凸角中心点映射的对象
     */
    public Fence computeFenceWithConvexCornerMapping(double margin, double elementAngleDegrees, double maxDegreesForConvex) {

        // On a hit, the same Fence object as the earlier call is returned; its map is
        // unmodifiable, so sharing it cannot alter the cache.
        CacheKey cacheKey = new CacheKey(this.geoPolygon, margin, elementAngleDegrees, maxDegreesForConvex);
        Fence result = _cache.get(cacheKey);
        if (result != null) {
            return result;
        }

        final Polygon polygon = (this.cartPolygon.isClockwise()) ? this.cartPolygon : this.cartPolygon.reverse();
        result = this._computeFence(polygon, margin, elementAngleDegrees, true, maxDegreesForConvex);

        _cache.put(cacheKey, result);

        return result;
    }

    // Shifting and corner rounding always run; trimming runs only for concave input, and the
    // correspondence map is built only when requested.
    private Fence _computeFence(Polygon polygon,
                                double margin,
                                double elementAngleDegrees,
                                boolean withCenterPointMapping,
                                double maxDegreesForConvex) {

        Pair<ArrayList<Point>, Map<Point, Point>> pointsAndMappingPair = this.shiftAndEnrichConvexCorners(
                polygon,
                margin,
                elementAngleDegrees,
                withCenterPointMapping,
                maxDegreesForConvex
        );

        // Only the point list is used here; the corner map is passed on to
        // buildPointCorrespondence.
        ArrayList<Point> points = pointsAndMappingPair.getFirst();

        // 非凸多边形：裁剪自相交部分
        if (!polygon.isConvex()) {
            // Concave corners make neighbouring shifted sides cross, so the outline is walked and
            // the inner loops are cut off.
            points = this.trimNonConvex(points);
        }

        // 笛卡尔多边形转换为地理多边形
        Polygon cartFencePolygon = new Polygon(points);
        Polygon geoFencePolygon = GeoUtils.INSTANCE.cartPolygonToGeo(this.anchor, cartFencePolygon);

        Map<Point, Point> correspondingCartAndGeoCorrespondingConvexCornerPointsMap =
                withCenterPointMapping ? buildPointCorrespondence(
                        cartFencePolygon, geoFencePolygon, this.geoPolygon, pointsAndMappingPair.getSecond()
                ) : null;

        return new Fence(geoFencePolygon, correspondingCartAndGeoCorrespondingConvexCornerPointsMap);

    }

    // Pairs fence points by index, so the Cartesian and geo fence polygons must list points in the
    // same order. Each fence point is first looked up as an arc center, then its original
    // Cartesian corner is looked up in cartPointToGeoPointMapping. A point enters the result only
    // if both lookups succeed, keyed by the geo fence point.
    private Map<Point, Point> buildPointCorrespondence(Polygon cartPolygon, Polygon geoPolygon, Polygon geoPolygonForConvex, Map<Point, Point> enrichedCartConvexPointMapping) {
        Map<Point, Point> result = new HashMap<>();

        for (int i = 0; i < cartPolygon.getPointCount(); i++) {
            Point cartPoint = cartPolygon.getPointForIndex(i);
            Point geoPoint = geoPolygon.getPointForIndex(i);
            Point convexForCartPoint = enrichedCartConvexPointMapping.get(cartPoint);
            if (convexForCartPoint != null) {
                Point correspondingGeoPoint = this.cartPointToGeoPointMapping.get(convexForCartPoint);
                if (correspondingGeoPoint != null) {
                    result.put(geoPoint, correspondingGeoPoint);
                }
            }

        }
        return result;
    }

    private ArrayList<Point> trimNonConvex(ArrayList<Point> points) {

        // Rotating the list so the walk starts at the leftmost point makes it begin on the outer
        // outline.
        int p0 = this.findLeftMostPointIndex(points);

        //we always need p0 as 0
        points = copyLoopedListFromIndex(points, p0);

        //the first one is always convex
        ArrayList<Point> result = new ArrayList<>(points.size());
        result.add(points.get(0));

        this.accumulate(points, result, 0);

        // remove last point, as it repeats with the first point in the list
        if (result.size() > 3 && result.get(0).equals(result.get(result.size() - 1))) {
            result.remove(result.size() - 1);
        }
        return result;

    }

    /**
     * 从fromIndex开始逐段追加点；若当前线段与多边形的其他边相交，
     * 则追加最近的交点并从该处递归继续追加。
     *
     * @param points 原始点列表
     * @param result 积累结果的新列表（初始包含第一个点）
     * @param fromIndex 确定我们正在追加左侧线的起点的索引
     */
    private void accumulate(ArrayList<Point> points, ArrayList<Point> result, int fromIndex) {

        // Each step draws a segment from the last accepted point to the next input point. On a
        // crossing, the nearest one is appended and the walk resumes, by recursion, at the index
        // stored with it. The break ends this level, and recursion depth grows by one per
        // crossing.
        for (int i = fromIndex; i < points.size(); i++) {
            // After a crossing, a is the crossing point itself, not points[i].
            Point a = result.get(result.size() - 1);

            int nextIndex = i + 1;
            // The last index wraps to 0, so the final segment heads back to the start point.
            if (nextIndex == points.size()) nextIndex = 0;

            Point b = points.get(nextIndex);

            List<Pair<Point, Integer>> interSections =
                    this.computeAllSectionIntersections(new Section(a, b), i, points);

            if (interSections.size() == 0) {
                result.add(b);
            } else {
                // get all intersection and take the closest but go further right
                Pair<Point, Integer> indexed_c = this.findFirstLeft(points, interSections, a);
                result.add(indexed_c.getFirst());

                // append points recursively
                accumulate(points, result, indexed_c.getSecond());
                break;
            }
        }

    }

    // One crossing is returned as is. Otherwise the list is sorted in place by distance from A.
    // Exact ties are broken by the angle between the incoming direction (A to crossing) and the
    // direction from the crossing to the point at its stored index, smallest angle first.
    private Pair<Point, Integer> findFirstLeft(ArrayList<Point> points, List<Pair<Point, Integer>> intersections, Point A) {

        if (intersections.size() == 1) {
            return intersections.get(0);
        }

        // sort by distance from A, then by angle
        Collections.sort(intersections, (o1, o2) -> {
            int dist = Double.compare(A.distanceFrom(o1.getFirst()), A.distanceFrom(o2.getFirst()));
            if (dist == 0) {
                Point B1 = points.get(o1.getSecond());
                Point B2 = points.get(o2.getSecond());

                // compare by angles

                double angle1 = VectorUtils.INSTANCE.vectorAngleInRads(
                        o1.getFirst().subtract(A),
                        B1.subtract(o1.getFirst())
                );

                double angle2 = VectorUtils.INSTANCE.vectorAngleInRads(
                        o2.getFirst().subtract(A),
                        B2.subtract(o2.getFirst())
                );

                return Double.compare(angle1, angle2);
            }
            return dist;
        });

        return intersections.get(0);
    }

    /**
     * 在线段ab和多边形的边之间寻找所有交点
     *
     * @param ab 要检查的2-点线段
     * @param fromIndex 起始索引
     * @param points 点
     * @return 每个交点的列表<点，索引>
     */
    private List<Pair<Point, Integer>> computeAllSectionIntersections(Section ab, int fromIndex, ArrayList<Point> points) {

        // indices of the neighbours of fromIndex
        LoopedIndex loopedIndex = new LoopedIndex(points.size(), fromIndex);
        // These neighbours share an endpoint with the current side, so they are skipped together
        // with fromIndex.
        int iA = loopedIndex.shiftIndexLeft( 1);
        int iB = loopedIndex.shiftIndexRight(1);

        List<Pair<Point, Integer>> result = new ArrayList<>();

        for (int i = fromIndex; i < points.size(); i++) {

            // we check only points between fromIndex and end of points.size()
            if (i == fromIndex || i == iA || i == iB) {
                continue;
            }

            int next = i + 1;
            if (next == points.size()) {
                next = 0;
            }
            Point p1 = points.get(i);
            Point p2 = points.get(next);

            Section p1p2 = new Section(p1, p2);

            // intersection between [ab] and [p1p2]
            Point intersection = VectorUtils.INSTANCE.findSectionIntersectionIncludeCorners(ab, p1p2, false);
            if (intersection != null) {

                // choose the end of the intersected line depending on the turn direction
                int leftIndex = VectorUtils.INSTANCE.isClockwise(ab.getP1(), intersection, p1) == 1 ? next : i;

                // take previous point index
                int index = leftIndex > 0 ? leftIndex - 1 : points.size() - 1;

                result.add(new Pair<>(intersection, index));

            }

        }

        return result;

    }

    /**
     * 找到点列表中最左边点的索引。有多个这样的点时返回第一个。
     */
    private int findLeftMostPointIndex(ArrayList<Point> points) {
        // For an empty list the method returns -1.
        int leftIndex = -1;
        double leftX = 0;
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);

            double currentX = point.getX();
            if (leftIndex < 0 || leftX > currentX) {
                leftIndex = i;
                leftX = currentX;
            }
        }
        return leftIndex;
    }

    /**
     *
     * @param polygon
     *         源多边形
     *
     * @param margin
     *         所需的边距宽度，米为单位（假定卡特多边形）
     *
     * @param elementAngleDegrees
     *         通过直线替换角点的角度增量
     *
     * @param withCornerMapping
     *         是否构建和维护从角点到周边映射的映射
     *
     * @param maxDegreesForConvex
     *         角度阈值，如果角大于阈角，则不必构建映射
     *
     * @return
     *         插入点的列表和（可能为空）<shiftedCenterPoint, originalCenterPoint>
     *         角点的映射
     */
    private Pair<ArrayList<Point>, Map<Point, Point>> shiftAndEnrichConvexCorners(Polygon polygon,
                                                                               double margin,
                                                                               double elementAngleDegrees,
                                                                               boolean withCornerMapping,
                                                                               double maxDegreesForConvex) {
        // Each side contributes both shifted endpoints, so every vertex yields one point from each
        // adjacent side. At a convex corner the arc points are appended between this side's end
        // and the next iteration's start. At concave corners nothing is inserted and the shifted
        // sides cross, which trimNonConvex later removes.
        ArrayList<Point> result       = new ArrayList<>();
        Map<Point, Point> convexCornerMapping = withCornerMapping ? new HashMap<>() : null;

        // shift looks sides up by key, so the sections from getSections must equal this map's
        // keys.
        Map<Section, Point> sectionToNormal = polygon.getSectionToOutboundNormalMapping();

        Function<Section, Section> shift = pp -> {
            Point normal = sectionToNormal.get(pp).multiply(margin);
            pp = new Section(pp.getP1().add(normal), pp.getP2().add(normal));
            return pp;
        };

        List<Section> sections = polygon.getSections();

        for (int i = 0; i < sections.size(); i++) {
            Section original = sections.get(i);
            Section shifted = shift.apply(original);
            result.add(shifted.getP1());
            result.add(shifted.getP2());

            //we need to verify if either </> 180 deg turn of the polygon
            if (elementAngleDegrees > 0) {
                // The last side pairs with the first, so the corner at the closing vertex is
                // handled too.
                Section next = sections.get(i + 1 == sections.size() ? 0 : i + 1);

                // A turn at original.P2 that the test reports as clockwise is treated as convex,
                // given the clockwise order set by both callers.
                boolean convex = VectorUtils.INSTANCE.isClockwise(original.getP1(), original.getP2(), next.getP2()) == 1;
                if (convex) {
                    Section shiftedNext = shift.apply(next);
                    Pair<Point, Point> basePoints = buildAndAddCornerSections(
                            original, next, shifted, shiftedNext, margin, elementAngleDegrees, result, withCornerMapping
                    );

                    if (withCornerMapping && basePoints != null) {
                        // Angle at the vertex between the directions to its two neighbours; a
                        // right-angle corner gives 90, which is mapped when maxDegreesForConvex is
                        // 120.
                        double minYawDiff = Yaw.fromCartPoints(original.getP2().asPoint2d(), original.getP1().asPoint2d())
                                .getMinYawDiff(Yaw.fromCartPoints(original.getP2().asPoint2d(), next.getP2().asPoint2d()));

                        // consider corner mapping only for corners within maxDegreesForConvex
                        if (minYawDiff <= maxDegreesForConvex) {
                            // shiftedCornerCenterPoint -> cartCornerCenterPoint
                            convexCornerMapping.put(basePoints.getFirst(), basePoints.getSecond());
                        }

                    }


                }
            }
        }

        return new Pair<>(result, convexCornerMapping);

    }

    private Pair<Point, Point> buildAndAddCornerSections(Section original,
                                                         Section next,
                                                         Section shifted,
                                                         Section shiftedNext,
                                                         double margin,
                                                         double elementAngleDegrees,
                                                         ArrayList<Point> result,
                                                         boolean withCornerMapping) {

        // Both yaws point from a shifted endpoint back to the original corner; their angular range
        // is the turn the arc must cover.
        Yaw shiftedToOriginal = Yaw.fromCartPoints(shifted.getP2().asPoint2d(), original.getP2().asPoint2d());
        Yaw nextShiftedToOriginal = Yaw.fromCartPoints(shiftedNext.getP1().asPoint2d(), next.getP1().asPoint2d());

        double diff = YawRange.buildBySourceAndTarget(shiftedToOriginal, nextShiftedToOriginal).rangeDegrees();

        // Example: a range of 90 with a 20-degree element rounds 4.5 up to 5 points; sectionCount
        // is then 6 and the step is 15, giving rotations 15, 30, 45, 60, 75.
        int extraPointsCount = (int) Math.round(diff / elementAngleDegrees);

        // make it an odd number so there is a single center point
        if (withCornerMapping && extraPointsCount % 2 == 0) extraPointsCount++;

        Pair<Point, Point> result_centerPoint = null;

        // if need to add more points
        if (extraPointsCount > 0) {

            int sectionCount  = extraPointsCount + 1;
            // The range is split into count + 1 equal steps, so the shifted endpoints themselves
            // are not repeated.
            double newPointsStepDegrees = diff / sectionCount;

            for (int i = 1; i <= extraPointsCount; i++) {

                // trim rotated vector to be in margin distance from the corner
                Point2d normalizedVectorRotated = shiftedToOriginal.rotate(i * newPointsStepDegrees).asNormalizedPoint();

                // now inverse normalized vector
                normalizedVectorRotated = normalizedVectorRotated.inverseVector();

                // find point on the rotated vector with length = margin
                Point2d cornerPoint = original.getP2().asPoint2d().add(normalizedVectorRotated.multiply(margin));

                result.add(UtilsKt.asPoint(cornerPoint));

                // sectionCount / 2 is the middle index only for an odd count, which the mapping
                // branch ensures; for 5 points it is i = 3. The pair is the arc point and the
                // original Cartesian corner.
                if (withCornerMapping && i == (sectionCount / 2))
                    result_centerPoint = new Pair<>(UtilsKt.asPoint(cornerPoint), original.getP2());
            }
        }
        // null when no points were added or no mapping was requested.
        return result_centerPoint;

    }

    /**
     * 封装{@link FenceUtil#computeFenceWithConvexCornerMapping}的结果
     */
    public static class Fence {
        private final Polygon                      geoFencePolygon;
        private final Map<Point, Point>         convexCornerPoints;

        public Fence(Polygon geoFencePolygon, Map<Point, Point> convexCornerPoints) {
            this.geoFencePolygon = geoFencePolygon;
            // A null map becomes an empty map; otherwise callers get a read-only view.
            this.convexCornerPoints = convexCornerPoints == null ? Collections.emptyMap() : Collections.unmodifiableMap(convexCornerPoints);
        }

        public Polygon getGeoFencePolygon() {
            return geoFencePolygon;
        }

        /**
         * 凸角中心点映射：栅栏地理多边形上的点 -> 原始地理多边形的角点
         */
        public Map<Point, Point> getConvexCornerPoints() {
            return convexCornerPoints;
        }
    }

    private static class CacheKey {

         private final Polygon geoPolygon;
         /**
          * offsetMeters and roundingAngle hold the margin and elementAngleDegrees passed by
          * computeFenceWithConvexCornerMapping.
          */
         private final double offsetMeters,roundingAngle,maxDegreesForConvex;

        public CacheKey(Polygon geoPolygon, double offsetMeters, double roundingAngle, double maxDegreesForConvex) {
            this.geoPolygon = geoPolygon;
            this.offsetMeters = offsetMeters;
            this.roundingAngle = roundingAngle;
            this.maxDegreesForConvex = maxDegreesForConvex;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches the doubleToLongBits values used in hashCode.
            if (Double.compare(cacheKey.offsetMeters, offsetMeters) != 0) return false;
            if (Double.compare(cacheKey.roundingAngle, roundingAngle) != 0) return false;
            if (Double.compare(cacheKey.maxDegreesForConvex, maxDegreesForConvex) != 0) return false;
            return geoPolygon != null ? geoPolygon.equals(cacheKey.geoPolygon) : cacheKey.geoPolygon == null;

        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            // Combines the polygon hash with each double's bit pattern folded to 32 bits, using
            // the multiplier 31.
            result = geoPolygon != null ? geoPolygon.hashCode() : 0;
            temp = Double.doubleToLongBits(offsetMeters);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(roundingAngle);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(maxDegreesForConvex);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }
}
