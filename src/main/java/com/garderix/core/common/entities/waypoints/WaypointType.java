/*
 * Waypoint roles with their integer codes for JSON and their mapping onto Waypoint.Type; every
 * role except REGULAR is a control point.
 */
package com.garderix.core.common.entities.waypoints;

import com.garderix.shared.entities.Waypoint;

public enum WaypointType {

    REGULAR(false, 0),
    LIFTOFF(true, 1),
    LANDING(true, 2),
    CONTROL(true, 3),
    CALIBRATION(true, 4);

    private final boolean isControlPoint;
    private final int jsonValue;

    WaypointType(boolean isControlPoint, int jsonValue) {
        this.isControlPoint = isControlPoint;
        this.jsonValue = jsonValue;
    }

    public boolean isControlPoint() {
        return isControlPoint;
    }

    public int getJsonValue() {
        return jsonValue;
    }

    /**
     * Maps a code back to its role, e.g. 3 gives CONTROL; any code outside 0 to 4 gives null, so
     * callers must handle that.
     */
    public static WaypointType fromJsonValue(int jsonValue) {
        if (jsonValue == REGULAR.getJsonValue())
            return REGULAR;
        else if (jsonValue == LIFTOFF.getJsonValue())
            return LIFTOFF;
        else if (jsonValue == LANDING.getJsonValue())
            return LANDING;
        else if (jsonValue == CONTROL.getJsonValue())
            return CONTROL;
        else if (jsonValue == CALIBRATION.getJsonValue())
            return CALIBRATION;
        else
            return null;
    }

    /**
     * Maps each role to the Waypoint.Type of the same name; REGULAR is reached through the default
     * branch.
     */
    public Waypoint.Type toNewType() {
        switch (this) {
            case LIFTOFF:
                return Waypoint.Type.LIFTOFF;
            case LANDING:
                return Waypoint.Type.LANDING;
            case CONTROL:
                return Waypoint.Type.CONTROL;
            case CALIBRATION:
                return Waypoint.Type.CALIBRATION;
            default:
                return Waypoint.Type.REGULAR;
        }
    }
}
