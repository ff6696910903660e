// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum CameraMode {
    PHOTO_HIGH_RESOLUTION, PHOTO_HYPER_LIGHT, PHOTO_INTERVAL, PHOTO_NORMAL, PHOTO_PANORAMA, PHOTO_SUPER_RESOLUTION, UNKNOWN, VIDEO_NORMAL
}
