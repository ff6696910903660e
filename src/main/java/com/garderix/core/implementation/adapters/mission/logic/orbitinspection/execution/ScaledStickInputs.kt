/*
 * Holds four stick axis values; any axis left unset defaults to 0.0.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.execution

data class ScaledStickInputs(
    val leftHorizontal: Double = 0.0,
    val leftVertical: Double = 0.0,
    val rightHorizontal: Double = 0.0,
    val rightVertical: Double = 0.0,
)
