/*
 * Computes the union of several polygons as one outer ring plus holes. The constructors turn every
 * input into clockwise order and pair it with an id. _unite builds the base class's segment graph
 * and walks the outer border from the point with the smallest x, then smallest y. It then discards
 * segments that lie inside another polygon through testSegmentValid and walks closed loops out of
 * the leftover segments as holes. Walks consume segments from the shared point-to-segments map, so
 * the outer walk must come before pruning and the hole walks; on request, each emitted border
 * section is mapped to the id of its source polygon.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.function.BiConsumer;
import java8.util.function.Consumer;
import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

/**
 * Utility class used for addition of multiple polygons into one (geographical union operation).
 */
public class PolygonAdditionUtil extends PolygonAddAndSubtractUtilBase {

    /**
     * First value is the id written to the section map, second is the clockwise polygon; the list
     * position serves as polygonIndex.
     */
    private final List<Pair<Integer, Polygon>> polygons;

    /**
     * Orders by x, then y; among (2,5), (2,1) and (3,0) the minimum is (2,1), and such an extreme
     * point always lies on the outer border of the union.
     */
    private final Comparator<UnionUtilPoint> pointComparator = (UnionUtilPoint o1, UnionUtilPoint o2) -> {
        int c = Double.compare(o1.point.getX(), o2.point.getX());
        if (c != 0) return c;
        return Double.compare(o1.point.getY(), o2.point.getY());
    };

    /**
     * Construct new PolygonAdditionUtil.
     * @param polygons polygons to be united
     */
    public PolygonAdditionUtil(List<Polygon> polygons) {
        // Every polygon gets id 0 here, so the section map cannot tell sources apart.
        this.polygons = StreamSupport.stream(polygons)
                .map(polygon -> polygon.isClockwise() ? polygon : polygon.reverse())
                .map(polygon -> new Pair<>(0, polygon))
                .collect(Collectors.toList());
    }

    /**
     * Construct new PolygonAdditionUtil.
     * @param polygons polygons to be united
     */
    public PolygonAdditionUtil(Map<Integer, Polygon> polygons) {
        // Map keys become the ids, and the map's iteration order decides each polygon's index.
        this.polygons = StreamSupport.stream(polygons.entrySet())
                .map(entry -> new Pair<>(entry.getKey(), entry.getValue().isClockwise() ? entry.getValue() : entry.getValue().reverse()))
                .collect(Collectors.toList());
    }

    /**
     * Walk the borders of united polygons and add border to the output.
     * @return united polygon
     */
    public Polygon unite() {
        Pair<Polygon, Map<Section, Integer>> result = _unite(false);
        return result != null ? result.getFirst() : null;
    }

    /**
     * Walk the borders of united polygons, add border to the output and store mapping of sections to ids of the source
     * polygons.
     * @return united polygon and destination map
     */
    public Pair<Polygon, Map<Section, Integer>> uniteWithIdsMap() {
        return _unite(true);
    }

    /**
     * Walk the borders of united polygons.
     * @param withSectionToIdMap if true, mapping of sections to ids of the source polygons is built.
     * @return united polygon and destination map
     */
    private Pair<Polygon, Map<Section, Integer>> _unite(boolean withSectionToIdMap) {
        // A null map switches recording off inside both walk helpers.
        Map<Section, Integer> sectionToIdMap = withSectionToIdMap ? new HashMap<>() : null;

        final SectionPointMap sectionPointMap = new SectionPointMap();
        final PointList pointList = initPoints(polygons, sectionPointMap);
        final Map<Point, UnionUtilSegmentList> pointSegmentMap = sectionPointMap.buildSegmentsMap();

        // The outer walk runs on the unpruned graph and removes the segments it travels.
        final List<Point> outerPolygon = buildOuterPolygon(pointList, pointSegmentMap, sectionToIdMap);

        // Only after the outer ring is taken are segments covered by another polygon dropped,
        // leaving hole borders and any leftovers.
        removeInvalidSegments(pointSegmentMap, this::testSegmentValid);

        ImmutableList.Builder<Polygon> holesBuilder = new ImmutableList.Builder<>();

        // Each pass removes at least the root segment or clears the map, so the loop ends; a null
        // hole from a failed walk is simply dropped.
        while (pointSegmentMap.size() > 0) {
            final Polygon hole = buildHole(pointSegmentMap, sectionToIdMap);
            if (hole != null) {
                holesBuilder.add(hole);
            }
            removeEmptyPoints(pointSegmentMap);
        }

        return new Pair<>(new Polygon(outerPolygon, holesBuilder.build()), sectionToIdMap);
    }

