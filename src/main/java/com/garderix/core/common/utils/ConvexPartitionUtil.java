/*
 * Splits a 2D polygon, or a 3D polygon through its XY-plane image, into convex polygons. The
 * public entry points orient the polygon clockwise, derive a recursion limit from the point count,
 * and enter the recursive partitionIntoConvex. That method returns convex input as is; otherwise
 * partitionSingleIntoConvex cuts a greedy convex fan from the first vertex and recurses on what is
 * left. Near the top of the recursion every rotation of the vertex list is tried, and the split
 * with the fewest parts, then the largest smallest angle, is kept; deeper levels take a single
 * greedy cut. An optional path splits five-point polygons with one concave vertex directly.
 */
package com.garderix.core.common.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.AffineTransformationIn3D;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class ConvexPartitionUtil {

    /**
     * Off by default, so five-point polygons go through the rotation search like any other
     * polygon.
     */
    private static final boolean DEFAULT_USE_SMART_PARTITION = false;
    /**
     * Recursion depths up to and including this level try every rotation; with 1, depths 0 and 1
     * both do, so two levels of rotation search are nested.
     */
    private static final int DEFAULT_PARTITION_OPTIMIZATION_RECURSION_LEVEL = 1;

    private final int partitionOptimizationLevel;
    private final boolean useSmartPartition;

    /**
     * Distance below which consecutive points are dropped when an invalid polygon is simplified
     * before partitioning.
     */
    private static final double EPSILON_SIMPLIFICATION = 0.1;

    public ConvexPartitionUtil() {
        this(DEFAULT_PARTITION_OPTIMIZATION_RECURSION_LEVEL, DEFAULT_USE_SMART_PARTITION);
    }

    public ConvexPartitionUtil(int partitionOptimizationLevel, boolean useSmartPartition) {
        this.partitionOptimizationLevel = partitionOptimizationLevel;
        this.useSmartPartition = useSmartPartition;
    }

    /**
     * Returns n orderings of the same polygon, the i-th starting at original point i, so each
     * vertex gets a turn as the greedy fan's anchor.
     */
    private static List<Polygon> buildRotatedEqualityList(Polygon polygon) {
        List<Polygon> polygons = new ArrayList<>();
        int n = polygon.getPoints().size();
        Polygon currentRotatedPolygon = polygon;
        for (int i = 0; i < n; i++) {
            polygons.add(currentRotatedPolygon);
            currentRotatedPolygon = rotateFirstPoint(currentRotatedPolygon);
        }
        return polygons;
    }

    /**
     * Moves the first point to the end, e.g. [p0,p1,p2,p3] becomes [p1,p2,p3,p0]; the shape is
     * unchanged.
     */
    private static Polygon rotateFirstPoint(Polygon polygon) {
        List<Point> points = polygon.getPoints();
        List<Point> rotatedPoints = new ArrayList<>();
        rotatedPoints.addAll(points.subList(1, points.size()));
        rotatedPoints.add(points.get(0));
        return new Polygon(rotatedPoints);
    }

    // Keeps the first point and the points from index listNumber - 1 on, dropping the points in between
    private static Polygon removeFirstPointsAndClose(Polygon polygon, int listNumber) {
        List<Point> newPoints = new ArrayList<>();
        List<Point> oldPoints = polygon.getPoints();
        newPoints.add(oldPoints.get(0));
        // With listNumber 4, [p0..p6] becomes [p0,p3,p4,p5,p6], so the chord p0 to p3 closes what
        // remains after the piece p0..p3 is cut.
        newPoints.addAll(oldPoints.subList(listNumber - 1, oldPoints.size()));
        return new Polygon(newPoints);
    }

    /**
     * Serves as the tie-breaker between partitions with equally many parts; an empty list gives 0.
     */
    private double findPolygonListSmallestAngle(List<Polygon> polygonList) {
        return StreamSupport.stream(polygonList)
                .mapToDouble(Polygon::findSmallestAngle)
                .min()
                .orElse(0);
    }

    /**
     * Depth counts nested partition calls, including each retry from the next vertex after a
     * failed cut; reaching maxDepth throws instead of recursing further.
     */
    private List<Polygon> partitionIntoConvex(Polygon polygon, int depth, int maxDepth) {
        if (depth >= maxDepth) {
            throw new RuntimeException("Max recursion depth exceeded on partitionIntoConvex.");
        }

        if (polygon.isConvex()) {
            List<Polygon> polygonList = new ArrayList<>();
            polygonList.add(polygon);
            return polygonList;
        }
        // Past the optimization level only the current vertex order is tried, so deep calls do not
        // multiply their work by the point count.
        if (depth > partitionOptimizationLevel) {
            return partitionSingleIntoConvex(polygon, depth + 1, maxDepth);
        }
        // The smart path returns null when it does not apply, and control falls through to the
        // rotation search.
        if (useSmartPartition) {
            List<Polygon> polygonList = trySmartPartitionIntoConvex(polygon);
            if (polygonList != null) {
                return polygonList;
            }
        }
        return partitionAllRotatedIntoConvex(polygon, depth, maxDepth);
    }

    private List<Polygon> trySmartPartitionIntoConvex(Polygon polygon) {
        return try5PointPartitionIntoConvex(polygon);
    }

    /**
     * Applies only to a five-point polygon whose vertices all turn one way except one. The concave
     * vertex is named center, its next two neighbours a and b, and its previous two c and aDown,
     * so the side from b to aDown lies opposite it.
     */
    private List<Polygon> try5PointPartitionIntoConvex(Polygon polygon) {
        if (polygon.getPointCount() != 5) {
            return null;
        }
        int concaveIndex = findSingleConcavePointIndex(polygon);
        if (concaveIndex >= 0) {
            List<List<Polygon>> possibleDecompositions = new ArrayList<>();
            Point center = polygon.getPointForIndex(concaveIndex);
            Point a = polygon.getPointForIndexAndShift(concaveIndex, 1);
            Point b = polygon.getPointForIndexAndShift(concaveIndex, 2);
            Point c = polygon.getPointForIndexAndShift(concaveIndex, -1);
            Point aDown = polygon.getPointForIndexAndShift(concaveIndex, -2);
            Section intersectionSection = new Section(b, aDown);
            // There are two cut directions from the concave vertex: one parallel to a→b and one
            // parallel to c→aDown, each a unit step from center.
            Section[] possibleSections = {
                    new Section(center, center.add(b.subtract(a).normalize())),
                    new Section(center, center.add(aDown.subtract(c).normalize())),
            };
            // Each cut that meets side b–aDown splits the pentagon into two quadrilaterals that
            // share the segment from center to the hit point.
            RefStreams.of(possibleSections).forEach(sectionToTestIntersectionWith -> {
                Point intersectionPoint = findIntersectionPoint(intersectionSection, sectionToTestIntersectionWith);
                if (intersectionPoint != null) {
                    List<Polygon> decompositionList = new ArrayList<>();
                    decompositionList.add(new Polygon(b, a, center, intersectionPoint));
                    decompositionList.add(new Polygon(intersectionPoint, center, c, aDown));
                    possibleDecompositions.add(decompositionList);
                }
            });
            if (possibleDecompositions.size() == 0) {
                return null;
            } else if (possibleDecompositions.size() == 1) {
                return possibleDecompositions.get(0);
            }
            return choseBestDecomposition(possibleDecompositions.get(0), possibleDecompositions.get(1));
        }
        return null;
    }

    /**
     * Prefers the split whose two areas are closer in size; on equal ratios the first candidate,
     * the cut parallel to a→b, wins.
     */
    private List<Polygon> choseBestDecomposition(List<Polygon> decomposition1, List<Polygon> decomposition2) {
        double ratio1 = findRatio(decomposition1);
        double ratio2 = findRatio(decomposition2);
        if (ratio1 > ratio2) {
            return decomposition2;
        }
        return decomposition1;
    }

    private double findRatio(List<Polygon> decomposition) {
        double area1 = decomposition.get(0).findSurfaceArea();
        double area2 = decomposition.get(1).findSurfaceArea();
        // Divides the larger area by the smaller, so 1.0 means equal halves; e.g. areas 6 and 2
        // give 3.0.
        return Math.max(area1, area2) / Math.min(area1, area2);
    }

    /**
     * Treats the first returned point's x and y as the positions along section1 and section2. The
     * hit counts only strictly inside section1 and at or beyond the start of section2, so a cut
     * runs from center outward. The second returned point is the location.
     */
    private Point findIntersectionPoint(Section section1, Section section2) {
        Point[] intersection = VectorUtils.INSTANCE.findLineIntersection(section1.getP1(), section1.getP2(), section2.getP1(), section2.getP2());
        if (intersection != null) {
            Point m = intersection[0];
            double coef1 = m.getX();
            double coef2 = m.getY();
            if (coef1 > 0.0 && coef1 < 1.0 && coef2 >= 0) {
                return intersection[1];
            }
        }
        return null;
    }

    /**
     * Computes each vertex's turn from its previous and next neighbours, and returns the one
     * vertex whose turn differs from all the others, or -1. A collinear vertex (turn 0) counts for
     * neither side, so the totals cannot reach the point count and the result is -1.
     */
    private int findSingleConcavePointIndex(Polygon polygon) {
        int pointCount = polygon.getPointCount();
        List<Point> points = polygon.getPoints();

        int countClockwise = 0;
        int countCounterClockwise = 0;
        int indexClockwise = -1;
        int indexCounterClockwise = -1;
        int index = 0;
        for (Point ignored : points) {
            int isClockwise = VectorUtils.INSTANCE.isClockwise(polygon.getPrevPointForIndex(index),
                    polygon.getPointForIndex(index),
                    polygon.getNextPointForIndex(index));
            if (isClockwise > 0) {
                countClockwise++;
                indexClockwise = index;
            } else if (isClockwise < 0) {
                countCounterClockwise++;
                indexCounterClockwise = index;
            }
            index++;
        }
        if (countClockwise == 1 && countCounterClockwise == pointCount - 1) {
            return indexClockwise;
        } else if (countCounterClockwise == 1 && countClockwise == pointCount - 1) {
            return indexCounterClockwise;
        }
        return -1;
    }

    /**
     * Runs one greedy pass per starting vertex and keeps the result with the fewest parts; among
     * equal counts only a strictly larger smallest angle replaces the current best, so earlier
     * rotations keep ties. Example: if rotations give 3, 2 and 2 parts, with smallest angles 0.4
     * and 0.7 for the two-part ones, the second two-part split is kept.
     */
    private List<Polygon> partitionAllRotatedIntoConvex(Polygon polygon, int depth, int maxDepth) {
        List<Polygon> bestPartitionList = null;
        double bestPartitionListSmallestAngle = 0;
        List<Polygon> rotatedPolygons = buildRotatedEqualityList(polygon);
        for (Polygon polygonToPartition : rotatedPolygons) {
            List<Polygon> partitionedPolygonList = partitionSingleIntoConvex(polygonToPartition, depth + 1, maxDepth);
            if (bestPartitionList == null) { // init
                bestPartitionListSmallestAngle = findPolygonListSmallestAngle(partitionedPolygonList);
                bestPartitionList = partitionedPolygonList;
            } else if (partitionedPolygonList.size() < bestPartitionList.size()) { // fewer parts
                bestPartitionListSmallestAngle = findPolygonListSmallestAngle(partitionedPolygonList);
                bestPartitionList = partitionedPolygonList;
            } else if (partitionedPolygonList.size() == bestPartitionList.size()) { // pick bigger smallest angle
                double polygonListSmallestAngle = findPolygonListSmallestAngle(partitionedPolygonList);
                if (polygonListSmallestAngle > bestPartitionListSmallestAngle) {
                    bestPartitionListSmallestAngle = polygonListSmallestAngle;
                    bestPartitionList = partitionedPolygonList;
                }
            }
        }
        return bestPartitionList;
    }

    /**
     * Expects the polygon to be specifically rotated so that the first point to select is the first point of the list.
     */
    private List<Polygon> partitionSingleIntoConvex(Polygon polygon, int nextDepth, int maxDepth) {
        List<Point> points = polygon.getPoints();
        List<Polygon> partitionedPolygonList = new ArrayList<>();
        List<Point> randomConvexLine = new ArrayList<>();
        Iterator<Point> iterator = points.iterator();
        // At least three points are required, because the loop takes a third point without
        // checking hasNext.
        randomConvexLine.add(iterator.next());
        randomConvexLine.add(iterator.next());

        while (true) {
            Point addedPoint = iterator.next();
            // This is the closing chord from the candidate back to the anchor; the fan stays a
            // valid piece only if the chord crosses no edge and its midpoint lies inside the
            // polygon.
            Section newSection = new Section(addedPoint, randomConvexLine.get(0));
            Point freshMidPoint = newSection.getMidPoint();
            boolean isIntersectingWithPolygon = isSectionIntersectingWithPolygon(polygon, newSection);
            boolean isInsidePolygon = polygon.is2DPointInside2DPolygon(freshMidPoint);
            // The turns at the fan's last point and at its anchor must not be negative, which
            // keeps the growing piece convex for the clockwise order set by the public entry
            // points.
            int clockwise1 = VectorUtils.INSTANCE.isClockwise(addedPoint, randomConvexLine.get(randomConvexLine.size() - 2), randomConvexLine.get(randomConvexLine.size() - 1));
            int clockwise2 = VectorUtils.INSTANCE.isClockwise(addedPoint, randomConvexLine.get(0), randomConvexLine.get(1));
            if (!isIntersectingWithPolygon && isInsidePolygon && clockwise1 >= 0 && clockwise2 >= 0) {
                randomConvexLine.add(addedPoint);
                // If every point is accepted, the whole polygon is already a convex fan and is
                // added unchanged.
                if (!iterator.hasNext()) {
                    partitionedPolygonList.add(polygon);
                    break;
                }
            } else {
                // no convex part could be cut from the first point, retry starting from the next one
                if (randomConvexLine.size() < 3) {
                    // This retry raises the depth, so a polygon with no usable anchor ends in the
                    // max-depth exception instead of looping.
                    partitionedPolygonList.addAll(partitionIntoConvex(rotateFirstPoint(polygon), nextDepth, maxDepth));
                    break;
                }
                // Cuts the accepted chain as one convex piece and recurses on the rest, which is
                // closed by the chord from the anchor to the chain's last point.
                partitionedPolygonList.add(new Polygon(randomConvexLine));
                Polygon remainingPolygon = removeFirstPointsAndClose(polygon, randomConvexLine.size());
                partitionedPolygonList.addAll(partitionIntoConvex(remainingPolygon, nextDepth, maxDepth));
                break;
            }
        }
        return partitionedPolygonList;
    }

    /**
     * Reports whether newSection crosses any edge other than those sharing an exact endpoint with
     * it. Crossings count within 1e-5 beyond each end of both segments, so touching an edge near
     * its ends also counts. A null result from the delta computation counts as no crossing.
     */
    public boolean isSectionIntersectingWithPolygon(Polygon polygon, Section newSection) {
        for (Section section : polygon.getSections()) {
            if (!section.getP1().equals(newSection.getP1())
                    && !section.getP1().equals(newSection.getP2())
                    && !section.getP2().equals(newSection.getP1())
                    && !section.getP2().equals(newSection.getP2())) {
                Point m = VectorUtils.INSTANCE.findLineIntersectionDeltas(section.getP1(), section.getP2(), newSection.getP1(), newSection.getP2());
                if (m != null) {
                    double coef1 = m.getX();
                    double coef2 = m.getY();

                    double epsilonRatio = 1e-5;
                    if ((coef1 > -epsilonRatio && coef1 < 1.0 + epsilonRatio) && (coef2 > -epsilonRatio && coef2 < 1.0 + epsilonRatio)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Orients the polygon clockwise if needed and splits it into convex parts.
     */
    public List<Polygon> partitionIntoConvex(Polygon polygon) {
        // The greedy turn tests expect clockwise order, so a counterclockwise input is reversed
        // first.
        if (!polygon.isClockwise()) {
            polygon = polygon.reverse();
        }
        int maxDepth = findMaxRecursionDepth(polygon);
        // Starting at depth 0 enables the rotation search at the top levels; the returned list
        // cannot be modified.
        return Collections.unmodifiableList(partitionIntoConvex(polygon, 0, maxDepth));
    }

    /**
     * Works like partitionIntoConvex but starts at depth 2, past the default optimization level of
     * 1, so only the given vertex order is tried; a level of 2 or more would still search
     * rotations at depth 2.
     */
    public List<Polygon> partitionIntoConvexFast(Polygon polygon) {
        if (!polygon.isClockwise()) {
            polygon = polygon.reverse();
        }
        int maxDepth = findMaxRecursionDepth(polygon);
        return Collections.unmodifiableList(partitionIntoConvex(polygon, 2, maxDepth));
    }

    /**
     * Clamps n squared to the range 1000 to 10000: 20 points give 1000, 50 give 2500, and 200 give
     * 10000.
     */
    private int findMaxRecursionDepth(Polygon polygon) {
        int pointCount = polygon.getPointCount();
        int maxDepth = Math.min(10000, Math.max(1000, pointCount * pointCount));
        return maxDepth;
    }

    /**
     * An invalid polygon gets one simplification attempt; if that fails, the result is an empty
     * list rather than an exception.
     */
    public List<Polygon> partitionIntoConvexFastWithValidation(Polygon polygon) {
        if (!polygon.validatePolygon()) {
            polygon = trySimplifyPolygon(polygon);
            if (polygon == null) {
                return Collections.emptyList();
            }
        }
        return partitionIntoConvexFast(polygon);
    }


    /**
     * Validates and partitions the polygon's XY-plane image, then maps every point of each part
     * back through the inverse of getAffineTransformationToXYPlane, returning the parts in the
     * input's 3D coordinates.
     */
    public List<Polygon> convexPartitionForPolygonIn3D(Polygon polygonIn3D) {
        Polygon polygon2D = polygonIn3D.getXYPlanePolygon();
        if (!polygon2D.validatePolygon()) {
            polygon2D = trySimplifyPolygon(polygon2D);
            if (polygon2D == null) {
                return Collections.emptyList();
            }
        }

        AffineTransformationIn3D transform = polygonIn3D.getAffineTransformationToXYPlane();
        Function<Polygon, Polygon> applyInversionTransformationOnPolygon =
                polygonFor2Dplane -> new Polygon(StreamSupport.stream(polygonFor2Dplane.getPoints())
                        .map(transform::applyInverse)
                        .collect(Collectors.toList()));
        return StreamSupport.stream(partitionIntoConvexFast(polygon2D))
                .map(applyInversionTransformationOnPolygon)
                .collect(Collectors.toList());
    }

    /**
     * Drops consecutive points closer than EPSILON_SIMPLIFICATION and keeps the result only if it
     * then validates; otherwise returns null.
     */
    private Polygon trySimplifyPolygon(Polygon polygon) {
        Polygon polygonSimplified = polygon.removeConsecutivePointsCloserThanEpsilon(EPSILON_SIMPLIFICATION);
        if (polygonSimplified == null) {
            return null;
        }
        if (polygonSimplified.validatePolygon()) {
            return polygonSimplified;
        }
        return null;
    }
}
