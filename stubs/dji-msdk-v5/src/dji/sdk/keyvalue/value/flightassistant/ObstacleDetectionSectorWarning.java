// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightassistant;

public enum ObstacleDetectionSectorWarning {
    INVALID(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    UNKNOWN(7);

    private final int value;

    ObstacleDetectionSectorWarning(int value) { this.value = value; }

    public int value() { return value; }

    public static ObstacleDetectionSectorWarning find(int value) {
        for (ObstacleDetectionSectorWarning v : values()) if (v.value == value) return v;
        return null;
    }
}
