// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the values the app names, plus GPS_NORMAL, AUTO_TAKE_OFF, WAYPOINT, GO_HOME, AUTO_LANDING for the stand-in's own state.
package dji.sdk.keyvalue.value.flightcontroller;

public enum FlightMode {
    VIRTUAL_STICK, GPS_NORMAL, AUTO_TAKE_OFF, WAYPOINT, GO_HOME, AUTO_LANDING
}
