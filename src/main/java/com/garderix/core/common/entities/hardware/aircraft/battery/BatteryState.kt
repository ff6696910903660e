/*
 * Holds one battery's telemetry readings, with equality and hashing written by hand so the
 * cell-voltage array is compared by contents, not by reference.
 */
package com.garderix.core.common.entities.hardware.aircraft.battery

data class BatteryState(
    val id: Int,
    val percentRemaining: Int,
    val current: Int,
    val voltage: Float,
    val temperature: Float,
    var batteryFullCapacity: Int,
    var batteryChargeRemaining: Int,
    var batteryDischargeCount: Int,
    var batterySerial: String,
    var batteryCellVoltages: Array<Int>
) {
    // batteryChargeRemaining is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // A null or different-class other has already returned false, so this cast cannot throw.
        other as BatteryState

        if (id != other.id) return false
        if (percentRemaining != other.percentRemaining) return false
        if (current != other.current) return false
        if (voltage != other.voltage) return false
        if (temperature != other.temperature) return false
        if (batteryFullCapacity != other.batteryFullCapacity) return false
        if (batteryDischargeCount != other.batteryDischargeCount) return false
        if (batterySerial != other.batterySerial) return false
        if (batteryCellVoltages != null) {
            if (other.batteryCellVoltages == null) return false
            // Element-by-element check: two separate arrays both holding 3700 and 3701 count as
            // equal.
            if (!batteryCellVoltages.contentEquals(other.batteryCellVoltages)) return false
        } else if (other.batteryCellVoltages != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 * result + value, wrapping silently on Int overflow; id 1 then
        // percentRemaining 2 gives 1, then 33. Keep this field set matching equals.
        var result = id
        result = 31 * result + percentRemaining
        result = 31 * result + current
        result = 31 * result + voltage.hashCode()
        result = 31 * result + temperature.hashCode()
        result = 31 * result + batteryFullCapacity
        result = 31 * result + batteryDischargeCount
        result = 31 * result + batterySerial.hashCode()
        // contentHashCode mirrors contentEquals, so arrays with equal contents hash alike.
        result = 31 * result + (batteryCellVoltages?.contentHashCode() ?: 0)
        return result
    }
}
