/*
 * Bundles the remaining battery percentage with optional flight-time estimates and warning
 * thresholds; only percentsLeft is never null.
 */
package com.garderix.planner.entities

data class ChargeTimeEstimationData(
    val flightTimeEstimation: Int?,
    val batteryLifeEstimation: Int?,
    val percentsLeft: Int,
    val lowBatteryWarningLevel: Int?,
    val rthBatteryLevel: Int?,
    val seriousLowBatteryWarningLevel: Int?,
)
