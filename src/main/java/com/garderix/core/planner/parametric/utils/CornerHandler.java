/*
 * Appends the path points and heading vectors that join two consecutive line segments at a corner.
 * The constructor picks one behaviour for inside corners and one for outside corners, and handle
 * routes each call to the matching strategy. Both strategies write into the caller's pathPts and
 * headings lists, usually adding a point twice so one entry ends a segment and the next starts the
 * following one, with one heading per segment. Simple-intersection modes extend the two segments
 * to where their lines meet through getIntersectionPoint, while the other modes join the segment
 * ends directly or with a short arc.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils;

import java.util.List;

/**
 * Common corner handling functionalities.
 */
public class CornerHandler {

    /**
     * Full runs the same code as SimpleIntersection; NotFull joins the end of the first segment
     * straight to the start of the second.
     */
    public enum InsideCornerType {
        Full,
        NotFull,
        SimpleIntersection
    }

    /**
     * Curved inserts a four-step arc around the corner, NotCurved joins the segment ends directly,
     * and SimpleIntersection meets at the crossing point of the extended lines.
     */
    public enum OutsideCornerType {
        Curved,
        NotCurved,
        SimpleIntersection
    }

    /**
     * Shared call shape of both strategies; implementations append to path and headingVectors
     * instead of returning a result.
     */
    private interface CornerStrategy {
        void execute(Point intersect, Point firstP1, List<Point> firstLine, List<Point> secondLine, List<Point> path, List<Point> headingVectors, double verticalOffset);
    }

    /**
     * Both strategies are built once in the constructor and apply the chosen type to every later
     * corner.
     */
    InsideCornerStrategy icStrategy;

    OutsideCornerStrategy ocStrategy;

    InsideCornerType insideCornerType;
    OutsideCornerType outsideCornerType;

    public CornerHandler(InsideCornerType icType, OutsideCornerType ocType) {
        icStrategy = new InsideCornerStrategy(icType);
        ocStrategy = new OutsideCornerStrategy(ocType);
        insideCornerType = icType;
        outsideCornerType = ocType;
    }

    /**
     * Handles corner with given arguments.
     *
     * @param inside   True if creating inner corner
     * @param centre   Intersect point of two line segments
     * @param previous Last point of previous line segment
     * @param before   Line segment preceding corner
     * @param after    Line segment following direction of corner
     * @param pathPts  Initialized list of corner points
     * @param headings Initialized list of heading vectors of corners
     * @param distance Safety buffer length
     */
    public void handle(boolean inside, Point centre, Point previous, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
        // before and after must each hold at least two points, since the strategies read index 0
        // and 1 of them.
        if (inside) {
            icStrategy.execute(centre, previous, before, after, pathPts, headings, distance);
        } else {
            ocStrategy.execute(centre, previous, before, after, pathPts, headings, distance);
        }
    }

    /**
     * Finds where the line through before's first two points crosses the line through after's
     * first two points, scaling before's direction by the first delta from
     * findLineIntersectionDeltas.
     */
    private Point getIntersectionPoint(Point centre, List<Point> before, List<Point> after) {
        Point p0 = before.get(0);
        Point p1 = before.get(1);

        Point q0 = after.get(0);
        Point q1 = after.get(1);


        Point deltas = VectorUtils.INSTANCE.findLineIntersectionDeltas(p0, p1, q0, q1);

        // With no deltas the factor becomes 1, so the result is before's second point; for example
        // p0 (0,0) and p1 (2,0) give (2,0).
        double delta1Mag = (deltas == null) ? 1 : deltas.getX();
        // A negative factor puts the crossing behind p0 along p0 to p1; callers then add nothing
        // for this corner.
        if (delta1Mag < 0) {
            return null;
        }
        Point v2 = p1.subtract(p0);
        // Example: p0 (0,0), p1 (2,0) and factor 1.5 give (3,0), past the end of the segment.
        return p0.add(v2.multiply(delta1Mag));
    }


    /**
     * Non-static, so it can call the enclosing handler's getIntersectionPoint.
     */
    private class InsideCornerStrategy implements CornerStrategy {

        private InsideCornerType type;

        public InsideCornerStrategy(InsideCornerType type) {
            this.type = type;
        }

        private void executeF(Point centre, Point firstP1, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            executeSI(centre, firstP1, before, after, pathPts, headings, distance);
        }

        private void executeNF(Point centre, Point firstP1, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            Point firstEnd = before.get(1);
            Point secondStart = after.get(0);

            // Two points form one straight segment from the first segment's end to the second's
            // start, with one heading measured from firstP1.
            pathPts.add(firstEnd);

            pathPts.add(secondStart);
            headings.add(secondStart.subtract(firstP1));
        }

