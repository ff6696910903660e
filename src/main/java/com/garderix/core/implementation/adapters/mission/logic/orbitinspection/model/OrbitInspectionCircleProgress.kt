/*
 * Models how far the drone has gone around an orbit circle, either as its current angle alone or
 * with the start and last angles and clockwise and counterclockwise measures; each variant exposes
 * droneAngle.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

sealed class OrbitInspectionCircleProgress {

    abstract val droneAngle: Double

    data class OnlyDroneAngle(
        override val droneAngle: Double
    ) : OrbitInspectionCircleProgress()

    data class WithProgress(
        override val droneAngle: Double,
        val startAngle: Double,
        val lastAngle: Double,
        val degreesFromStartAngleClockwise: Double = startAngle,
        val degreesFromStartAngleCounterClockwise: Double = startAngle,
    ) : OrbitInspectionCircleProgress()
}
