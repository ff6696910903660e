/*
 * Splits a polygon with holes into hole-free polygons in the XY plane. The constructor projects 3D
 * input and its holes into the XY plane and makes the outer ring and every hole clockwise.
 * decompose gives each hole its top section and orders the holes. For each hole it cuts the first
 * current piece that contains it, along vertical drops from that piece's boundary down to both
 * ends of the hole's top section. The piece above the cut is collected at once, while the pieces
 * below, which follow the hole's lower outline, stay in play for later holes. Point lists are
 * turned into polygons by PolygonSimplificationUtil.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * This class takes a polygon with holes and splits it into multiple polygons without holes, cutting along the top
 * section of each hole.
 */
public class PolygonDecompositionUtil {
    /**
     * Kept as given; decompose returns it unchanged, without projection or reorientation, when
     * there are no holes.
     */
    private Polygon mainPolygon;
    /**
     * Outer ring in the XY plane, clockwise once the constructor finishes; decompose starts
     * cutting from it.
     */
    private Polygon main2d;
    /**
     * Holes in the same 2D frame as main2d, each turned clockwise so every ring shares one
     * orientation.
     */
    private List<Polygon> holes;

    public PolygonDecompositionUtil(Polygon mainPolygon) {
        this.mainPolygon = mainPolygon;
        if(mainPolygon.is3D()) {
            // Holes are projected with the main polygon's own transformation so they land in the
            // same 2D frame as main2d.
            this.main2d = mainPolygon.getXYPlanePolygon();
            this.holes = StreamSupport.stream(mainPolygon.getHoles())
                                      .map(hole -> hole.getXYPlanePolygon(this.mainPolygon.getAffineTransformationToXYPlane()))
                                      .map(polygon -> {
                                          if(polygon.isClockwise()) {
                                              return polygon;
                                          } else {
                                              return polygon.reverse();
                                          }
                                      })
                                      .collect(Collectors.toList());
        }else{
            // 2D input is used as is; only the orientation of the holes is adjusted.
            this.main2d = mainPolygon;
            this.holes = StreamSupport.stream(mainPolygon.getHoles())
                                      .map(polygon -> {
                                          if(polygon.isClockwise()) {
                                              return polygon;
                                          } else {
                                              return polygon.reverse();
                                          }
                                      })
                                      .collect(Collectors.toList());
        }
        // ensure main polygon is clockwise
        if(!this.main2d.isClockwise()){
            this.main2d = this.main2d.reverse();
        }
    }

    /**
     * Returns the pieces cut off above each hole in cut order, followed by whatever remainder
     * pieces are left after the last hole. Holes are processed in the order produced by
     * sortHolesInRemovalOrder.
     */
    public List<Polygon> decompose() {
        if (this.holes.size() > 0) {
            // LinkedHashMap keeps the sorted order for the loop below.
            LinkedHashMap<Polygon, Section> sortedHoles = sortHolesInRemovalOrder(computeTopSections(this.holes));
            List<Polygon> remainderPolygons = Lists.newArrayList(this.main2d);
            List<Polygon> polygonsAboveHoles = new ArrayList<>();
            for (Map.Entry<Polygon, Section> hole : sortedHoles.entrySet()) {
                Polygon holePolygon = hole.getKey();
                Section topSection = hole.getValue();
                // Changes go to a copy so that remainderPolygons is not modified while the inner
                // loop iterates over it.
                List<Polygon> newRemainingPolygons = Lists.newArrayList(remainderPolygons);
                for (Polygon remainderPolygon : remainderPolygons) {
                    // only consider remainder polygon which are fully containing the hole
                    if (VectorUtils.INSTANCE.isPolygonInsideAnotherPolygon(remainderPolygon, holePolygon)) {
                        newRemainingPolygons.remove(remainderPolygon);
                        newRemainingPolygons.addAll(
                                cutOutHole(holePolygon, topSection, remainderPolygon, polygonsAboveHoles));
                        // Only the first piece containing the hole is cut, so each hole is handled
                        // at most once.
                        break;
                    }
                }
                // When a cut leaves no remainder, for example when cutOutHole found no boundary
                // above the hole's top section and returned an empty list, later holes have
                // nothing to cut, so the loop stops.
                if (newRemainingPolygons.isEmpty()) {
                    remainderPolygons = newRemainingPolygons;
                    break;
                }
                remainderPolygons = newRemainingPolygons;
            }
            // Remainder pieces go last, after every piece already cut off above a hole.
            polygonsAboveHoles.addAll(remainderPolygons);
            return polygonsAboveHoles;
        } else {
            // Without holes the constructor's polygon is returned as given, still in 3D if it was
            // 3D.
            return Lists.newArrayList(this.mainPolygon);
        }
    }

