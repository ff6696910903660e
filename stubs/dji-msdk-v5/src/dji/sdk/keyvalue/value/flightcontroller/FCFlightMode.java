// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the values the app names, plus AUTO_TAKE_OFF for the stand-in's own state.
package dji.sdk.keyvalue.value.flightcontroller;

public enum FCFlightMode {
    AUTO_LANDING, GO_HOME, GPS_ATTI, GPS_SPORT, JOYSTICK, NAVI_GO, NAVI_GO_NEW, TRIPOD_GPS, AUTO_TAKE_OFF
}
