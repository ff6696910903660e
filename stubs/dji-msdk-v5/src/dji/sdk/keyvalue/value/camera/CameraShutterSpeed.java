// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the values the app names, plus SHUTTER_SPEED1_1000, SHUTTER_SPEED1_500, SHUTTER_SPEED1_250, SHUTTER_SPEED1_100, SHUTTER_SPEED1_50 for the stand-in's own state.
package dji.sdk.keyvalue.value.camera;

public enum CameraShutterSpeed {
    SHUTTER_SPEED_AUTO(0),
    UNKNOWN(1),
    SHUTTER_SPEED1_1000(2),
    SHUTTER_SPEED1_500(3),
    SHUTTER_SPEED1_250(4),
    SHUTTER_SPEED1_100(5),
    SHUTTER_SPEED1_50(6);

    private final int value;

    CameraShutterSpeed(int value) { this.value = value; }

    public int value() { return value; }

    public static CameraShutterSpeed find(int value) {
        for (CameraShutterSpeed v : values()) if (v.value == value) return v;
        return null;
    }
}
