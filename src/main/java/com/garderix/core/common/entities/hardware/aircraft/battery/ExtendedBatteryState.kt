/*
 * Immutable per-battery readings of temperature, current, charge capacity and discharges.
 */
package com.garderix.core.common.entities.hardware.aircraft.battery

data class ExtendedBatteryState(
	val id: Int,
	val temperature: Float,
	val current: Int,
	val chargeRemaining: Int,
	val fullChargeCapacity: Int,
	val numberOfDischarges: Int,
)
