/*
 * A waypoint action is a type tag plus an untyped payload. The private constructor means only the
 * static factories create one, so each tag gets its matching payload: a Yaw, a boxed hover time in
 * milliseconds, nothing for a camera trigger, or a GimbalOrientation.
 */
package com.garderix.core.common.entities.waypoints;

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.shared.entities.Yaw;

public class WaypointAction {

    private final WaypointActionType type;
    private final Object data;

    private WaypointAction(WaypointActionType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public WaypointActionType getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // Produces text such as "Action: HOVER_MILLIS, Data: 500" or "Action: CAMERA_TRIGGER, Data
        // is null".
        return "Action: " + type + ", Data" + (data == null ? " is null" : (": " + data));
    }

    public static WaypointAction buildReachAzimuth(Yaw yaw) {
        return new WaypointAction(WaypointActionType.REACH_AZIMUTH, yaw);
    }

    public static WaypointAction buildHoverMillis(int hoverMillis) {
        return new WaypointAction(WaypointActionType.HOVER_MILLIS, hoverMillis);
    }

    @SuppressWarnings("unused")
    public static WaypointAction buildCameraTrigger() {
        return new WaypointAction(WaypointActionType.CAMERA_TRIGGER, null);
    }

    public static WaypointAction buildGimbalPosition(GimbalOrientation newGimbalPosition) {
        return new WaypointAction(WaypointActionType.GIMBAL_POSITION, newGimbalPosition);
    }
}