    private Polygon buildHole(Map<Point, UnionUtilSegmentList> pointSegmentMap, Map<Section, Integer> sectionToIdMap) {
        Consumer<UnionUtilSegment> addToSectionToIdMapF = u -> {
            if (sectionToIdMap != null) {
                // The segment's polygonIndex picks the caller's id from polygons.
                Integer id = polygons.get(u.originalSection.polygonIndex).getFirst();
                sectionToIdMap.put(u.section, id);
            }
        };

        // Picks the first segment, in HashMap order, that leaves its point along its stored
        // direction, and removes it only from that start point's list.
        UnionUtilSegment root = ((Supplier<UnionUtilSegment>) (() -> {
            for (Map.Entry<Point, UnionUtilSegmentList> entry : pointSegmentMap.entrySet()) {
                final Point inPoint = entry.getKey();
                final UnionUtilSegmentList segmentL = entry.getValue();
                final Optional<UnionUtilSegment> segment = StreamSupport.stream(segmentL.list).filter(u -> u.section.getP1().equals(inPoint)).findFirst();
                if (segment.isPresent()) {
                    segmentL.removeSegment(segment.get());
                    addToSectionToIdMapF.accept(segment.get());
                    return segment.get();
                }
            }
            return null;
        })).get();

        // No point has a segment starting at it, so no further loop can begin; clearing the map
        // ends the loop in _unite.
        if (root == null) {
            pointSegmentMap.clear();
            return null;
        }

        List<Point> hole = new ArrayList<>();

        Section currSection = root.section;

        while (currSection != null) {
            hole.add(currSection.getP1());
            // The loop closes when the current section ends at the first point after at least
            // three points; the first point is not added twice.
            if (hole.size() >=  3 && currSection.getP2().equals(hole.get(0))) {
                return new Polygon(hole);
            }
            UnionUtilSegmentList segmentList = pointSegmentMap.get(currSection.getP2());
            if (segmentList != null && segmentList.size() >= 1) {
                // Finds the incoming section at the arrival point so the neighbour in angular
                // order can be chosen.
                int index = segmentList.findSegmentIndex(currSection);

                if (index >= 0) {
                    // The previous segment in angular order is taken here, whereas the outer walk
                    // takes the next one.
                    UnionUtilSegment nextSegment = segmentList.getPrevSegmentForIndex(index);
                    segmentList.removeSegment(index);

                    // Orients the chosen segment so that it starts at the arrival point.
                    if (nextSegment.section.getP1().equals(currSection.getP2())) {
                        currSection = nextSegment.section;
                    } else {
                        currSection = nextSegment.section.reverse();
                    }
                    addToSectionToIdMapF.accept(nextSegment);
                    continue;
                }
            }
            // Dead end, because there is no list or the section is not in it: the walk stops and
            // returns null, and the segments removed so far stay removed.
            currSection = null;
        }
        return null;
    }

