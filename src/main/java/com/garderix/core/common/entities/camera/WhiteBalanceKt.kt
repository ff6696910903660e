/*
 * Builds a LaunchWhiteBalance, mapping the mode by name and passing colorTemperature unchanged,
 * null included.
 */
@file:JvmName("WhiteBalanceKt")

package com.garderix.core.common.entities.camera

import com.garderix.shared.entities.launch_new.LaunchWhiteBalance

fun WhiteBalance.toLaunchWhiteBalance() = LaunchWhiteBalance(
    whiteBalanceMode = this.mode.toLaunchWhiteBalanceMode(),
    colorTemperature = this.colorTemperature,
)
