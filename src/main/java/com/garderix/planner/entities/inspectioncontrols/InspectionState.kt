/*
 * Enumerates which kind of inspection is driving the controls; only the orbit case carries
 * external state, and guidance splits into indexed steps plus a separate finishing case.
 */
package com.garderix.planner.entities.inspectioncontrols

import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState

sealed class InspectionState {
    data object NoInspection: InspectionState() //controls are invisible

    data class Orbit(val orbitInspectionState: OrbitInspectionState): InspectionState()
    data object Mission: InspectionState()
    data object Manual: InspectionState()
    data object DeviceCameraInspection: InspectionState()

    sealed class Guidance: InspectionState() {
        data class Step(val index: Int): Guidance()
        data object FinishInspection: Guidance()
    }
}
