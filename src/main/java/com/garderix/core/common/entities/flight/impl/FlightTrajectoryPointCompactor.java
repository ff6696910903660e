/*
 * Keeps an append-only list of trajectory samples and, for each new sample, the earliest earlier
 * index it could connect to directly without any sample in between straying from that straight
 * connection. addPoint stores this back-link for each index. computeBestPath follows the links
 * from the last sample back to index 0 and reverses them, which gives the thinned path.
 * clearLeavingLast restarts the list from the most recent sample and counts the restarts, and
 * computeBestPathWithCompactedCount reports that count with the path. The public methods are
 * synchronized on the instance, which guards both collections and the counter.
 */
package com.garderix.core.common.entities.flight.impl;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Compacts a recorded trajectory by skipping points that lie close enough to the line between their neighbours.
 */
public class FlightTrajectoryPointCompactor {

    /**
     * This counts the clearLeavingLast calls since construction and is never reset.
     */
    private int compactedCount = 0;
    private ArrayList<FlightTrajectoryPoint> points = new ArrayList<>();
    /**
     * Maps a point index to the earlier index it links back to. Index 0 has no entry, and that
     * ends the walk in computeBestPath.
     */
    private Map<Integer, Integer> skipIndexes = new HashMap<>();

    /**
     * These are the tolerances: 0.25 m of distance from the line, then degrees of yaw and gimbal
     * deviation from the values interpolated by distance.
     */
    private static final double DEFAULT_METERS_ALLOWED = 0.25;
    private static final double DEFAULT_GIMBAL_DEGREE = 2.0;
    private static final double DEFAULT_YAW_DEGREE = 4;

    public synchronized void addPoint(FlightTrajectoryPoint newPoint) {
        if (points.size() > 0) {
            // This must run before the add, while points.size() still equals the index the new
            // point is about to get.
            skipIndexes.put(points.size(), findFarthestSkipIndex(newPoint));
        }
        points.add(newPoint);
    }

    private int findFarthestSkipIndex(FlightTrajectoryPoint newPoint) {
        // With one stored point, only index 0 can be linked and no point lies between, so there is
        // nothing to test.
        if (points.size() <= 1) {
            return 0;
        }
        // The previous point can always be reached. The loop then tries earlier starts and stops
        // at the first one that fails, so it never tries an earlier start beyond a failing one.
        int farthest = points.size() - 1;
        boolean acceptable = true;
        // For example, with points 0 to 2 in a straight line and a new point in line with them,
        // i=1 tests point 2 and i=0 tests points 1 and 2. Both pass, so the loop returns 0 and the
        // new point links straight to index 0.
        for (int i = points.size() - 2; i >= 0; i--) {
            if (!acceptable) {
                break;
            }
            acceptable = acceptanceFunctionAllPointsBetween(points, i, newPoint);
            if (acceptable) {
                farthest = i;
            }
        }
        return farthest;
    }

    public synchronized ArrayList<FlightTrajectoryPoint> computeBestPath() {
        ArrayList<FlightTrajectoryPoint> result = new ArrayList<>();
        Integer lastIndex = points.size() - 1;
        // get returns null for index 0, which ends the walk. An empty list starts at -1 and gives
        // an empty path.
        while (lastIndex != null && lastIndex >= 0) {
            result.add(points.get(lastIndex));
            lastIndex = skipIndexes.get(lastIndex);
        }
        // The links are collected newest first. For example, links 3→0, 2→1 and 1→0 give 3, 0,
        // which this reverses to [0, 3].
        Collections.reverse(result);
        return result;
    }

    public synchronized Pair<Integer, ArrayList<FlightTrajectoryPoint>> computeBestPathWithCompactedCount() {
        return new Pair<>(compactedCount, computeBestPath());
    }

    public synchronized int getCurrentPointCount() {
        return points.size();
    }

    /**
     * Only the last point survives. It sits at index 0 with no link, so the next path starts from
     * it.
     */
    public synchronized void clearLeavingLast() {
        skipIndexes.clear();
        compactedCount += 1;
        FlightTrajectoryPoint lastPoint = null;
        if (points.size() > 0) {
            lastPoint = points.get(points.size() - 1);
        }
        points.clear();
        if (lastPoint != null) {
            points.add(lastPoint);
        }
    }

    private static boolean acceptanceFunctionAllPointsBetween(List<FlightTrajectoryPoint> points, int fromIdx, FlightTrajectoryPoint toPoint) {
        FlightTrajectoryPoint fromPoint = points.get(fromIdx);
        // Every stored point after fromIdx must pass. The new point is not in the list yet, so the
        // loop runs to the end of the list.
        for (int i = fromIdx + 1; i < points.size(); i++) {
            if (!acceptanceFunctionTwoPoints(fromPoint, points.get(i), toPoint)) {
                return false;
            }
        }
        return true;
    }

