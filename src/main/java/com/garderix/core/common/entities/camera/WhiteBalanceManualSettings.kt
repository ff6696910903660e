package com.garderix.core.common.entities.camera

/**
 * Capabilities for the WhiteBalanceMode.MANUAL mode.
 */
data class WhiteBalanceManualSettings(
    val minColorTemperature: Int,
    val maxColorTemperature: Int,
    val colorTemperatureStep: Int,
)
