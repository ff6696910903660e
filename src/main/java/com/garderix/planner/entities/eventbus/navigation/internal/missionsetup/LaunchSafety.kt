/*
 * Describes a serializable navigation destination for the launch safety parameters screen,
 * carrying the current and original launch data, the mission setup intention and the setup itself.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.safety.SafetyParamsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LaunchSafety(
    val launchData: ConsolidatedLaunchData,
    val originalLaunchData: ConsolidatedLaunchData,
    val intention: MissionSetupIntention,
    val missionSetup: MissionSetup
) : InternalDestinationWithParams() {

    /**
     * Returns the serializer that the kotlinx plugin generates for this class, so all four fields
     * can be encoded.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    /**
     * Builds a new fragment on each call.
     */
    override fun createFragmentInstance(): RootFragment = SafetyParamsFragment()

    override val name: String get() = "Launch safety"
}
