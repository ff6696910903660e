/*
 * Enumerates FPV setting keys, each with a string identifier and whether the setting starts
 * active.
 */
package com.garderix.djiv5.entities.fpvsettings

/**
 * activeByDefault defaults to true, so only COMPASS_KEY and RETICLE_KEY start inactive.
 */
enum class FpvSettingsKey(val key: String, val activeByDefault: Boolean = true) {
    COMPASS_KEY("fpv_settings.COMPASS_KEY", false),
    COMPASS_KEY_1("fpv_settings.COMPASS_KEY_1"),
    RETICLE_KEY("fpv_settings.RETICLE_KEY", false),
    /**
     * Identifiers do not always match the constant name, e.g. RANGE_FINDER_KEY maps to
     * fpv_settings.RANGE_FINDER.
     */
    RANGE_FINDER_KEY("fpv_settings.RANGE_FINDER"),
    DRONE_ORIENTATION_COMPASS("fpv_settings.DRONE_ORIENTATION_COMPASS"),
    VISION_ASSIST_KEY("fpv_settings.VISION_ASSIST_KEY"),
    OBSTACLE_RADAR_KEY("fpv_settings.OBSTACLE_RADAR_KEY"),
    EXPOSURE_KEY("fpv_settings.EXPOSURE"),
    GRID_KEY("fpv_settings.GRID"),
    ISO_KEY("fpv_settings.ISO"),
    SHUTTER_KEY("fpv_settings.SHUTTER"),
    APERTURE_KEY("fpv_settings.APERTURE"),
    EV_KEY("fpv_settings.EV"),
    WHITE_BALANCE_KEY("fpv_settings.WHITE_BALANCE"),
    PHOTO_FILE_FORMAT_KEY("fpv_settings.PHOTO_FILE_FORMAT_KEY"),
    /**
     * Passing true here equals the default.
     */
    SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY("fpv_settings.SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY", true),
}
