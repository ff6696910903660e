/*
 * Builds the shared graph that a polygon union walks over. initPoints collects every polygon
 * vertex and every crossing between sections of different polygons into a PointList. It also
 * records each point under the UnionUtilSection it lies on in a SectionPointMap, where each
 * section's points stay sorted by distance from its start. buildSegmentsMap then cuts each section
 * at those points into UnionUtilSegments and files each one under both of its endpoints in a
 * UnionUtilSegmentList kept in angular order, which a border walk uses to pick its next turn.
 * removeInvalidSegments and removeEmptyPoints prune that map in place, so the map must be built
 * before it is pruned or walked.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.function.BiConsumer;
import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

/**
 * Shared structures and helpers for polygon union computations.
 */
class PolygonAddAndSubtractUtilBase {

    /**
     * Structure for storing all points of input polygons.
     */
    protected static class PointList {
        /**
         * Holds vertices and intersection points in insertion order; a coordinate can appear
         * several times, once for each point object that carries different sections.
         */
        protected final List<UnionUtilPoint> points;

        protected PointList() {
            this.points = new ArrayList<>();
        }

        protected void addPoint(UnionUtilPoint p) {
            points.add(p);
        }

        /**
         * Sort the points based on the comparator.
         * @param comparator comparator
         */
        protected void sort(Comparator<UnionUtilPoint> comparator) {
            // Sorts in place, and getPoints returns this same list, so callers see the new order.
            Collections.sort(points, comparator);
        }

        /**
         * Returns minimum point by comparator function.
         * @param comparator comparator
         * @return minimum point
         */
        protected UnionUtilPoint min(Comparator<UnionUtilPoint> comparator) {
            Optional<UnionUtilPoint> p = StreamSupport.stream(points).min(comparator);
            // An empty list gives null instead of throwing, so callers must check for it.
            return p.isPresent() ? p.get() : null;
        }

        protected List<UnionUtilPoint> getPoints() {
            return points;
        }
    }

    /**
     * Simplified class representing point and its origin (point from polygon, intersection point, etc.).
     */
    protected class UnionUtilPoint {

        protected final Point point;
        protected final PointType pointType;
        /**
         * For a vertex, s1 and s2 are the two polygon sections meeting there; for an intersection,
         * they are the crossing sections from two different polygons.
         */
        protected final UnionUtilSection s1;
        protected final UnionUtilSection s2;

        /**
         * Create new UnionUtilPoint.
         * @param point point
         * @param pointType point type
         * @param s1 first section
         * @param s2 second section
         */
        protected UnionUtilPoint(Point point, PointType pointType, UnionUtilSection s1, UnionUtilSection s2) {
            this.point = point;
            this.pointType = pointType;
            this.s1 = s1;
            this.s2 = s2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UnionUtilPoint that = (UnionUtilPoint) o;

            // All four fields take part, so one coordinate reached through different sections or
            // types gives unequal points; hashCode below uses the same fields to stay consistent.
            if (pointType != that.pointType) return false;
            if (point != null ? !point.equals(that.point) : that.point != null) return false;
            if (s1 != null ? !s1.equals(that.s1) : that.s1 != null) return false;
            return s2 != null ? s2.equals(that.s2) : that.s2 == null;
        }

        @Override
        public int hashCode() {
            int result = point != null ? point.hashCode() : 0;
            result = 31 * result + (pointType != null ? pointType.hashCode() : 0);
            result = 31 * result + (s1 != null ? s1.hashCode() : 0);
            result = 31 * result + (s2 != null ? s2.hashCode() : 0);
            return result;
        }
    }

    /**
     * Map for mapping input sections to points (including intersections) on them.
     */
    protected class SectionPointMap {
        /**
         * Keys compare by polygon index and section, so an identical section in two polygons keeps
         * separate point lists.
         */
        protected Map<UnionUtilSection, List<UnionUtilPoint>> sectionPoints = new HashMap<>();

        protected void addPoints(UnionUtilSection section, UnionUtilPoint point) {
            List<UnionUtilPoint> points = sectionPoints.get(section);
            if (points == null) {
                points = new ArrayList<>();
                sectionPoints.put(section, points);
            }
            points.add(point);
            final Point section_origin = section.section.getP1();
            // Re-sorting after every insert keeps the points in order along the section from P1;
            // e.g. on (0,0)-(10,0), adding (10,0), (0,0), (4,0) leaves (0,0), (4,0), (10,0), which
            // buildSegmentsMap relies on.
            Collections.sort(points, (o1, o2) -> Double.compare(o1.point.distanceFrom(section_origin), o2.point.distanceFrom(section_origin)));
        }

