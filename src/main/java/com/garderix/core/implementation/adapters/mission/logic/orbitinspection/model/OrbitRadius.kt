package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

/**
 * Represents radius properties for orbit inspection.
 *
 * @property radius The radius to be used for orbiting. TODO document units used.
 * @property minRadiusForOrbiting The minimum radius for orbiting.
 */
data class OrbitRadius(
    val radius: Double,
    val minRadiusForOrbiting: Double,
)
