/*
 * Bundles four per-axis error values that ControllerManager.onNext consumes.
 */
package com.garderix.core.common.utils.pid

data class ControllerInput(
    val pitchError: Double,
    val rollError: Double,
    val yawError: Double,
    val altitudeError: Double
)
