// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum LaserMeasureState {
    NORMAL, NO_SIGNAL, OUT_OF_RANGE, TOO_CLOSE, TOO_FAR
}
