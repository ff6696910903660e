/*
 * Defines a serializable navigation destination that carries the current launch data, an
 * unmodified original copy, the setup intention and the mission setup, and that builds a
 * recording-type fragment when it is opened.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.RecordingTypeFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LaunchRecordingTypePage(
    val launchData: ConsolidatedLaunchData,
    val originalLaunchData: ConsolidatedLaunchData,
    val intention: MissionSetupIntention,
    val missionSetup: MissionSetup,
) : InternalDestinationWithParams() {

    /**
     * Returns the serializer the kotlinx plugin generates for this class, typed as the base
     * destination.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    /**
     * Each call builds a new fragment, and none of the carried data is passed to it here.
     */
    override fun createFragmentInstance(): RootFragment = RecordingTypeFragment()

    override val name: String get() = "Launch recording type"
}
