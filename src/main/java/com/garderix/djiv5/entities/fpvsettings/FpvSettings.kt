/*
 * FPV setting values: a boolean under a chosen key, or a grid type always keyed GRID_KEY.
 */
package com.garderix.djiv5.entities.fpvsettings

sealed class FpvSettings {
    data class BooleanSettings(
        val key: FpvSettingsKey,
        val value: Boolean
    ) : FpvSettings()

    data class GridSettings(
        val grid: GridType
    ) : FpvSettings() {
        val key = FpvSettingsKey.GRID_KEY
    }
}
