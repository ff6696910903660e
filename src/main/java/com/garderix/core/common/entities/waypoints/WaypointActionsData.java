/*
 * Holds per-waypoint options: hover time, camera command, yaw adjustment radius, and stop-upload
 * and calibration markers. Code outside the class changes them only through the replace methods,
 * which return altered copies. merge combines two option sets into one.
 */
package com.garderix.core.common.entities.waypoints;

import com.garderix.shared.entities.Point3d;

import java.io.Serializable;

public class WaypointActionsData implements Serializable {

    private final int hoverMillis;
    private final WaypointCameraAction cameraAction;
    private final double yawAdjustmentRadius;
    private boolean isStopUploadPoint = false;
    private Point3d calibrationPoint = null;

    public WaypointActionsData(
            int hoverMillis,
            WaypointCameraAction cameraAction,
            double yawAdjustmentRadius) {
        this.hoverMillis = hoverMillis;
        // A null command becomes NONE, so merge and isImportantPoint can compare against NONE
        // without a null check.
        this.cameraAction = cameraAction == null ? WaypointCameraAction.NONE : cameraAction;
        this.yawAdjustmentRadius = yawAdjustmentRadius;
    }

    public int getHoverMillis() {
        return hoverMillis;
    }

    public WaypointCameraAction getCameraAction() {
        return cameraAction;
    }

    public double getYawAdjustmentRadius() {
        return yawAdjustmentRadius;
    }

    public boolean isStopUploadPoint() {
        return isStopUploadPoint;
    }

    public boolean isCalibrationPoint() {
        // A point counts as calibration exactly when a calibration point is set.
        return calibrationPoint != null;
    }

    public Point3d getCalibrationPoint() {
        return calibrationPoint;
    }

    /**
     * Carries over the two flags that the constructor does not take.
     */
    private WaypointActionsData copy() {
        WaypointActionsData out = new WaypointActionsData(hoverMillis, cameraAction, yawAdjustmentRadius);
        out.isStopUploadPoint = isStopUploadPoint;
        out.calibrationPoint = calibrationPoint;
        return out;
    }

    public WaypointActionsData replaceYawAdjustmentRadius(double yawAdjustmentRadius) {
        WaypointActionsData out = new WaypointActionsData(hoverMillis, cameraAction, yawAdjustmentRadius);
        out.isStopUploadPoint = isStopUploadPoint;
        out.calibrationPoint = calibrationPoint;
        return out;
    }

    public WaypointActionsData replaceIsStopUploadPoint(boolean isStopUploadPoint) {
        WaypointActionsData out = copy();
        out.isStopUploadPoint = isStopUploadPoint;
        return out;
    }

    public WaypointActionsData replaceCalibrationPoint(Point3d calibrationPoint) {
        WaypointActionsData out = copy();
        out.calibrationPoint = calibrationPoint;
        return out;
    }

    /**
     * Takes the larger hover time and yaw radius, this object's camera command unless it is NONE,
     * and the stop-upload flag if either side has it. For example, hover 0, NONE, radius 2 merged
     * with hover 3000, START_RECORDING, radius 5 gives 3000, START_RECORDING, 5. A null previous
     * returns this, or a copy when the flag must be set.
     */
    public WaypointActionsData merge(WaypointActionsData previousActions) {
        WaypointActionsData result = previousActions == null ? this : new WaypointActionsData(
                Math.max(getHoverMillis(), previousActions.getHoverMillis()),
                cameraAction != WaypointCameraAction.NONE ? cameraAction : previousActions.getCameraAction(),
                Math.max(yawAdjustmentRadius, previousActions.yawAdjustmentRadius)
        );
        if (isStopUploadPoint || (previousActions != null && previousActions.isStopUploadPoint)) {
            result = result.replaceIsStopUploadPoint(true);
        }
        return result;
    }

    /**
     * True for a camera command or a stop-upload point; hover time and yaw radius do not count.
     */
    public boolean isImportantPoint() {
        return cameraAction != WaypointCameraAction.NONE || isStopUploadPoint;
    }

    @Override
    public String toString() {
        return "CameraAction: " + cameraAction + " / isStopUploadPoint: " + isStopUploadPoint;
    }
}
