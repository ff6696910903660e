/*
 * Holds the pitch being edited in one field. Restoring from the edited waypoint or passing
 * non-null input can overwrite it, and it is checked against the mission's pitch bounds only when
 * read through getPitchPositionInRangeOrNull.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.camerapitch

import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint

class CameraPitchHandlerImpl(private val destination: ManageManualWaypoint) : CameraPitchHandler(destination) {
    /**
     * Stays 0.0 when adding a waypoint, or until restorePitchFromState runs.
     */
    private var pitchValue: Double = 0.0

    override fun restorePitchFromState() {
        getCurrentWaypoint()?.let {
            val pitchFromState = it.cameraPitch
            pitchValue = pitchFromState
        }
    }

    override fun getPitchPositionInRangeOrNull(): Double? {
        return if (isPitchInBounds()) {
            pitchValue
        } else {
            null
        }
    }

    /**
     * A null pitch is ignored, so the previous value is kept.
     */
    override fun updatePitch(pitch: Double?) {
        pitch?.let {
            this.pitchValue = pitch
        }
    }

    override fun getPitch(): Double? = pitchValue

    override fun getMinPitch(): Double = destination.missionState.minPitch

    override fun getMaxPitch(): Double = destination.missionState.maxPitch

    //region private methods

    private fun isPitchInBounds(): Boolean {
        // Bounds are inclusive and are read from the mission state on each call. For example, with
        // min -90 and max 30, a pitch of 30 passes but 31 makes the range read return null.
        return getMinPitch() <= pitchValue && pitchValue <= getMaxPitch()
    }
    //endregion
}
