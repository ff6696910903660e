// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum CameraWhiteBalanceMode {
    AUTO, CLOUDY, INDOOR_FLUORESCENT, INDOOR_INCANDESCENT, MANUAL, NATURAL, SUNNY, UNDERWATER, UNKNOWN, WATER_SURFACE
}
