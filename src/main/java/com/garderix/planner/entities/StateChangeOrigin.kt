/*
 * Classifies where a state change came from as a sealed hierarchy: edits (displayed or not), loads
 * (initial, regular or session), or global mission changes carrying the affected Mission values,
 * so a when over it can be checked for exhaustiveness.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Mission
import kotlinx.serialization.Serializable

@Serializable
sealed class StateChangeOrigin {
    @Serializable
    sealed class Edit: StateChangeOrigin() {
        @Serializable
        object Displayed: Edit()

        @Serializable
        object NotDisplayed: Edit()
    }

    @Serializable
    sealed class Load: StateChangeOrigin() {
        @Serializable
        object Initial: Load()

        @Serializable
        object Regular: Load()

        @Serializable
        object Session: Load()
    }

    @Serializable
    sealed class GlobalMission: StateChangeOrigin() {
        data class Create(val mission: Mission): GlobalMission()

        /**
         * Holds the mission both before and after the edit.
         */
        data class Edit(val missionBefore: Mission, val missionAfter: Mission): GlobalMission()

        data class Delete(val mission: Mission): GlobalMission()
    }
}
