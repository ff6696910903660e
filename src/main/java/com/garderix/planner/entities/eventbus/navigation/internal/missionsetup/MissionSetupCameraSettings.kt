/*
 * Serializable navigation destination for the launch camera settings screen, carrying two
 * ConsolidatedLaunchData values, an intention and a mission setup. It builds
 * MissionSetupCameraSettingsFragment and exposes its own generated serializer.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.camera.MissionSetupCameraSettingsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MissionSetupCameraSettings(
    val launchData: ConsolidatedLaunchData,
    val originalLaunchData: ConsolidatedLaunchData,
    val intention: MissionSetupIntention,
    val missionSetup: MissionSetup
) : InternalDestinationWithParams() {

    /**
     * The unqualified serializer() call resolves to the plugin-generated companion serializer for
     * this class, widened to the base destination type.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()

    /**
     * A new fragment is created on every call, and no parameters are handed to it here.
     */
    override fun createFragmentInstance(): RootFragment =
        MissionSetupCameraSettingsFragment()

    override val name: String
        get() = "Launch camera settings"
}
