/*
 * Declares storage for the latest orbit inspection parameters of the fully automatic, manual and
 * semi-automatic modes, plus a list of orbit names. Each mode pairs a nullable read property with
 * a save method that accepts only that mode's params subtype.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params

import com.garderix.shared.entities.orbits.OrbitInspectionParams

/**
 * The last-params getters return null while nothing has been saved for that mode.
 */
interface OrbitInspectionParamsRepository {

    val lastFullyAutomaticOrbitParams: OrbitInspectionParams.FullyAutomatic?
    fun saveLastFullyAutomaticOrbitParams(params: OrbitInspectionParams.FullyAutomatic)

    val lastManualOrbitParams: OrbitInspectionParams.Manual?
    fun saveLastManualOrbitParams(params: OrbitInspectionParams.Manual)

    val lastSemiAutomaticOrbitParams: OrbitInspectionParams.SemiAutomatic?
    fun saveLastSemiAutomaticOrbitParams(params: OrbitInspectionParams.SemiAutomatic)

    /**
     * Unlike the per-mode getters this is non-null, so having no names is shown by an empty list.
     */
    val orbitNameHistory: List<String>
    fun saveOrbitNameToHistory(orbitName: String)

}