        /**
         * Builds map for mapping vertex point to outgoing segments. This map is used during walking along border.
         * @return map point to outgoing segments
         */
        protected Map<Point, UnionUtilSegmentList> buildSegmentsMap() {
             Map<Point, UnionUtilSegmentList> pointSegmentMap = new HashMap<>();
            BiConsumer<Point, UnionUtilSegment> addToMapFunction = (point, segment) -> {
                UnionUtilSegmentList list = pointSegmentMap.get(point);
                if (list == null) {
                    list = new UnionUtilSegmentList(point);
                    pointSegmentMap.put(point, list);
                }
                list.addSegment(segment);
            };

            for (Map.Entry<UnionUtilSection, List<UnionUtilPoint>> entry : sectionPoints.entrySet()) {
                final UnionUtilSection section = entry.getKey();
                final List<UnionUtilPoint> points = entry.getValue();
                // Consecutive sorted pairs become segments, so n points on a section give n-1
                // segments and a section with one point gives none.
                for (int i = 1; i < points.size(); i++) {
                    final UnionUtilPoint p1 = points.get(i - 1);
                    final UnionUtilPoint p2 = points.get(i);
                    final UnionUtilSegment segment = new UnionUtilSegment(new Section(p1.point, p2.point), section);
                    // Skips zero-length pieces, which arise when two points on a section share
                    // coordinates, for example an intersection found at a vertex.
                    if (!segment.section.getP1().equals(segment.section.getP2())) {
                        // Each segment is filed under both endpoints, so it sits in two lists and
                        // a walk has to remove it from each.
                        addToMapFunction.accept(p1.point, segment);
                        addToMapFunction.accept(p2.point, segment);
                    }
                }
            }
            return pointSegmentMap;
        }
    }

    /**
     * List of segments outgoing from point.
     */
    protected static class UnionUtilSegmentList {
        /**
         * Kept in increasing angleFromNorm order around point once it holds more than two
         * segments.
         */
        protected final List<UnionUtilSegment> list;
        protected final Point point;

        protected UnionUtilSegmentList(Point point) {
            this.point = point;
            this.list = new ArrayList<>();
        }

        protected void addSegment(UnionUtilSegment segment) {
            list.add(segment);
            polarOrdering();
        }

        /**
         * Sort the segments starting in point.
         */
        protected void polarOrdering() {
            // With one or two segments every order is the same cyclically, so next and previous
            // give the same answer without sorting.
            if (list.size() > 2) {
                Collections.sort(list, (o1, o2) -> Double.compare(o1.angleFromNorm(point), o2.angleFromNorm(point)));
            }
        }

        protected int size() {
            return list.size();
        }

        protected void removeSegment(UnionUtilSegment segment) {
            // UnionUtilSegment does not override equals, so this removes by object identity.
            list.remove(segment);
        }

        protected void removeSegment(int index) {
            list.remove(index);
        }

        protected UnionUtilSegment getNextSegmentForIndex(int index) {
            int l_index = index + 1;
            // Wraps to the start: with three segments, index 2 yields the one at index 0.
            if (l_index >= list.size()) l_index = 0;
            return list.get(l_index);
        }

        protected UnionUtilSegment getPrevSegmentForIndex(int index) {
            int l_index = index;
            // Wraps to the end: with three segments, index 0 yields the one at index 2.
            if (l_index < 1) l_index = list.size();
            l_index -= 1;
            return list.get(l_index);
        }

        protected int findSegmentIndex(Section section) {
            for (int i = 0; i < list.size(); i++) {
                // Matching uses Section.equals; -1 tells callers the section is not at this point.
                if (list.get(i).section.equals(section)) return i;
            }
            return -1;
        }
    }

    /**
     * Simplified class representing segment between two vertices and its origin
     */
    protected static class UnionUtilSegment {
        /**
         * Built from the sorted points, so it runs in the same direction as originalSection, from
         * the end nearer its P1.
         */
        protected Section section;
        protected UnionUtilSection originalSection;

        protected UnionUtilSegment(Section section, UnionUtilSection originalSection) {
            this.section = section;
            this.originalSection = originalSection;
        }

        protected double angleFromNorm(Point referencePoint) {
            Point p2 = null;
            // Whichever end equals the reference point, the other end gives the direction.
            if (section.getP1().equals(referencePoint)) {
                p2 = section.getP2();
            } else {
                p2 = section.getP1();
            }
            Point v = p2.subtract(referencePoint).normalize();
            // acos of the unit vector's y gives the angle from +Y, and negative x mirrors it, so
            // (0,1)→0, (1,0)→90, (0,-1)→180, (-1,0)→270: values grow turning from +Y toward +X.
            double angle = Math.toDegrees(Math.acos(v.getY())); // only angle from 0 to 180 degrees (angle in cosine)
            if (v.getX() < 0) {
                angle = 360 - angle;
            }
            return  angle;
        }
    }

    /**
     * Simplified class representing section and its polygon id.
     */
    protected class UnionUtilSection {

        /**
         * The position of the polygon in the list given to initPoints, not the caller's id.
         */
        protected final int polygonIndex;
        protected final Section section;

        protected UnionUtilSection(int polygonIndex, Section section) {
            this.polygonIndex = polygonIndex;
            this.section = section;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UnionUtilSection that = (UnionUtilSection) o;

            if (polygonIndex != that.polygonIndex) return false;
            return section != null ? section.equals(that.section) : that.section == null;
        }

