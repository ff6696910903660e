/*
 * Describes one battery: an enabled flag, a power level and a percentage.
 */
package com.garderix.core.common.entities.remotecontroller

data class RcBatteryInfo(
    val isEnabled: Boolean,
    val powerLeft: Int,
    val percentsLeft: Int
)
