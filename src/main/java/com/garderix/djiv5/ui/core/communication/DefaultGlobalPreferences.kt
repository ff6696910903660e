/*
 * Stores the widget control mode in a private shared-preferences file by its enum name, and reads
 * the unit type from the same file. Reads map the stored name back to an enum constant and fall
 * back to a default.
 */
package com.garderix.djiv5.ui.core.communication

import android.content.Context
import com.garderix.djiv5.ui.core.util.SettingDefinitions
import com.garderix.djiv5.ui.core.util.UnitConversionUtil

/** The widget settings kept in the app's shared preferences. */
class DefaultGlobalPreferences(context: Context) : GlobalPreferencesInterface {
    /**
     * Uses the application context, so an Activity passed in is not kept alive by this object.
     */
    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A missing or unknown stored name gives SPOT_METER.
     */
    override fun getControlMode(): SettingDefinitions.ControlMode =
        enumValueOrDefault(preferences.getString(CONTROL_MODE, null), SettingDefinitions.ControlMode.SPOT_METER)

    override fun setControlMode(controlMode: SettingDefinitions.ControlMode) {
        // apply writes to disk in the background, but the next get already sees the new value.
        preferences.edit().putString(CONTROL_MODE, controlMode.name).apply()
    }

    /**
     * There is no setter here, so this stays METRIC unless something else writes unit_type.
     */
    override fun getUnitType(): UnitConversionUtil.UnitType =
        enumValueOrDefault(preferences.getString(UNIT_TYPE, null), UnitConversionUtil.UnitType.METRIC)

    /**
     * A linear scan instead of valueOf, so a null or unmatched name gives the default instead of
     * throwing.
     */
    private inline fun <reified E : Enum<E>> enumValueOrDefault(name: String?, default: E): E =
        enumValues<E>().firstOrNull { it.name == name } ?: default

    private companion object {
        /**
         * Renaming the file or the keys makes saved settings unreadable.
         */
        const val PREFERENCES_NAME = "uxsdk_global_preferences"
        const val CONTROL_MODE = "control_mode"
        const val UNIT_TYPE = "unit_type"
    }
}
