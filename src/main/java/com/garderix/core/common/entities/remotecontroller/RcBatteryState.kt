/*
 * Groups a required main battery with a second battery that may be null.
 */
package com.garderix.core.common.entities.remotecontroller

data class RcBatteryState(
    val mainBattery: RcBatteryInfo,
    val additionalBattery: RcBatteryInfo?
)
