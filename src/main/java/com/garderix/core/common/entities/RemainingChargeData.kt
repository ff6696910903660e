/*
 * Holds remaining-charge figures as seconds and percentages, each nullable so any single value can
 * be absent.
 */
package com.garderix.core.common.entities

data class RemainingChargeData(
    val flightTimeEstimationSeconds: Int?,
    val batteryLifeEstimationSeconds: Int?,
    val timeToRthSeconds: Int?,
    val timeToLandSeconds: Int?,
    val percentsToRth: Int?,
    val percentsToLand: Int?,
    val percentsLeft: Int?,
    val lowBatteryWarningLevelPercent: Int?,
    val seriousLowBatteryWarningLevelPercent: Int?
)