    /**
     * Cuts one hole out of a remainder piece. It adds the pieces above the hole's top section to
     * polygonsAboveHoles and returns the pieces left below it. If no boundary point is found above
     * one end of the top section, nothing is added and an empty list is returned, so the piece is
     * dropped.
     */
    private List<Polygon> cutOutHole(Polygon holePolygon,
                                     Section topSection,
                                     Polygon remainderPolygon,
                                     List<Polygon> polygonsAboveHoles) {

        Point topSectionStartPoint = topSection.getP1();
        double topSectionStartX = topSectionStartPoint.getX();
        Point topSectionEndPoint = topSection.getP2();
        double topSectionEndX = topSectionEndPoint.getX();
        Point remainingPolygonStartPointAboveHole = null;
        Point remainingPolygonEndPointAboveHole = null;
        Section remainingStartSectionAboveHole = null;
        Section remainingEndSectionAboveHole = null;

        // find the closest points of the remainder above both ends of the top hole section
        for (Section section : remainderPolygon.getSections()) {
            Point potentialStartPoint =
                    VectorUtils.INSTANCE.computePointOnSectionForXValue(section, topSectionStartX);
            // Among all sections crossed at the start x, keeps the lowest crossing at or above the
            // top section's start. For example, with crossings at y 8 and y 12 above a start at y
            // 5, the point at y 8 and its section win.
            if (potentialStartPoint != null && potentialStartPoint.getY() >= topSectionStartPoint.getY()) {
                if (remainingPolygonStartPointAboveHole == null ||
                        potentialStartPoint.getY() < remainingPolygonStartPointAboveHole.getY()
                ) {
                    remainingStartSectionAboveHole = section;
                    remainingPolygonStartPointAboveHole = potentialStartPoint;
                }
            }
            Point potentialEndPoint =
                    VectorUtils.INSTANCE.computePointOnSectionForXValue(section, topSectionEndX);
            // Same search at the end x, independent of the start search, so the two hits may lie
            // on different sections.
            if (potentialEndPoint != null && potentialEndPoint.getY() >= topSectionEndPoint.getY()) {
                if (remainingPolygonEndPointAboveHole == null ||
                        potentialEndPoint.getY() < remainingPolygonEndPointAboveHole.getY()
                ) {
                    remainingEndSectionAboveHole = section;
                    remainingPolygonEndPointAboveHole = potentialEndPoint;
                }
            }
        }
        if (remainingPolygonStartPointAboveHole == null || remainingPolygonEndPointAboveHole == null) {
            return Collections.emptyList();
        }
        // the part above the hole is added to the polygonsAboveHoles list and only the remaining piece under the
        // hole top section is returned
        polygonsAboveHoles.addAll(
                computePolygonsAboveHole(
                        topSection,
                        remainderPolygon,
                        remainingPolygonStartPointAboveHole,
                        remainingPolygonEndPointAboveHole,
                        remainingStartSectionAboveHole,
                        remainingEndSectionAboveHole
                )
        );
        return updateRemainder(topSection,
                               holePolygon,
                               remainderPolygon,
                               remainingPolygonStartPointAboveHole,
                               remainingPolygonEndPointAboveHole,
                               remainingStartSectionAboveHole,
                               remainingEndSectionAboveHole
        );
    }

    /**
     * Builds the lower piece from two parts. The first is the remainder's outline, requested from
     * the point above the top section's end round to the point above its start. The second is the
     * hole's outline away from the top section, which closes the loop back to the first point.
     * Returns an empty list if either outline comes back empty.
     */
    private List<Polygon> updateRemainder(Section topSection,
                                          Polygon holeToCutOut,
                                          Polygon remainder,
                                          Point remainingPolygonStartPointAboveHole,
                                          Point remainingPolygonEndPointAboveHole,
                                          Section remainingStartSectionAboveHole,
                                          Section remainingEndSectionAboveHole) {
        List<Point> remainingRemainder =
                remainder.buildPointListBetweenPointsOnSections(
                        remainingPolygonEndPointAboveHole,
                        remainingEndSectionAboveHole,
                        remainingPolygonStartPointAboveHole,
                        remainingStartSectionAboveHole
                );
        if (remainingRemainder.isEmpty()) {
            return Collections.emptyList();
        }
        List<Point> pointsOfRemainderUnderHole =
                holeToCutOut.buildPointListBetweenPointsOnSections(
                        topSection.getP2(),
                        topSection,
                        topSection.getP1(),
                        topSection);
        if (pointsOfRemainderUnderHole.isEmpty()) {
            return Collections.emptyList();
        }
        // The hole points were requested from the top section's end to its start; reversing them
        // makes them start next to the point above the start, where remainingRemainder ends.
        Collections.reverse(pointsOfRemainderUnderHole);
        // skip potential shared points
        if (remainingRemainder.get(remainingRemainder.size() - 1).equals(pointsOfRemainderUnderHole.get(0))) {
            // When the point above the start is the top section's start itself, the drop has zero
            // length and the repeated point is dropped.
            pointsOfRemainderUnderHole.remove(0);
        }
        // Same check at the closing end; the emptiness test covers a hole list emptied by the
        // first removal.
        if (!pointsOfRemainderUnderHole.isEmpty() && remainingRemainder.get(0).equals(
                pointsOfRemainderUnderHole.get(pointsOfRemainderUnderHole.size() - 1))) {
            pointsOfRemainderUnderHole.remove(pointsOfRemainderUnderHole.size() - 1);
        }
        remainingRemainder.addAll(pointsOfRemainderUnderHole);

        // The simplification step drops collinear and repeated points and splits an outline that
        // touches itself into separate polygons.
        return PolygonSimplificationUtil.buildPolygonsFromOrderedPointList(remainingRemainder);
    }

