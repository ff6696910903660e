/*
 * Camera recording command for a waypoint; NONE counts as no command.
 */
package com.garderix.core.common.entities.waypoints;

public enum WaypointCameraAction {

    NONE,
    START_RECORDING,
    STOP_RECORDING
}
