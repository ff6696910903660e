/*
 * Kinds of waypoint action; each WaypointAction factory sets exactly one.
 */
package com.garderix.core.common.entities.waypoints;

public enum WaypointActionType {
    REACH_AZIMUTH,
    HOVER_MILLIS,
    CAMERA_TRIGGER,
    GIMBAL_POSITION
}
