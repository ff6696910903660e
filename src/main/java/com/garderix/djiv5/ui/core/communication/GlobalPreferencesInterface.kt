/*
 * Widget settings kept across sessions: the control mode can be read and written, the unit type
 * only read.
 */
package com.garderix.djiv5.ui.core.communication

import com.garderix.djiv5.ui.core.util.SettingDefinitions
import com.garderix.djiv5.ui.core.util.UnitConversionUtil

/** Settings the widgets keep across sessions. */
interface GlobalPreferencesInterface {
    fun getControlMode(): SettingDefinitions.ControlMode

    fun setControlMode(controlMode: SettingDefinitions.ControlMode)

    fun getUnitType(): UnitConversionUtil.UnitType
}