        private void executeSI(Point centre, Point firstP1, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            Point intersection = getIntersectionPoint(centre, before, after);
            if (intersection == null) return;
            // prevCount is read before anything is added, so index prevCount - 1 is the last point
            // already in the path; the turn check runs only when the path holds more than two
            // points.
            int prevCount = pathPts.size();
            if (pathPts.size() > 2) {
                Point firstStart = before.get(0);
                Point firstEnd = before.get(1);
                Point secondEnd = after.get(1);

                Point firstStartVector = firstStart.subtract(centre);
                Point firstEndVector = firstEnd.subtract(centre);
                Point secondEndVector = secondEnd.subtract(firstP1);

                // Compares the turn sense of the corner itself with the turn from the last path
                // point through the intersection to the second segment's end.
                int mainDirection = VectorUtils.INSTANCE.isClockwise(firstStartVector, firstEndVector, secondEndVector);
                int intersectDirection = VectorUtils.INSTANCE.isClockwise(pathPts.get(prevCount - 1), intersection, secondEnd);
                // When the two senses differ, the midpoint of the last path point and the second
                // end replaces the intersection; for example (0,0) and (4,2) give (2,1), and its
                // heading starts at the midpoint of firstP1 and centre.
                if (mainDirection != intersectDirection) {
                    Point myPathPt = pathPts.get(prevCount - 1).add(secondEnd).multiply(0.5);
                    pathPts.add(myPathPt);
                    pathPts.add(myPathPt);
                    headings.add(myPathPt.subtract(firstP1.add(centre).multiply(0.5)));
                    return;
                }
            }
            // Added twice so the point ends the incoming segment and starts the outgoing one.
            pathPts.add(intersection);
            pathPts.add(intersection);
            headings.add(intersection.subtract(firstP1));
        }

        @Override
        public void execute(Point centre, Point firstP1, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            // Any type other than Full or SimpleIntersection, that is NotFull, falls to executeNF.
            if (type == InsideCornerType.Full) {
                executeF(centre, firstP1, before, after, pathPts, headings, distance);
            } else if (type == InsideCornerType.SimpleIntersection) {
                executeSI(centre, firstP1, before, after, pathPts, headings, distance);
            } else {
                executeNF(centre, firstP1, before, after, pathPts, headings, distance);
            }
        }
    }

    private class OutsideCornerStrategy implements CornerStrategy {

        private OutsideCornerType type;

        public OutsideCornerStrategy(OutsideCornerType type) {
            this.type = type;
        }

        private void executeC(Point intersect, Point previous, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            Point firstEnd = before.get(1);
            Point secondStart = after.get(0);

            Point firstEndVector = firstEnd.subtract(intersect);

            // The angle between the two direction vectors is split into four equal steps, giving
            // three intermediate directions.
            double angle = VectorUtils.INSTANCE.vectorAngleInRadsWithDirection(intersect, previous, true);
            double angleInc = 0.25 * angle;
            Point dir1, dir2, dir3;

            // Below π the directions are rotated clockwise from intersect; otherwise the
            // complementary angle is split and rotated from previous, filling dir3 down to dir1.
            // For example π/2 gives steps of π/8 from intersect, and 3π/2 also gives π/8 steps,
            // starting at previous.
            if (angle < Math.PI) {
                dir1 = VectorUtils.INSTANCE.clockwise2DRotate(intersect, angleInc);
                dir2 = VectorUtils.INSTANCE.clockwise2DRotate(dir1, angleInc);
                dir3 = VectorUtils.INSTANCE.clockwise2DRotate(dir2, angleInc);
            } else {
                angleInc = 0.25 * (Math.PI * 2 - angle);
                dir3 = VectorUtils.INSTANCE.clockwise2DRotate(previous, angleInc);
                dir2 = VectorUtils.INSTANCE.clockwise2DRotate(dir3, angleInc);
                dir1 = VectorUtils.INSTANCE.clockwise2DRotate(dir2, angleInc);
            }

            // Arc points are offsets of firstEndVector by each direction, in the order p0, p1, p2.
            Point p1 = firstEndVector.add(dir2);
            Point p0 = firstEndVector.add(dir1);
            Point p2 = firstEndVector.add(dir3);
            // Adds ten points, with firstEnd, p0, p1, p2 and secondStart each added twice, plus
            // five headings.
            pathPts.add(firstEnd);
            pathPts.add(firstEnd);

            pathPts.add(p0);
            headings.add(firstEnd.subtract(dir1));

            pathPts.add(p0);
            pathPts.add(p1);
            headings.add(p0.subtract(dir2));

            pathPts.add(p1);
            pathPts.add(p2);
            headings.add(firstEndVector);

            pathPts.add(p2);
            pathPts.add(secondStart);
            headings.add(p2.subtract(dir3));

            pathPts.add(secondStart);
            headings.add(secondStart.subtract(previous));
        }

        /**
         * Same two segment ends as the inside NotFull case, but the heading starts at previous.
         */
        private void executeNC(Point intersect, Point previous, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            Point firstEnd = before.get(1);
            Point secondStart = after.get(0);

            pathPts.add(firstEnd);
            pathPts.add(secondStart);
            headings.add(secondStart.subtract(previous));
        }

        private void executeSI(Point intersect, Point previous, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            Point intersection = getIntersectionPoint(intersect, before, after);
            // Nothing is added when the lines cross behind before's start.
            if (intersection == null) return;
            pathPts.add(intersection);
            pathPts.add(intersection);
            headings.add(intersection.subtract(previous));
        }

        @Override
        public void execute(Point intersect, Point previous, List<Point> before, List<Point> after, List<Point> pathPts, List<Point> headings, double distance) {
            // NotCurved, and any other value, falls to executeNC.
            if (type == OutsideCornerType.Curved) {
                executeC(intersect, previous, before, after, pathPts, headings, distance);
            } else if (type == OutsideCornerType.SimpleIntersection) {
                executeSI(intersect, previous, before, after, pathPts, headings, distance);
            } else {
                executeNC(intersect, previous, before, after, pathPts, headings, distance);
            }
        }
    }

    public InsideCornerType getInsideCornerType() {
        return insideCornerType;
    }

    public OutsideCornerType getOutsideCornerType() {
        return outsideCornerType;
    }



}
