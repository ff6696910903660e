package com.garderix.core.common.entities.hardware.aircraft.battery

data class ChargeState(
	val batteries: MutableList<BatteryState> = mutableListOf()
) {
	// Copies the list with a new BatteryState instance for every battery
	fun copy(): ChargeState {
		// Changing a var field on a copy leaves the source untouched, but each copy holds the same
		// batteryCellVoltages array as its source.
		val nb = batteries.map {
			BatteryState(
				it.id,
				it.percentRemaining,
				it.current,
				it.voltage,
				it.temperature,
				it.batteryFullCapacity,
				it.batteryChargeRemaining,
				it.batteryDischargeCount,
				it.batterySerial,
				it.batteryCellVoltages
			)
		}.toMutableList()
		return ChargeState(nb)
	}
}