    /**
     * Builds the upper piece from the remainder outline, requested from the point above the top
     * section's start round to the point above its end. It then appends the top section's end and
     * start, closing back to the first point. An endpoint already at the matching end of the
     * outline is not added again, and two or fewer points give no polygon.
     */
    private List<Polygon> computePolygonsAboveHole(Section topSection,
                                                   Polygon remainderPolygon,
                                                   Point remainingPolygonStartPointAboveHole,
                                                   Point remainingPolygonEndPointAboveHole,
                                                   Section remainingStartSectionAboveHole,
                                                   Section remainingEndSectionAboveHole) {
        List<Point> pointListOfRemainderAboveHole = remainderPolygon.buildPointListBetweenPointsOnSections(
                remainingPolygonStartPointAboveHole,
                remainingStartSectionAboveHole,
                remainingPolygonEndPointAboveHole,
                remainingEndSectionAboveHole);
        if (pointListOfRemainderAboveHole.isEmpty()) {
            return Collections.emptyList();
        }
        Point topSectionEndPoint = topSection.getP2();
        // For example, outline A(2,10), B(8,10) above a top section from (2,4) to (8,4) becomes A,
        // B, (8,4), (2,4), a rectangle.
        if (!pointListOfRemainderAboveHole.get(pointListOfRemainderAboveHole.size() - 1).equals(topSectionEndPoint)) {
            pointListOfRemainderAboveHole.add(topSectionEndPoint);
        }
        Point topSectionStartPoint = topSection.getP1();
        // Compared with the first point because the list closes back onto it; if the outline
        // already starts at the top section's start, appending it would repeat the closing vertex.
        if (!pointListOfRemainderAboveHole.get(0).equals(topSectionStartPoint)) {
            pointListOfRemainderAboveHole.add(topSectionStartPoint);
        }
        if (pointListOfRemainderAboveHole.size() > 2) {
            return PolygonSimplificationUtil.buildPolygonsFromOrderedPointList(pointListOfRemainderAboveHole);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Sorts holes, so that higher polygons are at the beginning of list
     */
    static LinkedHashMap<Polygon, Section> sortHolesInRemovalOrder(Map<Polygon, Section> polyTopSectionMap) {
        // Entry 1 sorts after entry 2 when any corner of hole 2 lies strictly above topSection1,
        // and that test is checked first. Otherwise entry 1 sorts before entry 2 when a corner of
        // hole 1 lies above topSection2. Only then are whole sections compared the same way, and
        // holes unrelated by either test compare equal.
        Comparator<Map.Entry<Polygon, Section>> c = (s1, s2) -> {
            Polygon hole1 = s1.getKey();
            Section topSection1 = s1.getValue();
            Polygon hole2 = s2.getKey();
            Section topSection2 = s2.getValue();
            if (isAnyCornerPointOfPolygonAboveSection(hole2, topSection1)) {
                return 1;
            }
            if (isAnyCornerPointOfPolygonAboveSection(hole1, topSection2)) {
                return -1;
            }
            if (isAnySectionOfPolygonAboveSection(hole2, topSection1)) {
                return 1;
            }
            if (isAnySectionOfPolygonAboveSection(hole1, topSection2)) {
                return -1;
            }
            return 0;
        };

        // Sorted entries go into a LinkedHashMap sized for the input, so iteration follows sort
        // order; the merge function keeps the first value, though keys taken from a map are
        // already distinct.
        return StreamSupport.stream(polyTopSectionMap.entrySet())
                            .sorted(c)
                            .collect(Collectors.toMap(Map.Entry::getKey,
                                                      Map.Entry::getValue,
                                                      (e1, e2) -> e1,
                                                      () -> new LinkedHashMap<>(polyTopSectionMap.size())));
    }

    /**
     * Complements the corner test. It catches a hole whose section reaches past both ends of the
     * other top section, whose corners therefore have x values that give no point on that section.
     */
    static boolean isAnySectionOfPolygonAboveSection(Polygon polygon, Section section) {
        return StreamSupport.stream(polygon.getSections())
                            .anyMatch(s -> isSection1AboveSection2(s, section));
    }

    /**
     * True only when section1 spans strictly beyond section2 on both sides in x and its highest
     * endpoint is strictly higher. For example, section1 over x 0..10 with top y 5 against
     * section2 over x 2..8 with top y 3 gives true, while section1 over x 2..10 gives false
     * because it does not reach left of 2.
     */
    static boolean isSection1AboveSection2(Section section1, Section section2) {
        double sec1x1 = section1.getP1().getX();
        double sec1x2 = section1.getP2().getX();
        if (sec1x2 < sec1x1) { // swap x values, if sec1x2 < sec1x1
            final double temp = sec1x2;
            sec1x2 = sec1x1;
            sec1x1 = temp;
        }
        double sec2x1 = section2.getP1().getX();
        double sec2x2 = section2.getP2().getX();
        if (sec2x2 < sec2x1) { // swap x values, if sec2x2 < sec2x1
            final double temp = sec2x2;
            sec2x2 = sec2x1;
            sec2x1 = temp;
        }

        if (sec1x1 >= sec2x1 || sec1x2 <= sec2x2) {
            // section1 has to extend beyond section2 on both the left and the right side
            return false;
        }
        double sec1YMax = Math.max(section1.getP1().getY(), section1.getP2().getY());
        double sec2YMax = Math.max(section2.getP1().getY(), section2.getP2().getY());
        return sec1YMax > sec2YMax;
    }

    static boolean isAnyCornerPointOfPolygonAboveSection(Polygon polygon, Section section) {
        return StreamSupport.stream(polygon.getPoints())
                            .anyMatch(p -> isPointAboveSection(p, section));
    }

    /**
     * Strictly above the section at the point's x. An x that yields no point on the section counts
     * as not above, and so does a point lying exactly on the section.
     */
    static boolean isPointAboveSection(Point point, Section section) {
        final Point pointOnSection = VectorUtils.INSTANCE.computePointOnSectionForXValue(section, point.getX());
        if (pointOnSection == null) {
            return false;
        }
        return pointOnSection.getY() < point.getY();
    }

    /**
     * Keyed by polygon, so holes that are equal as map keys collapse into one entry.
     */
    static Map<Polygon, Section> computeTopSections(List<Polygon> polygons) {
        Map<Polygon, Section> polyTopSectionMap = new HashMap<>(polygons.size());
        for (Polygon polygon : polygons) {
            polyTopSectionMap.put(polygon, computeTopSection(polygon));
        }
        return polyTopSectionMap;
    }

    /**
     * Picks the section that reaches highest in y, or null for a polygon without sections.
     */
    static Section computeTopSection(Polygon polygon) {
        Comparator<Section> comparator = (s1, s2) -> {
            // find highest y point of sections
            final double s1p1y = s1.getP1().getY();
            final double s1p2y = s1.getP2().getY();
            final double s2p1y = s2.getP1().getY();
            final double s2p2y = s2.getP2().getY();
            final double s1Maxy = Math.max(s1p1y, s1p2y);
            final double s2Maxy = Math.max(s2p1y, s2p2y);
            // Ties on top y fall through to a direction test. The vector runs from each section's
            // highest endpoint to its other endpoint, and from P1 to P2 when the section is flat.
            if (s1Maxy != s2Maxy) {
                // compare two doubles
                return Double.compare(s1Maxy, s2Maxy);
            } else {
                // y values are equal, now compare the section vector angle compared to unit vector (0,1)
                final Point s1v = s1Maxy == s1p1y ? s1.getP2().subtract(s1.getP1()).normalize()
                                                  : s1.getP1().subtract(s1.getP2()).normalize();
                final Point s2v = s2Maxy == s2p1y ? s2.getP2().subtract(s2.getP1()).normalize()
                                                  : s2.getP1().subtract(s2.getP2()).normalize();
                final double angle1 = VectorUtils.INSTANCE.vectorAngleInRads(s1v, Point.YUNIT2D);
                final double angle2 = VectorUtils.INSTANCE.vectorAngleInRads(s2v, Point.YUNIT2D);
                if (angle1 == angle2) {
                    return 0;
                }
                // Inverted on purpose for max: the section with the smaller angle to (0,1)
                // compares greater and is the one returned.
                if (angle1 < angle2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };
        return StreamSupport.stream(polygon.getSections())
                            .max(comparator)
                            .orElse(null);
    }
}
