/*
 * Describes the planning screen as a serializable navigation destination with three variants:
 * plain opening, editing an existing mission, or updating manual waypoints. Each variant carries
 * the shared Input plus its own payload, and all of them build the same fragment under the same
 * name.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missioncreation.planning.PlanningFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed class Planning : InternalDestinationWithParams() {

    /**
     * Abstract so that each subclass declares it as a constructor property, which is serialized
     * along with that subclass.
     */
    abstract val input: Input

    @Serializable
    data class Input(
        val missionType: MissionTypeConfig,
        val terrainId: Int,
        val pluginProfile: MissionPluginProfileSettings?,
        val mapAnchor: PointWithOrientation,
        val targetAsset: Set<SelectedArea> = emptySet(),
        val preselectedAssets: Set<SelectedArea> = emptySet(),
    )

    @Serializable
    data class Open(override val input: Input) : Planning()

    @Serializable
    data class EditManualWaypointMission(override val input: Input, val missionToEdit: Mission) : Planning()

    @Serializable
    data class UpdateManualWaypoints(override val input: Input, val manualWaypointsMissionState: ManualWaypointsMissionState) :
        Planning()

    /**
     * Returns the sealed class's generated serializer rather than one for a subclass, so the
     * encoded form records which variant it holds and decoding rebuilds that variant.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        return serializer()
    }

    override fun createFragmentInstance(): RootFragment = PlanningFragment()
    /**
     * All three variants share this name, so it does not tell them apart.
     */
    override val name: String get() = "Planning"
}
