/*
 * Navigation destination that opens the system status screen and carries a mission setup intention
 * plus an optional launch data record and mission, both null unless given.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.preview.systemstatus.SystemStatusFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.Mission
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * To launch system status
 * */
@Serializable
data class LaunchSystemStatus(
    val intention: MissionSetupIntention,
    val launchData: ConsolidatedLaunchData? = null,
    val mission: Mission? = null,
) : InternalDestinationWithParams() {
    /**
     * Returns the kotlinx.serialization plugin's generated serializer for this data class, typed
     * to this class, so the params can be encoded.
     */
    override val serializer: KSerializer<LaunchSystemStatus>
        get() = serializer()

    /**
     * Builds a new fragment on each call and passes none of the params to it.
     */
    override fun createFragmentInstance(): RootFragment {
        return SystemStatusFragment()
    }

    override val name: String get() {
        return "Launch system status"
    }
}
