/*
 * Converts white balance modes both ways between WhiteBalanceMode and LaunchWhiteBalanceMode,
 * pairing constants of the same name, so a round trip returns the original value.
 * WhiteBalance.toLaunchWhiteBalance relies on the forward direction for its mode field.
 */
@file:JvmName("WhiteBalanceModeKt")

package com.garderix.core.common.entities.camera

import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

/**
 * Being an exhaustive when with no else branch, adding a WhiteBalanceMode constant stops
 * compilation until it is mapped here; for example MANUAL becomes LaunchWhiteBalanceMode.MANUAL.
 */
fun WhiteBalanceMode.toLaunchWhiteBalanceMode() = when (this) {
    WhiteBalanceMode.AUTO -> LaunchWhiteBalanceMode.AUTO
    WhiteBalanceMode.SUNNY -> LaunchWhiteBalanceMode.SUNNY
    WhiteBalanceMode.CLOUDY -> LaunchWhiteBalanceMode.CLOUDY
    WhiteBalanceMode.WATER_SURFACE -> LaunchWhiteBalanceMode.WATER_SURFACE
    WhiteBalanceMode.UNDERWATER -> LaunchWhiteBalanceMode.UNDERWATER
    WhiteBalanceMode.INDOOR_INCANDESCENT -> LaunchWhiteBalanceMode.INDOOR_INCANDESCENT
    WhiteBalanceMode.INDOOR_FLUORESCENT -> LaunchWhiteBalanceMode.INDOOR_FLUORESCENT
    WhiteBalanceMode.NATURAL -> LaunchWhiteBalanceMode.NATURAL
    WhiteBalanceMode.MANUAL -> LaunchWhiteBalanceMode.MANUAL
}

/**
 * The reverse mapping, also without an else branch; every LaunchWhiteBalanceMode constant needs a
 * matching branch here.
 */
fun LaunchWhiteBalanceMode.toWhiteBalanceMode() = when (this) {
    LaunchWhiteBalanceMode.AUTO -> WhiteBalanceMode.AUTO
    LaunchWhiteBalanceMode.SUNNY -> WhiteBalanceMode.SUNNY
    LaunchWhiteBalanceMode.CLOUDY -> WhiteBalanceMode.CLOUDY
    LaunchWhiteBalanceMode.WATER_SURFACE -> WhiteBalanceMode.WATER_SURFACE
    LaunchWhiteBalanceMode.UNDERWATER -> WhiteBalanceMode.UNDERWATER
    LaunchWhiteBalanceMode.INDOOR_INCANDESCENT -> WhiteBalanceMode.INDOOR_INCANDESCENT
    LaunchWhiteBalanceMode.INDOOR_FLUORESCENT -> WhiteBalanceMode.INDOOR_FLUORESCENT
    LaunchWhiteBalanceMode.NATURAL -> WhiteBalanceMode.NATURAL
    LaunchWhiteBalanceMode.MANUAL -> WhiteBalanceMode.MANUAL
}