        @Override
        public int hashCode() {
            int result = section != null ? section.hashCode() : 0;
            result = 31 * result + polygonIndex;
            return result;
        }
    }

    /**
     * Enum defining types of point.
     */
    protected enum PointType {
        POLYGON_POINT,
        INTERSECTION_POINT,
        SEGMENT_POINT
    }

    /**
     * Add all polygons vertices to the point list.
     */
    protected void initPolygonPoints(int polygonIndex, Polygon polygon, PointList outPointList) {
        List<Point> points = polygon.getPoints();
        IntStreams.range(0, points.size())
                .mapToObj(i -> {
                    Point point = points.get(i);
                    // Vertex i is tied to the sections Polygon reports for index i and for the
                    // previous index.
                    return new UnionUtilPoint(point, PointType.POLYGON_POINT, new UnionUtilSection(polygonIndex, polygon.getSectionForIndex(i)), new UnionUtilSection(polygonIndex, polygon.getPrevSectionForIndex(i)));
                })
                .forEach(outPointList::addPoint);
    }

    /**
     * Add all polygon sections to the section-point map.
     */
    protected void initPolygonSections(int polygonIndex, Polygon polygon, SectionPointMap outMap) {
        List<Section> secs = polygon.getSections();
        for (int i = 0; i < secs.size(); i++) {
            final Section section = secs.get(i);
            final UnionUtilSection s1 = new UnionUtilSection(polygonIndex, section);
            final UnionUtilSection s2 = new UnionUtilSection(polygonIndex, polygon.getPrevSectionForIndex(i));
            // One point object is shared by a section and the previous one, so each section
            // receives its P1 here and its other end when the next section is processed.
            final UnionUtilPoint p = new UnionUtilPoint(section.getP1(), PointType.POLYGON_POINT, s1, s2);
            outMap.addPoints(s1, p);
            outMap.addPoints(s2, p);
        }
    }

    /**
     * Find all intersection among all polygons and add intersections to point list and section-point map.
     */
    protected PointList initPoints(List<Pair<Integer, Polygon>> polygons, SectionPointMap outMap) {
        final PointList outPointList = new PointList();
        for (int i = 0; i < polygons.size(); i++) {
            // i is the list position; the first value of the Pair is not used for the index.
            final Polygon poly = polygons.get(i).getSecond();
            initPolygonPoints(i, poly, outPointList);
            final List<Section> secs = poly.getSections();
            initPolygonSections(i, poly, outMap);
            // Starting j at i+1 tests each pair of polygons once; crossings within a single
            // polygon are not searched.
            for (int j = i + 1; j < polygons.size(); j++) {
                final List<Section> sects = polygons.get(j).getSecond().getSections();
                for (final Section s1 : secs) {
                    for (final Section s2 : sects) {
                        // A null result means no intersection; corners are included, so sections
                        // that only touch still add a point.
                        final Point pp = VectorUtils.INSTANCE.findSectionIntersectionIncludeCorners(s1, s2, false);
                        if (pp != null) {
                            final UnionUtilPoint p = new UnionUtilPoint(pp, PointType.INTERSECTION_POINT, new UnionUtilSection(i, s1), new UnionUtilSection(j, s2));
                            outPointList.addPoint(p);
                            // A new UnionUtilSection equals the key registered by
                            // initPolygonSections, because equality is by index and section.
                            outMap.addPoints(new UnionUtilSection(i, s1), p);
                            outMap.addPoints(new UnionUtilSection(j, s2), p);
                        }
                    }
                }
            }
        }
        return outPointList;
    }

    /**
     * Segments for which predicate returns true are kept; the rest are removed from every list
     * that holds them.
     */
    protected void removeInvalidSegments(Map<Point, UnionUtilSegmentList> pointSegmentMap, Predicate<UnionUtilSegment> predicate) {
        for (Map.Entry<Point, UnionUtilSegmentList> entry : pointSegmentMap.entrySet()) {
            final UnionUtilSegmentList segmentL = entry.getValue();
            // The iterator's remove avoids a concurrent modification while scanning; since a
            // segment sits at both endpoints, both copies are tested.
            Iterator<UnionUtilSegment> iter = segmentL.list.iterator();
            while (iter.hasNext()) {
                final UnionUtilSegment segment = iter.next();
                if (!predicate.test(segment)) {
                    iter.remove();
                }
            }
        }
        // Points left with no segments are dropped so walkers can use an empty map as the stop
        // condition.
        removeEmptyPoints(pointSegmentMap);
    }

    protected void removeEmptyPoints(Map<Point, UnionUtilSegmentList> pointSegmentMap) {
        // Keys are collected first, because removing them while streaming the entry set would
        // change the map during iteration.
        List<Point> pts = StreamSupport.stream(pointSegmentMap.entrySet())
                .filter(e -> e.getValue().size() == 0)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        StreamSupport.stream(pts).forEach(pointSegmentMap::remove);
    }
}