    private List<Point> buildOuterPolygon(PointList pointList, Map<Point, UnionUtilSegmentList> pointSegmentMap, Map<Section, Integer> sectionToIdMap) {
        BiConsumer<Section, UnionUtilSegment> addToSectionToIdMapF = (s, l_u) -> {
            if (sectionToIdMap != null) {
                Integer id = polygons.get(l_u.originalSection.polygonIndex).getFirst();
                sectionToIdMap.put(s, id);
            }
        };

        List<Point> outerPolygon = new ArrayList<>();

        UnionUtilPoint sPo = pointList.min(pointComparator);

        // No points at all yields an empty outer ring.
        if (sPo == null) return outerPolygon;

        Point sP = sPo.point;

        UnionUtilSegmentList segmentList = pointSegmentMap.get(sP);
        if (segmentList == null) return outerPolygon;

        Point inP;
        // Only segments starting at sP are candidates, and the one with the smallest angle from +Y
        // is chosen.
        UnionUtilSegment ongoingSegment = chooseFirstPointSegment(sP, segmentList);

        while (ongoingSegment != null) {
            Section is = null;
            outerPolygon.add(sP);
            segmentList.removeSegment(ongoingSegment);
            // Takes the far endpoint whatever the segment's stored direction.
            if (ongoingSegment.section.getP2().equals(sP)) {
                inP = ongoingSegment.section.getP1();
            } else {
                inP = ongoingSegment.section.getP2();
            }
            // The recorded section runs in walk direction, from sP to inP.
            addToSectionToIdMapF.accept(new Section(sP, inP), ongoingSegment);

            if (outerPolygon.size() >= 3) {
                List<Point> pts = outerPolygon;
                Point p = pts.get(0);

                // Back at the start with at least three points: the closing section is also
                // removed from the start point's list before the walk stops.
                if (p.equals(inP)) {
                    UnionUtilSegmentList l = pointSegmentMap.get(p);
                    Point cp = pts.get(pts.size()-1);
                    is = new Section(cp, p);
                    int index = l.findSegmentIndex(is);
                    if (index >= 0) {
                        l.removeSegment(index);
                    }
                    break;
                }
            }

            segmentList = pointSegmentMap.get(inP);
            // Every walked endpoint should have a list; a missing one means the graph is
            // inconsistent.
            if (segmentList == null) throw new RuntimeException("Error in internal structures on polygon union computation, 1.");
            // The incoming section, reversed, is looked up at inP to find where the walk arrived
            // in the angular order.
            ongoingSegment = chooseNextSegment(segmentList, ongoingSegment.section.reverse());

            sP = inP;
        }
        return outerPolygon;
    }

    private UnionUtilSegment chooseNextSegment(UnionUtilSegmentList segmentList, Section incSection) {
        int index = segmentList.findSegmentIndex(incSection);
        if (!(segmentList.size() <= 1 || index < 0)) {
            // Takes the segment after the incoming one in angular order, wrapping to the first,
            // and removes the incoming one; a lone segment or an unknown one raises an error.
            UnionUtilSegment nextSegment = segmentList.getNextSegmentForIndex(index);
            segmentList.removeSegment(index);
            return nextSegment;
        } else
            throw new RuntimeException("Error in internal structures on polygon union computation, 2.");
    }

    private UnionUtilSegment chooseFirstPointSegment(Point sP, UnionUtilSegmentList incSegments) {
        Optional<UnionUtilSegment> us = StreamSupport.stream(incSegments.list)
                .filter(s -> s.section.getP1().equals(sP))
                .min((o1, o2) -> Double.compare(o1.angleFromNorm(sP), o2.angleFromNorm(sP)));
        return us.isPresent() ? us.get() : null;
    }

    private boolean testSegmentValid(UnionUtilSegment u) {
        int index = u.originalSection.polygonIndex;
        for (int i = 0; i < polygons.size(); i++) {
            // Compares list positions, so the segment's own polygon is never tested against
            // itself.
            if (index == i) continue;
            Polygon p = polygons.get(i).getSecond();
            Point p1 = u.section.getP1();
            Point p2 = u.section.getP2();
            // Only polygons containing both ends, in the one-argument test, are checked further
            // against this segment.
            if (!p.is2DPointInside2DPolygon(p1) || !p.is2DPointInside2DPolygon(p2)) continue;
            Point midP = p1.add(p2).multiply(0.5);

            // check if (at least one point is inside && midpoint is inside) => invalid
            if ((p.is2DPointInside2DPolygon(p1, false) || p.is2DPointInside2DPolygon(p2, false)) && p.is2DPointInside2DPolygon(midP, false)) return false;

            // both points lie on one section of the other polygon => invalid if the segment runs opposite to that section
            final Optional<Section> s = StreamSupport.stream(p.getSections()).filter(section -> VectorUtils.INSTANCE.isPointOnSection(section, p1) && VectorUtils.INSTANCE.isPointOnSection(section, p2)).findFirst();
            if (s.isPresent()) {
                final Section other = s.get();
                // Example: other runs (0,0)→(10,0) and the segment runs (6,0)→(4,0); distances 6 >
                // 4, so the segment runs against it and is rejected.
                if (other.getP1().distanceFrom(p1) > other.getP1().distanceFrom(p2)) return false;
                continue;
            }

            // midpoint is inside => invalid
            if (p.is2DPointInside2DPolygon(midP)) return false;
        }
        // Kept when no other polygon rejected it; with a single input polygon every segment is
        // kept.
        return true;
    }
}
