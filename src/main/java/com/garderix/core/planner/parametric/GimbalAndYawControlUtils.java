/*
 * Builds DronePositionRecord values that pair a cartesian drone position with a yaw and a gimbal
 * orientation. The yaw is either given, aimed at a target from the 2D positions of drone and
 * target, or taken from the direction of travel along a ParametricMissionFunctionWithSteps at
 * parameter t. The gimbal pitch is either given, interpolated linearly between two pitches by t,
 * or aimed at a target in 3D. All methods are static and keep no state between calls.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionWithSteps;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Yaw;

public class GimbalAndYawControlUtils {
    /**
     * Parameter distance between the two curve samples whose difference gives the direction of
     * travel.
     */
    private static final double YAW_INTERPOLATION_STEP_T = 0.001;

    /**
     * Pitch is (1 - t) * startPitch + t * endPitch. With startPitch -90 and endPitch 0, t = 0
     * gives -90, t = 0.25 gives -67.5 and t = 1 gives 0. t is not clamped, so values outside 0..1
     * extrapolate beyond both pitches.
     */
    public static DronePositionRecord directYawAtPointAndChangeGimbal(Point dronePosition, double t,
            Point pointToLookAt, double startPitch, double endPitch) {
        return new DronePositionRecord(dronePosition,
                                       Yaw.fromCartPoints(dronePosition.to2Point().asPoint2d(), pointToLookAt.to2Point().asPoint2d()),
                                       new GimbalOrientation(new GimbalPitch((1. - t) * startPitch + t * endPitch)));
    }

    /**
     * Uses the same pitch interpolation as directYawAtPointAndChangeGimbal, but passes initialYaw
     * through unchanged.
     */
    public static DronePositionRecord keepYawChangeGimbal(Point dronePosition, double t,
            Yaw initialYaw, double startPitch, double endPitch) {
        return new DronePositionRecord(dronePosition,
                initialYaw,
                new GimbalOrientation(new GimbalPitch((1. - t) * startPitch + t * endPitch)));
    }

    public static DronePositionRecord fixedGimbalFixedYaw(
            Point dronePosition,
            Yaw yaw,
            GimbalOrientation gimbalOrientation) {
        return new DronePositionRecord(dronePosition,
                yaw,
                gimbalOrientation);

    }

    /**
     * Yaw comes from the horizontal positions of drone and target, and pitch from their 3D
     * positions, so the camera is aimed at the target on both axes.
     */
    public static DronePositionRecord directAtPoint(Point dronePosition, Point targetToLookAt) {
        return new DronePositionRecord(dronePosition,
                                       Yaw.fromCartPoints(dronePosition.to2Point().asPoint2d(), targetToLookAt.to2Point().asPoint2d()),
                                       new GimbalOrientation(
                GimbalPitch.Companion.fromCartPoints(dronePosition.asPoint3d(), targetToLookAt.asPoint3d())));
    }

    public static DronePositionRecord directAtPointWithFixedGimbal(Point dronePosition, Point targetToLookAt, GimbalOrientation gimbalOrientation) {
        return new DronePositionRecord(dronePosition,
                                       Yaw.fromCartPoints(dronePosition.to2Point().asPoint2d(), targetToLookAt.to2Point().asPoint2d()),
                                       gimbalOrientation);
    }

    public enum TangentialYaw {
        FORWARD,
        RIGHT,
        BACK,
        LEFT
    }
    /**
     * The yaw depends only on the curve and t, not on dronePosition. FORWARD and any unmatched
     * value take the forward tangent, and a null tangentialYaw makes the switch throw
     * NullPointerException.
     */
    public static DronePositionRecord tangentialDirectYawWithFixedGimbal(Point dronePosition, ParametricMissionFunctionWithSteps computations, double t, TangentialYaw tangentialYaw, GimbalOrientation gimbalOrientation) {
        Yaw yaw;
        switch(tangentialYaw) {
            case BACK:
                yaw = computeBackwardTangentialYaw(computations, t);
                break;
            case RIGHT:
                yaw = computeRightPerpendicularYaw(computations, t);
                break;
            case LEFT:
                yaw = computeLeftPerpendicularYaw(computations, t);
                break;
            case FORWARD:
            default:
                yaw = computeForwardTangentialYaw(computations, t);
                break;
        }

        return new DronePositionRecord(dronePosition,
                                       yaw,
                                       gimbalOrientation);
    }

    /**
     * The forward tangent yaw rotated by -90 degrees. The right variant rotates by +90 and the
     * backward one by 180, so all four directions share the sampling done in
     * computeCurrentAndNext2DPos.
     */
    public static Yaw computeLeftPerpendicularYaw(ParametricMissionFunctionWithSteps positionFunction, double t) {
        final var positions = computeCurrentAndNext2DPos(positionFunction, t);
        return Yaw.fromCartPoints(positions.first.asPoint2d(), positions.second.asPoint2d()).rotate(-90.0);
    }

    public static Yaw computeRightPerpendicularYaw(ParametricMissionFunctionWithSteps positionFunction, double t) {
        final var positions = computeCurrentAndNext2DPos(positionFunction, t);
        return Yaw.fromCartPoints(positions.first.asPoint2d(), positions.second.asPoint2d()).rotate(90.0);
    }

    public static Yaw computeForwardTangentialYaw(ParametricMissionFunctionWithSteps positionFunction, double t) {
        final var positions = computeCurrentAndNext2DPos(positionFunction, t);
        return Yaw.fromCartPoints(positions.first.asPoint2d(), positions.second.asPoint2d());
    }

    public static Yaw computeBackwardTangentialYaw(ParametricMissionFunctionWithSteps positionFunction, double t) {
        final var positions = computeCurrentAndNext2DPos(positionFunction, t);
        return Yaw.fromCartPoints(positions.first.asPoint2d(), positions.second.asPoint2d()).rotate(180.0);
    }

    /**
     * Samples the curve at two parameters one step apart, always with next at the larger
     * parameter. Near the end (t >= 0.999) the pair shifts back to 0.999 and 1.0, so no sample
     * goes past 1. For example, t = 0.9995 samples 0.999 and 1.0, and t = 0.5 samples 0.5 and
     * 0.501. Negative t takes the general branch, and only the x and y of each sample are kept.
     */
    private static Tuple<Point, Point> computeCurrentAndNext2DPos(ParametricMissionFunctionWithSteps positionFunction, double t) {
        Point current;
        Point next;
        if(Double.compare(t, 0.0) == 0) {
            current = positionFunction.computeDronePosition(null, 0.0).to2Point();
             next = positionFunction.computeDronePosition(null, t + YAW_INTERPOLATION_STEP_T).to2Point();
        } else if(t >= 1.0 - YAW_INTERPOLATION_STEP_T) {
            current = positionFunction.computeDronePosition(null, 1.0 - YAW_INTERPOLATION_STEP_T).to2Point();
            next = positionFunction.computeDronePosition(null, 1.0).to2Point();
        } else {
            current = positionFunction.computeDronePosition(null, t).to2Point();
            next = positionFunction.computeDronePosition(null, t + YAW_INTERPOLATION_STEP_T).to2Point();
        }
        return new Tuple<>(current, next);
    }
}
