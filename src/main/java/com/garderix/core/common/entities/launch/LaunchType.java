/*
 * Launch modes, each marked with whether the flight path is curved; only PHOTO_PRECISE_STOPPING is
 * not. fromString maps an exact constant name to its value and otherwise returns the caller's
 * default.
 */
package com.garderix.core.common.entities.launch;

public enum LaunchType {
    PHOTO_PRECISE_STOPPING (false),
    PHOTO_PRECISE_FLY_BY (true),
    PHOTO_INTERVAL (true),
    VIDEO (true),
    MANUAL (true),
    NO_MEDIA_TAKEN (true);

    private final boolean isCurvedFlight;

    LaunchType(boolean isCurvedFlight) {
        this.isCurvedFlight = isCurvedFlight;
    }

    public boolean isCurvedFlight() {
        return this.isCurvedFlight;
    }

    public static LaunchType fromString(String str, LaunchType default_val) {
        LaunchType element;
        try {
            // valueOf is case-sensitive and throws on null or unknown names; the catch turns both
            // into the default. For example, "video" yields default_val.
            element = LaunchType.valueOf(str);
        } catch (Exception e) {
            element = default_val;
        }
        return element;
    }
}
