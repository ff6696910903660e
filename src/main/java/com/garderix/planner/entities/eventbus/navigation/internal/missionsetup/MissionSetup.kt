/*
 * Describes a serializable navigation destination holding two ConsolidatedLaunchData values, a
 * fetchRthAltitude flag defaulting to false, an intention and a profile settings name, and opening
 * a LaunchParamsSetupFragment.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.LaunchParamsSetupFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MissionSetup(
    val launchData: ConsolidatedLaunchData,
    val originalLaunchData: ConsolidatedLaunchData,
    val fetchRthAltitude: Boolean = false,
    val intention: MissionSetupIntention,
    val profileSettingsName: String
) : InternalDestinationWithParams() {

    /**
     * Exposes this class's plugin-generated serializer through the base type's serializer
     * property.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = Companion.serializer()

    /**
     * Builds a new fragment on each call, with no parameters passed in here.
     */
    override fun createFragmentInstance(): RootFragment = LaunchParamsSetupFragment()

    override val name: String get() = "Mission setup"

}
