// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

public enum ComponentIndexType {
    LEFT_OR_MAIN(0),
    RIGHT(1),
    UP(2),
    PORT_1(3),
    FPV(4),
    VISION_ASSIST(5),
    UNKNOWN(6);

    private final int value;

    ComponentIndexType(int value) { this.value = value; }

    public int value() { return value; }

    public static ComponentIndexType find(int value) {
        for (ComponentIndexType v : values()) if (v.value == value) return v;
        return null;
    }
}