    private static boolean acceptanceFunctionTwoPoints(FlightTrajectoryPoint fromPoint, FlightTrajectoryPoint betweenPoint, FlightTrajectoryPoint toPoint) {

        // start translate coords
        Point origin = betweenPoint.getDronePosition().getPoint();
        // The end positions are converted to metres relative to the geographic position of the
        // point in between, and that point is then placed at (0, 0, its own altitude).
        Point fromPointPoint = GeoUtils.INSTANCE.geoToCartesianMeters(origin, fromPoint.getDronePosition().getPoint());
        Point toPointPoint = GeoUtils.INSTANCE.geoToCartesianMeters(origin, toPoint.getDronePosition().getPoint());
        Point betweenPointPoint = new Point(0, 0, origin.getAltitude());

        // The three checks stop at the first tolerance that is exceeded, and that rejects the
        // point.
        double distance = distancePointFromLine(fromPointPoint, betweenPointPoint, toPointPoint);
        if (distance > DEFAULT_METERS_ALLOWED) {
            return false;
        }
        if (yawDelta(fromPoint, betweenPoint, toPoint, fromPointPoint, betweenPointPoint, toPointPoint) > DEFAULT_YAW_DEGREE) {
            return false;
        }
        if (gimbalDelta(fromPoint, betweenPoint, toPoint, fromPointPoint, betweenPointPoint, toPointPoint) > DEFAULT_GIMBAL_DEGREE) {
            return false;
        }

        return true;
    }

    private static double distancePointFromLine(
            Point fromPointPoint,
            Point betweenPointPoint,
            Point toPointPoint
    ) {
        // The point in between is passed first and is measured against the line defined by the
        // from and to points.
        return VectorUtils3D.INSTANCE.distanceOfPointToLine(betweenPointPoint, fromPointPoint, toPointPoint);
    }

    private static double yawDelta(
            FlightTrajectoryPoint fromPoint,
            FlightTrajectoryPoint betweenPoint,
            FlightTrajectoryPoint toPoint,
            Point fromPointPoint,
            Point betweenPointPoint,
            Point toPointPoint
    ) {
        Yaw fromYaw = fromPoint.getDronePosition().getYaw();
        Yaw toYaw = toPoint.getDronePosition().getYaw();
        Yaw betweenYaw = betweenPoint.getDronePosition().getYaw();
        // If any of the three yaws is missing, this check gives 0 and cannot reject the point.
        if (fromYaw != null && toYaw != null && betweenYaw != null) {
            return _interpolatedYawDelta(
                    fromPointPoint,
                    betweenPointPoint,
                    toPointPoint,
                    fromYaw,
                    betweenYaw,
                    toYaw
            );
        }
        return 0;
    }

    private static double gimbalDelta(
            FlightTrajectoryPoint fromPoint,
            FlightTrajectoryPoint betweenPoint,
            FlightTrajectoryPoint toPoint,
            Point fromPointPoint,
            Point betweenPointPoint,
            Point toPointPoint
    ) {
        GimbalPitch fromPitch = fromPoint.getDronePosition().getGimbalOrientation().getPitch();
        GimbalPitch betweenPitch = betweenPoint.getDronePosition().getGimbalOrientation().getPitch();
        GimbalPitch toPitch = toPoint.getDronePosition().getGimbalOrientation().getPitch();
        // The pitches are wrapped as Yaw values, so one routine does the angular interpolation and
        // the minimum difference for both checks. A missing pitch makes this check pass.
        if (fromPitch != null && betweenPitch != null && toPitch != null) {
            return _interpolatedYawDelta(
                    fromPointPoint,
                    betweenPointPoint,
                    toPointPoint,
                    new Yaw(fromPitch.getPitchDegreesLookingFromRight()),
                    new Yaw(betweenPitch.getPitchDegreesLookingFromRight()),
                    new Yaw(toPitch.getPitchDegreesLookingFromRight())
            );
        }
        return 0;
    }

    static double _interpolatedYawDelta(
            Point fromPointPoint,
            Point betweenPointPoint,
            Point toPointPoint,
            Yaw fromYaw,
            Yaw betweenYaw,
            Yaw toYaw
    ) {
        // difference between the actual yaw and the yaw interpolated by distance along the path
        double fromDist = fromPointPoint.distanceFrom(betweenPointPoint);
        double toDist = toPointPoint.distanceFrom(betweenPointPoint);
        // This case means the point in between lies on both other points, so there is no fraction
        // to interpolate by and the deviation is taken as 0.
        if (fromDist + toDist == 0) {
            return 0;
        }
        // This is the share of the way from fromPoint. For example, fromDist 3 m and toDist 1 m
        // give 0.75, so the expected angle lies three quarters of the way from fromYaw toward
        // toYaw.
        double fromPart = fromDist / (fromDist + toDist);
        double minDiff = fromYaw.getMinYawDiff(toYaw);
        // The direction is chosen by testing whether rotating fromYaw by minDiff lands on toYaw
        // within 0.01. If it does not, the opposite sign is used, so the interpolation follows the
        // turn that reaches toYaw.
        Yaw interpolatedYaw = fromYaw.rotate(minDiff).equalsWithEpsilon(toYaw, 0.01)
                ? fromYaw.rotate(fromPart * minDiff)
                : fromYaw.rotate(-(fromPart * minDiff));
        // This is the deviation of the actual angle from the interpolated one. The callers compare
        // it with their degree tolerance.
        return betweenYaw.getMinYawDiff(interpolatedYaw);
    }
}
