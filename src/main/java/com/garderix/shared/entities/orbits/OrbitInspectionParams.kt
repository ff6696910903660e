/*
 * Describes the parameters of an orbit inspection as a closed set of three serializable modes,
 * each with an optional orbit name.
 */
package com.garderix.shared.entities.orbits

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so kotlinx.serialization encodes subclasses polymorphically, recording
 * which mode a value holds.
 */
@Serializable
sealed class OrbitInspectionParams {
    abstract val orbitName: String?

    @Serializable
    data class Manual(
        override val orbitName: String? = null,
    ) : OrbitInspectionParams()

    @Serializable
    data class SemiAutomatic(
        val maxOrbitSpeed: Double,
        val lookOutwards: Boolean = false,
        override val orbitName: String? = null,
    ) : OrbitInspectionParams()

    /**
     * Both numeric fields lack defaults and must be supplied when decoding.
     */
    @Serializable
    data class FullyAutomatic(
        val averagePhotos: Int,
        val triggerInterval: Double,
        val lookOutwards: Boolean = false,
        override val orbitName: String? = null,
    ) : OrbitInspectionParams()
}
