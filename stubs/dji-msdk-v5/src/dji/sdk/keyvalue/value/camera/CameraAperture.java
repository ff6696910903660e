// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum CameraAperture {
    F0_95(95),
    F_AUTO(0),
    UNKNOWN(65535);

    private final int value;

    CameraAperture(int value) { this.value = value; }

    public int value() { return value; }

    public static CameraAperture find(int value) {
        for (CameraAperture v : values()) if (v.value == value) return v;
        return null;
    }
}
