/*
 * Subtracts a list of polygons from a main polygon and returns the remaining area as polygons. The
 * constructor stores every input as a clockwise ring tagged with its position, 0 for the main
 * polygon and 1 onward for the subtracted ones. subtract() then builds per-point segment lists
 * through the base class and drops segments that cannot bound the result. It walks the remaining
 * segments into closed rings and passes them to PolygonHolesUtils.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.function.BiConsumer;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class PolygonSubtractionUtil extends PolygonAddAndSubtractUtilBase {
    private final Polygon mainPolygon;
    /**
     * Position 0 holds the main polygon and position i+1 holds subtractedPolygons[i];
     * testSegmentValid matches these positions against a segment's polygonIndex, so the order must
     * stay as built.
     */
    private final List<Pair<Integer, Polygon>> polygons;

    public PolygonSubtractionUtil(Polygon mainPolygon, List<Polygon> subtractedPolygons) {
        this.mainPolygon = mainPolygon;
        polygons = new ArrayList<>();
        // Reversing any counter-clockwise input gives every ring the same winding before segments
        // are derived from them.
        BiConsumer<Integer, Polygon> addPolygon = (index, polygon) -> {
            Polygon finalPolygon = polygon;
            if (!polygon.isClockwise()) {
                finalPolygon = polygon.reverse();
            }
            polygons.add(new Pair<>(index, finalPolygon));
        };
        addPolygon.accept(0, mainPolygon);
        IntStreams.range(0, subtractedPolygons.size())
                .forEach(i -> addPolygon.accept(i + 1, subtractedPolygons.get(i)));
    }

    public List<Polygon> subtract() {
        SectionPointMap sectionPointMap = new SectionPointMap();
        initPoints(polygons, sectionPointMap);

        Map<Point, UnionUtilSegmentList> pointSegmentMap = sectionPointMap.buildSegmentsMap();
        // Segments failing testSegmentValid are dropped here, before any ring is traced.
        removeInvalidSegments(pointSegmentMap, this::testSegmentValid);

        List<Polygon> unmergedPolygons = buildPolygons(pointSegmentMap);

        PolygonHolesUtils polygonHolesUtils = new PolygonHolesUtils(unmergedPolygons);
        return polygonHolesUtils.findMergedHoleHierarchy();
    }

    /**
     * Repeatedly takes a point with a segment leaving it and follows segments from point to point
     * until the walk returns to its start, recording each closed walk as a polygon. Every segment
     * walked is removed from the point lists, so the outer loop ends once chooseStartSegment finds
     * nothing left.
     */
    private List<Polygon> buildPolygons(Map<Point, UnionUtilSegmentList> pointSegmentMap) {
        List<Polygon> result = new ArrayList<>();
        UnionUtilSegmentList currentPointSegments;

        while ((currentPointSegments = chooseStartSegment(pointSegmentMap)) != null) {
            List<Point> points = new ArrayList<>();
            Point startPoint = currentPointSegments.point;

            // Only a segment whose P1 is this point counts as leaving it; chooseStartSegment
            // returned this list because one exists.
            UnionUtilSegment outgoingSegment = StreamSupport.stream(currentPointSegments.list)
                    .filter(segment -> segment.section.getP1().equals(startPoint))
                    .findFirst().orElse(null);
            if (outgoingSegment == null) {
                continue;
            }

            Point nextPoint = outgoingSegment.section.getP1();
            while (outgoingSegment != null) {
                points.add(nextPoint);
                currentPointSegments.removeSegment(outgoingSegment);
                // A stored segment may run in either direction, so the next point is whichever end
                // differs from the current one.
                nextPoint = outgoingSegment.section.getP2().equals(nextPoint)
                        ? outgoingSegment.section.getP1()
                        : outgoingSegment.section.getP2();
                // Requiring three points stops a walk that goes out along one segment and straight
                // back from closing as a two-point polygon.
                if (points.size() >= 3 && points.get(0).equals(nextPoint)) {
                    // The closing edge is still listed at the start point; removing it there keeps
                    // it from seeding another walk.
                    UnionUtilSegmentList closeUnionUtilSegmentList = pointSegmentMap.get(nextPoint);
                    int foundedIndex = closeUnionUtilSegmentList.findSegmentIndex(new Section(points.get(points.size() - 1), nextPoint));
                    if (foundedIndex >= 0) {
                        closeUnionUtilSegmentList.removeSegment(foundedIndex);
                    }
                    result.add(new Polygon(points));
                } else {
                    currentPointSegments = pointSegmentMap.get(nextPoint);
                    if (currentPointSegments == null) {
                        throw new RuntimeException("Error in internal structures on polygon subtract computation, 1.");
                    }

                    // The edge just walked is looked up at its far end in reversed form, and the
                    // polygon it came from decides which neighbour is taken.
                    outgoingSegment = chooseNextSegment(currentPointSegments, outgoingSegment.section.reverse(), outgoingSegment.originalSection.polygonIndex);

                    continue;
                }

                break;
            }

            removeEmptyPoints(pointSegmentMap);
        }

        return result;
    }

    /**
     * Segments of the main polygon (index 0) continue with the next entry after the incoming one
     * in the point's list, segments of subtracted polygons with the previous entry. The neighbour
     * is read before the incoming segment is removed, while incomingSegmentIndex still refers to
     * it. A missing incoming segment or a list of fewer than two aborts the computation.
     */
    private UnionUtilSegment chooseNextSegment(UnionUtilSegmentList unionUtilSegmentList, Section incomingSegment, int incomingSegmentPolygonIndex) {
        int incomingSegmentIndex = unionUtilSegmentList.findSegmentIndex(incomingSegment);
        if (unionUtilSegmentList.size() <= 1 || incomingSegmentIndex < 0) {
            throw new RuntimeException("Error in internal structures on polygon subtract computation, 2.");
        }

        UnionUtilSegment selectedSegment;
        if (incomingSegmentPolygonIndex == 0) {
            selectedSegment = unionUtilSegmentList.getNextSegmentForIndex(incomingSegmentIndex);
        } else {
            selectedSegment = unionUtilSegmentList.getPrevSegmentForIndex(incomingSegmentIndex);
        }
        unionUtilSegmentList.removeSegment(incomingSegmentIndex);
        return selectedSegment;
    }

    /**
     * Returns the first entry, in the map's iteration order, holding a segment that starts at its
     * own point, or null when none remains.
     */
    private UnionUtilSegmentList chooseStartSegment(Map<Point, UnionUtilSegmentList> pointSegmentMap) {
        Optional<UnionUtilSegmentList> firstPoint = StreamSupport.stream(pointSegmentMap.entrySet())
                .filter(e -> e.getValue().list.size() > 0)
                .filter(e -> StreamSupport.stream(e.getValue().list)
                        .filter(segment -> segment.section.getP1().equals(e.getKey()))
                        .findFirst()
                        .isPresent())
                .map(Map.Entry::getValue)
                .findFirst();
        return firstPoint.isPresent() ? firstPoint.get() : null;
    }

    /**
     * Keeps a segment only if its midpoint is inside the main polygon and inside no subtracted
     * polygon other than its own; the range starts at 1 so the main polygon is never tested as
     * subtracted, and skipping the own polygon keeps a ring's edges from testing against that
     * ring.
     */
    private boolean testSegmentValid(UnionUtilSegment unionUtilSegment) {
        Point segmentMidPoint = unionUtilSegment.section.getMidPoint();
        return mainPolygon.is2DPointInside2DPolygon(segmentMidPoint, true) &&
                !IntStreams.range(1, polygons.size())
                        .filter(polygonIndex -> polygonIndex != unionUtilSegment.originalSection.polygonIndex)
                        .mapToObj(polygons::get)
                        .map(Pair::getSecond)
                        .filter(polygon -> polygon.is2DPointInside2DPolygon(segmentMidPoint, true))
                        .findFirst().isPresent();
    }
}
