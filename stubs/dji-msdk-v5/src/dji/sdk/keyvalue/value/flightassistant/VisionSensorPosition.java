// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightassistant;

public enum VisionSensorPosition {
    LEFT, NOSE, RIGHT, TAIL
}
