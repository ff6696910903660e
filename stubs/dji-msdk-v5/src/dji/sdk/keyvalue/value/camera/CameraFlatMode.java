// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum CameraFlatMode {
    PHOTO_INTERVAL, PHOTO_NORMAL, PHOTO_REGIONAL_SR, UNKNOWN, VIDEO_NORMAL
}
