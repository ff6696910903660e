// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the values the app names, plus M30 for the stand-in's own state.
package dji.sdk.keyvalue.value.camera;

public enum CameraType {
    PAYLOAD, M30
}
