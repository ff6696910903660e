/*
 * Lists launch kinds, each tagged with whether its flight is curved; only PHOTO_PRECISE_STOPPING
 * is not.
 */
package com.garderix.core.common.entities.launch;

public enum LegacyLaunchType {

    PHOTO_PRECISE_STOPPING(false),
    PHOTO_PRECISE_FLY_BY(true),
    PHOTO_INTERVAL(true),
    VIDEO(true),
    MANUAL(true),
    NO_MEDIA_TAKEN(true);

    private final boolean isCurvedFlight;

    LegacyLaunchType(boolean isCurvedFlight) {
        this.isCurvedFlight = isCurvedFlight;
    }

    public boolean isCurvedFlight() {
        return isCurvedFlight;
    }

    /**
     * valueOf is case-sensitive and throws on null or unknown names; all such input falls back to
     * defaultType, so "video" returns the default.
     */
    public static LegacyLaunchType fromString(String paramType, LegacyLaunchType defaultType) {
        try {
            return LegacyLaunchType.valueOf(paramType);
        } catch (Exception e) {
            return defaultType;
        }
    }

}
