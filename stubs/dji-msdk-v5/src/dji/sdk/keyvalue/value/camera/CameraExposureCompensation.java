// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the values the app names, plus NEG_1EV, NEG_0P7EV, NEG_0P3EV, POS_0P0EV, POS_0P3EV, POS_0P7EV, POS_1P0EV for the stand-in's own state.
package dji.sdk.keyvalue.value.camera;

public enum CameraExposureCompensation {
    FIXED(0),
    UNKNOWN(1),
    NEG_1EV(2),
    NEG_0P7EV(3),
    NEG_0P3EV(4),
    POS_0P0EV(5),
    POS_0P3EV(6),
    POS_0P7EV(7),
    POS_1P0EV(8);

    private final int value;

    CameraExposureCompensation(int value) { this.value = value; }

    public int value() { return value; }

    public static CameraExposureCompensation find(int value) {
        for (CameraExposureCompensation v : values()) if (v.value == value) return v;
        return null;
    }
}
