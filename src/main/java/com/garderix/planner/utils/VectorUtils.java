/*
 * Static 2D geometry helpers: clipping a segment to the projected view port, classifying the turn
 * of three points, and wrapping points in a convex hull. The hull builder calls the turn test to
 * pick each next vertex.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.planner.entities.ViewPort;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.function.BiFunction;
import java8.util.function.Function;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

import static com.garderix.shared.utils.UtilsKt.doubleEqualsWithEpsilon;

public class VectorUtils {

    /**
     * Returns the part of start-end inside the projected view-port rectangle, or null when none is
     * visible or an endpoint is null. Points are start + t*(end-start); edges 0 to 3 (left, right,
     * bottom, top) narrow the visible range [t0, t1].
     */
    public static Pair<Point, Point> clipXYPlaneLineSegmentToXYViewPort(Point start, Point end, ViewPort viewPort) {
        if (start == null || end == null) {
            return null;
        }

        double x1 = start.getX();
        double y1 = start.getY();
        double x2 = end.getX();
        double y2 = end.getY();
        double xMin = viewPort.getProjectedViewPortMinX();
        double xMax = viewPort.getProjectedViewPortMaxX();
        double yMin = viewPort.getProjectedViewPortMinY();
        double yMax = viewPort.getProjectedViewPortMaxY();

        double dx = x2 - x1;
        double dy = y2 - y1;

        // p[k] is how fast the segment moves outward across edge k, q[k] how far start lies inside
        // it. Example with view port 0..10 on both axes and segment (-5,5) to (5,5): p =
        // {-10,10,0,0}, q = {-5,15,5,5}.
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {x1 - xMin, xMax - x1, y1 - yMin, yMax - y1};
        // The bounds start unbounded rather than at 0 and 1. That is why "nothing to clip" tests
        // t0 <= 0 and t1 >= 1.
        double t0 = Double.NEGATIVE_INFINITY;
        double t1 = Double.POSITIVE_INFINITY;

        // Snaps an intersection point onto the nearest view port edge
        BiFunction<Double, Double, Point> snapToNearestEdge = (xint, yint) -> {
            Map<Double, Point> distances = new HashMap<>(4);
            distances.put(Math.abs(xint - xMin), new Point(xMin, yint));
            distances.put(Math.abs(xMax - xint), new Point(xMax, yint));
            distances.put(Math.abs(yint - yMin), new Point(xint, yMin));
            distances.put(Math.abs(yMax - yint), new Point(xint, yMax));

            return StreamSupport.stream(distances.entrySet())
                    .min((e1, e2) -> Double.compare(e1.getKey(), e2.getKey()))
                    .map(Map.Entry::getValue)
                    .orElse(new Point(xint, yint));
        };

        for (int edge = 0; edge < 4; edge++) {
            // Parallel to this edge: outside it when q is below -1e-5, on its line when q is near
            // 0, otherwise strictly inside, where the edge sets no limit.
            if (doubleEqualsWithEpsilon(p[edge], 0, 1e-5)) {
                if (q[edge] < -1e-5) {
                    return null;
                } else {
                    if (doubleEqualsWithEpsilon(q[edge], 0, 1e-5)) {
                        // On the edge line, reject when the segment's span along the edge (y for
                        // edges 0 and 1, x for 2 and 3) misses the view port, else return it
                        // clamped to the view port.
                        if (edge < 2 ? (Math.max(y1, y2) < yMin || Math.min(y1, y2) > yMax)
                                : (Math.max(x1, x2) < xMin || Math.min(x1, x2) > xMax)) {
                            return null;
                        }
                        switch (edge) {
                            case 0 -> {
                                double yEnd1 = y1 < yMin ? yMin : y1 > yMax ? yMax : y1;
                                double yEnd2 = y2 < yMin ? yMin : y2 > yMax ? yMax : y2;
                                return new Pair<>(new Point(xMin, yEnd1), new Point(xMin, yEnd2));
                            }
                            case 1 -> {
                                double yEnd1 = y1 < yMin ? yMin : y1 > yMax ? yMax : y1;
                                double yEnd2 = y2 < yMin ? yMin : y2 > yMax ? yMax : y2;
                                return new Pair<>(new Point(xMax, yEnd1), new Point(xMax, yEnd2));
                            }
                            case 2 -> {
                                double xEnd1 = x1 < xMin ? xMin : x1 > xMax ? xMax : x1;
                                double xEnd2 = x2 < xMin ? xMin : x2 > xMax ? xMax : x2;
                                return new Pair<>(new Point(xEnd1, yMin), new Point(xEnd2, yMin));
                            }
                            case 3 -> {
                                double xEnd1 = x1 < xMin ? xMin : x1 > xMax ? xMax : x1;
                                double xEnd2 = x2 < xMin ? xMin : x2 > xMax ? xMax : x2;
                                return new Pair<>(new Point(xEnd1, yMax), new Point(xEnd2, yMax));
                            }
                        }
                    }
                }
            } else {
                // r is where the segment's line crosses this edge. Entering (p < 0) raises t0,
                // leaving (p > 0) lowers t1; in the example t0 = -5/-10 = 0.5 and t1 = 15/10 =
                // 1.5.
                double r = q[edge] / p[edge];
                if (p[edge] < 0.0 && t0 < r) {
                    t0 = r;
                } else if (p[edge] > 0.0 && t1 > r) {
                    t1 = r;
                }
            }
        }

        // Entry after exit means the line passes outside the rectangle.
        if (t0 > t1) {
            return null;
        }

        // Nothing to clip
        if (t0 <= 0 && 1 <= t1) {
            return new Pair<>(start, end);
        }

        // In the example t1 = 1.5 fails this test, so the next branch cuts only the start: (-5 +
        // 0.5*10, 5) = (0,5), snapped onto the left edge, while (5,5) is kept.
        if ((0.0 < t0 && t0 < t1) & (t1 < 1.0)) {
            // Clip start and end point
            Point newStart = snapToNearestEdge.apply(x1 + t0 * dx, y1 + t0 * dy);
            Point newEnd = snapToNearestEdge.apply(x1 + t1 * dx, y1 + t1 * dy);
            return new Pair<>(newStart, newEnd);
        } else if (0.0 < t0 && t0 < 1.0) {
            // Clip start point
            Point newStart = snapToNearestEdge.apply(x1 + t0 * dx, y1 + t0 * dy);
            Point newEnd = end;
            return new Pair<>(newStart, newEnd);
        } else if (0.0 < t1 && t1 < 1.0) {
            // Clip end point
            Point newStart = start;
            Point newEnd = snapToNearestEdge.apply(x1 + t1 * dx, y1 + t1 * dy);
            return new Pair<>(newStart, newEnd);
        }

        // Segment lies outside the view port
        return null;
    }

    /**
     * Returns 1 for a clockwise turn p1 -> p2 -> p3 with y taken as pointing up, -1 for
     * counter-clockwise and 0 within epsilon of straight. Both legs are normalised, so leg lengths
     * do not affect the result.
     */
    public static int isClockwiseWithEpsilon(Point p1, Point p2, Point p3, double epsilon) {
        if(p1.is3Point() || p2.is3Point() || p3.is3Point()) {
            throw new RuntimeException("3d points not supported");
        }

        Point startPoint = Point.ZERO2;

        // With startPoint at the origin, the triangle (origin, a, a + b) built from unit leg
        // directions a and b turns the same way as the input.
        Point point1 = p2.subtract(p1).normalize();
        Point point2 = point1.add(p3.subtract(p2).normalize());
        Point point3 = startPoint;

        BiFunction<Point, Point, Double> loopPart = (Point pt1, Point pt2) -> (pt2.getX() - pt1.getX())*(pt2.getY() + pt1.getY());

        // Summing (x2 - x1)(y2 + y1) over the edges gives twice the signed area, positive when
        // clockwise. For (0,0),(1,0),(1,1): terms 0 + 0 + (0-1)(1+0) = -1, so -1.
        double result = loopPart.apply(point3, point1) + loopPart.apply(point1, point2) + loopPart.apply(point2, point3);
        if (doubleEqualsWithEpsilon(result, 0, epsilon)) {
            return 0;
        } else if (result > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Gift wrapping: from the point with the lowest x, then lowest y, each step scans all unique
     * points for the next vertex, stopping when the walk returns to the start or has used every
     * unique point. Up to three points come back as an unordered copy without deduplication; only
     * the first point is checked for being 3D.
     */
    public static List<Point> computeConvexHullPointsWithElevations(List<Point> points, Function<Point, Double> elevationFunction) {
        if (points.size() == 0) {
            return Collections.emptyList();
        } else if(points.get(0).is3Point()) {
            throw new RuntimeException("3d points not supported");
        } else if (points.size() <= 3) {
            return Lists.newArrayList(points);
        }

        // Duplicates are removed so they do not count toward the size limit that ends the walk.
        Set<Point> uniquePoints = new HashSet<>(points);
        List<Point> convexHullPoints = new ArrayList<>(uniquePoints);
        Set<Point> visitedPoints = null;
        if (elevationFunction != null) {
            visitedPoints = new HashSet<>();
        }
        Point firstPoint = StreamSupport.stream(convexHullPoints)
                .min((p1, p2) -> {
                    int diff = Double.compare(p1.getX(), p2.getX());
                    if (diff == 0) {
                        diff = Double.compare(p1.getY(), p2.getY());
                    }
                    return diff;
                }).get();
        List<Point> result = new ArrayList<>();
        int currentIndex = 0;
        Point currentPoint = firstPoint;
        while (true) {
            result.add(currentPoint);

            if (result.size() >= uniquePoints.size()) {
                break;
            }

            if (visitedPoints != null) {
                visitedPoints.add(currentPoint);
            }

            // If the first entry is the current point, the first other point examined replaces it
            // unconditionally.
            Point wantedNextPoint = convexHullPoints.get(0);
            Point centerPoint = result.get(currentIndex);

            final Set<Point> finalVisitedPoints = visitedPoints;
            for (int index = 1; index < convexHullPoints.size(); index++) {
                Point checkPoint = convexHullPoints.get(index);
                // True when checkPoint is farther from centerPoint than p, so the farther
                // collinear point wins and mid-edge points are skipped. With elevations, a visited
                // checkPoint never wins, and unless all three elevations match the result is
                // inverted, so nearer collinear points stay on the hull.
                Function<Point, Boolean> checkPointFurther = (p) -> {
                    double pDistance = centerPoint.distanceFrom(p);
                    double checkPointDistance = centerPoint.distanceFrom(checkPoint);
                    boolean strictResult = pDistance < checkPointDistance;
                    if (elevationFunction == null) {
                        return strictResult;
                    } else {
                        if (finalVisitedPoints.contains(checkPoint)) {
                            return false;
                        }
                        double baseElevation = elevationFunction.apply(centerPoint);
                        double elevationDiffFromFirst = elevationFunction.apply(p);
                        double elevationDiffFromSecond = elevationFunction.apply(checkPoint);
                        if (baseElevation == elevationDiffFromFirst && elevationDiffFromFirst ==  elevationDiffFromSecond) {
                            return strictResult;
                       } else {
                           return !strictResult;
                       }
                    }
                };

                if (!wantedNextPoint.equals(currentPoint)) {
                    if (checkPoint.equals(centerPoint)) {
                        continue;
                    }
                    // The candidate is kept when checkPoint lies clockwise of centre -> candidate,
                    // or is collinear and not preferred; otherwise checkPoint replaces it. After
                    // the scan no point lies counter-clockwise of the chosen edge, so the hull is
                    // traced clockwise.
                    int clockWise = isClockwiseWithEpsilon(centerPoint, wantedNextPoint, checkPoint, 1e-4);
                    if (clockWise == 1 || (clockWise == 0 && !checkPointFurther.apply(wantedNextPoint))) {
                        continue;
                    }
                }

                wantedNextPoint = checkPoint;
            }

            currentIndex++;
            // Reaching the first point closes the hull without appending it twice.
            if (wantedNextPoint.equals(result.get(0))) {
                break;
            }
            currentPoint = wantedNextPoint;
        }

        return result;
    }
}
