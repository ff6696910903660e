/*
 * Lists calibration kinds, each with a distinct integer priority that rises from NONE at 0 to
 * DRONE_LAT_LNG_ALT at 8.
 */
package com.garderix.shared.entities

enum class CalibrationType(
    val priority: Int,
) {
    NONE(0),
    ORIENTATION_LAT_LNG(1),
    ORIENTATION_LAT_LNG_ALT(2),
    ASSET_LAT_LNG(3),
    ASSET_LAT_LNG_ALT(4),
    UNANCHORED_YAW_LAT_LNG(5),
    UNANCHORED_YAW_LAT_LNG_ALT(6),
    DRONE_LAT_LNG(7),
    DRONE_LAT_LNG_ALT(8),
    ;

    /**
     * True only for the two UNANCHORED_YAW variants, with or without altitude.
     */
    fun isUnanchoredMissionCalibration(): Boolean = this == UNANCHORED_YAW_LAT_LNG || this == UNANCHORED_YAW_LAT_LNG_ALT
}
