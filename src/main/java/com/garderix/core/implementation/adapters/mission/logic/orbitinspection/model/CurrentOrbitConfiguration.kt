/*
 * Represents the current orbit-inspection mode as one of three variants: fully automatic,
 * semi-automatic or manual. The companion factory builds a variant only when the orbit type and
 * its parameter variant match, and returns null otherwise. Shared predicates let callers branch on
 * the mode without casting. Only the automatic variants carry a look-outwards flag. FullyAutomatic
 * also spreads its photo count evenly around a full circle.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

import com.garderix.shared.entities.orbits.OrbitInspectionParams
import com.garderix.shared.entities.orbits.OrbitInspectionType
import com.garderix.shared.utils.normalizeTo360Degrees

sealed class CurrentOrbitConfiguration {

    val isAutomatic: Boolean
        get() = this is FullyAutomatic || this is SemiAutomatic

    val isFullyAutomatic: Boolean
        get() = this is FullyAutomatic

    val isSemiAutomatic: Boolean
        get() = this is SemiAutomatic

    val isManual: Boolean
        get() = this is Manual

    /**
     * Manual yields false because it has no lookOutwards field.
     */
    val shouldLookOutwards: Boolean
        get() = when (this) {
            is FullyAutomatic -> this.lookOutwards
            is SemiAutomatic -> this.lookOutwards
            is Manual -> false
        }

    data class FullyAutomatic(
        val averagePhotos: Int,
        val triggerInterval: Double,
        val lookOutwards: Boolean,
        val orbitName: String?
    ) : CurrentOrbitConfiguration() {
        /**
         * Equal angular spacing, so averagePhotos = 4 gives 90.0; with 0 the Double division gives
         * Infinity, but the loop below then runs no times.
         */
        private val degreesPerPhoto: Double
            get() = 360.0 / averagePhotos

        fun generatePhotoAngles(): List<Double> {
            val degrees = mutableListOf<Double>()
            for (i in 0 until averagePhotos) {
                // Angles start at 180 degrees. With 4 photos the raw values 180, 270, 360 and 450
                // are wrapped by normalizeTo360Degrees before they are stored.
                degrees.add((180.0 + i * degreesPerPhoto).normalizeTo360Degrees())
            }
            return degrees
        }
    }

    data class SemiAutomatic(
        val maxOrbitSpeed: Double,
        val lookOutwards: Boolean,
        val orbitName: String?
    ) : CurrentOrbitConfiguration()

    data class Manual(
        val orbitName: String?
    ) : CurrentOrbitConfiguration()

    companion object {
        fun from(orbitType: OrbitInspectionType, params: OrbitInspectionParams?): CurrentOrbitConfiguration? {
            return when {
                // Type and params must agree pairwise; a FullyAutomaticOrbit type with
                // SemiAutomatic params, or null params, falls through to null.
                orbitType is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit &&
                        params is OrbitInspectionParams.FullyAutomatic ->
                    FullyAutomatic(params.averagePhotos, params.triggerInterval, params.lookOutwards, params.orbitName)

                orbitType is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit &&
                        params is OrbitInspectionParams.SemiAutomatic ->
                    SemiAutomatic(params.maxOrbitSpeed, params.lookOutwards, params.orbitName)

                orbitType is OrbitInspectionType.ManualOrbit &&
                        params is OrbitInspectionParams.Manual ->
                    Manual(params.orbitName)

                else -> null
            }
        }
    }
}
