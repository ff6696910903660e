/*
 * Pairs a white balance mode with a colour temperature that defaults to null.
 */
package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class LaunchWhiteBalance(
    val whiteBalanceMode: LaunchWhiteBalanceMode,
    val colorTemperature: Int? = null,
) : java.io.Serializable
