// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.waypoint3.model;

public enum WaypointMissionExecuteState {
    DISCONNECTED, ENTER_WAYLINE, EXECUTING, FINISHED, IDLE, INTERRUPTED, NOT_SUPPORTED, PREPARING, READY, RECOVERING, RETURN_TO_START_POINT, UNKNOWN, UPLOADING
}
