/*
 * Serializable navigation destination that opens the mission preview fragment in the main
 * container, carrying launch data, a setup intention and two defaulted options.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.preview.MissionPreviewFragment
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Every constructor property needs a serializer for this annotation to compile.
 */
@Serializable
data class MissionPreview(
    val launchData: ConsolidatedLaunchData,
    val intention: MissionSetupIntention,
    val fetchLaunchParamsFromMission: Boolean = true,
    val profileSettingsName: String? = "Default"
) : InternalDestinationWithParams() {

    /**
     * Returns the plugin-generated serializer for this class, typed as the base destination.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override fun createFragmentInstance(): RootFragment {
        // The fragment is created without arguments; the parameters are not handed over here.
        return MissionPreviewFragment()
    }

    override val container: InternalDestination.Container get() = InternalDestination.Container.MAIN
    override val name: String get() = "Launch preview"
}
