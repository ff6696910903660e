/*
 * Serializable navigation destination that carries current and original launch data, intention and
 * mission setup to the camera type screen.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.cameraType.CameraTypeFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LaunchCameraType(
    val launchData: ConsolidatedLaunchData,
    val originalLaunchData: ConsolidatedLaunchData,
    val intention: MissionSetupIntention,
    val missionSetup: MissionSetup,
) : InternalDestinationWithParams() {
    /**
     * Builds a new fragment on every call; none of this destination's fields are passed to it
     * here.
     */
    override fun createFragmentInstance(): RootFragment {
        return CameraTypeFragment()
    }

    override val name: String
        get() = "Launch camera type"

    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = LaunchCameraType.serializer()
}
