// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

public enum CameraLensType {
    CAMERA_LENS_DEFAULT(0),
    CAMERA_LENS_WIDE(1),
    CAMERA_LENS_ZOOM(2),
    CAMERA_LENS_THERMAL(3),
    CAMERA_LENS_RGB(4),
    CAMERA_LENS_MS_G(5),
    CAMERA_LENS_MS_R(6),
    CAMERA_LENS_MS_RE(7),
    CAMERA_LENS_MS_NIR(8),
    CAMERA_LENS_MS_NDVI(9),
    CAMERA_LENS_PCD(10),
    UNKNOWN(11);

    private final int value;

    CameraLensType(int value) { this.value = value; }

    public int value() { return value; }

    public static CameraLensType find(int value) {
        for (CameraLensType v : values()) if (v.value == value) return v;
        return null;
    }
}
