// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum CameraISO {
    ISO_AUTO(0),
    ISO_50(50),
    ISO_100(100),
    ISO_200(200),
    ISO_400(400),
    ISO_800(800),
    ISO_1600(1600),
    ISO_3200(3200),
    ISO_6400(6400),
    ISO_12800(12800),
    ISO_25600(25600),
    ISO_51200(51200),
    ISO_102400(102400),
    ISO_FIXED(65534),
    UNKNOWN(65535);

    private final int value;

    CameraISO(int value) { this.value = value; }

    public int value() { return value; }

    public static CameraISO find(int value) {
        for (CameraISO v : values()) if (v.value == value) return v;
        return null;
    }
}
