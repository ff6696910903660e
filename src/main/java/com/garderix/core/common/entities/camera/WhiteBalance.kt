/*
 * Pairs a white balance mode with an optional colour temperature.
 */
package com.garderix.core.common.entities.camera

data class WhiteBalance(
    val mode: WhiteBalanceMode,
    val colorTemperature: Int?,
)
