/*
 * Holds a navigation destination that carries the current and original launch data, the intention
 * and the mission setup, and opens a ControlTypeFragment.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.controlType.ControlTypeFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LaunchControlTypePage(
    val launchData: ConsolidatedLaunchData,
    val originalLaunchData: ConsolidatedLaunchData,
    val intention: MissionSetupIntention,
    val missionSetup: MissionSetup
) : InternalDestinationWithParams() {
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override fun createFragmentInstance(): RootFragment = ControlTypeFragment()

    /**
     * The label stays the same whatever the field values are.
     */
    override val name: String get() {
        return "Launch control type"
    }
}
