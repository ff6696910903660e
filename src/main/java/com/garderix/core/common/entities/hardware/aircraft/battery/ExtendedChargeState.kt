/*
 * Holds a mutable list of ExtendedBatteryState entries, empty by default.
 */
package com.garderix.core.common.entities.hardware.aircraft.battery

data class ExtendedChargeState(
	val batteries: MutableList<ExtendedBatteryState> = mutableListOf()
)
