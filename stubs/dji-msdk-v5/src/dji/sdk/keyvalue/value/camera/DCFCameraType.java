// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum DCFCameraType {
    G, INFRARED, NDVI, NIR, R, RE, RGB, SCREEN, SUPER_RESOLUTION, VISIBLE, WIDE, ZOOM
}
