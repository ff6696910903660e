/*
 * Models orbit inspection parameter requests as a sealed set of cases, so a `when` over them can
 * be exhaustive. There are four cases: two mode-specific value sets with their bounds, an
 * orbit-name case and a payload-free case.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params

import com.garderix.shared.entities.orbits.OrbitInspectionParams

sealed class OrbitInspectionParamsRequest {

    /**
     * Pairs the current photo count and trigger interval with the minimum, maximum and step for
     * each; orbitName may be null.
     */
    data class FullyAutomatic(
        val averagePhotos: Int,
        val triggerInterval: Double,
        val lookOutwards: Boolean,
        val orbitName: String?,
        val minimumPhotos: Int,
        val maximumPhotos: Int,
        val photosStep: Int,
        val minimumTriggerInterval: Double,
        val maximumTriggerInterval: Double,
        val triggerIntervalStep: Double,
    ) : OrbitInspectionParamsRequest()

    /**
     * Holds one speed value with its own minimum, maximum and step bounds.
     */
    data class SemiAutomatic(
        val maxOrbitSpeed: Double,
        val lookOutwards: Boolean,
        val orbitName: String?,
        val minimumOrbitSpeed: Double,
        val maximumOrbitSpeed: Double,
        val orbitSpeedStep: Double,
    ) : OrbitInspectionParamsRequest()

    /**
     * Carries the chosen name, a list of names, and the params of any one mode.
     */
    data class OrbitName(
        val orbitName: String?,
        val orbitNameHistory: List<String>,
        val params: OrbitInspectionParams,
    ) : OrbitInspectionParamsRequest()

    /**
     * Has no payload; as a data object it has a readable toString.
     */
    data object NotVisible : OrbitInspectionParamsRequest()

}
