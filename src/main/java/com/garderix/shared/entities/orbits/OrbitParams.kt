/*
 * Serializable pair of orbit settings, radius and gimbal pitch, both held as doubles with no range
 * checks.
 */
package com.garderix.shared.entities.orbits

import kotlinx.serialization.Serializable

@Serializable
data class OrbitParams(
    val radius: Double,
    val gimbalPitch: Double,
)
