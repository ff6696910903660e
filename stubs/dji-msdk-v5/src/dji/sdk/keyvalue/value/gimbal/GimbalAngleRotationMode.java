// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.gimbal;

public enum GimbalAngleRotationMode {
    ABSOLUTE_ANGLE
}
