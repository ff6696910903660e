/*
 * Builds the starting ManualWaypointsMissionState from the Planning destination it was created
 * with. getInitializedState first tries to restore a state. Editing converts the mission to edit
 * through the converter, and an update reuses the state the destination carries. A plain open
 * restores nothing, so a default state is built with a new GUID, a fixed name and catalog id,
 * relative anchoring, and pitch limits taken from the drone profile.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.planner.model.manualwaypoints.MissionToManualWaypointsStateConverter
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType

class ManualWaypointsMissionStateInitializerImpl(
    private val destination: Planning,
    private val missionToManualWaypointsConverter: MissionToManualWaypointsStateConverter,
) : ManualWaypointsMissionStateInitializer {

    /**
     * Computed once, on first access: every AreaType whose isInspectable() is true. The same set
     * is put into each default state.
     */
    override val allowedAreaTypes: Set<AreaType> by lazy {
        AreaType.entries.filter { it.isInspectable() }.toSet()
    }

    override fun getInitializedState(droneProfile: ProfileDrone?): ManualWaypointsMissionState {
        return getRestoredState(droneProfile) ?: getDefaultState(droneProfile)
    }

    private fun getRestoredState(profile: ProfileDrone?): ManualWaypointsMissionState? {
        // The when is an expression with no else branch, so it must cover every Planning subtype,
        // and a new subtype will not compile until it is handled here.
        return when (destination) {
            is Planning.EditManualWaypointMission -> {
                getStateForMissionEditing(destination, profile)
            }
            is Planning.Open -> {
                null
            }
            is Planning.UpdateManualWaypoints -> {
                getStateForUpdatedWaypoints(destination)
            }
        }
    }

    private fun getStateForMissionEditing(
        destination: Planning.EditManualWaypointMission,
        droneProfile: ProfileDrone?,
    ): ManualWaypointsMissionState {
        return missionToManualWaypointsConverter.getManualMissionStateFromMission(destination.missionToEdit, droneProfile)
    }

    private fun getStateForUpdatedWaypoints(destination: Planning.UpdateManualWaypoints): ManualWaypointsMissionState {
        return destination.manualWaypointsMissionState
    }

    /**
     * Each pitch bound falls back to 0.0 when the profile or its gimbal value is null. A null
     * profile gives minPitch = 0.0 and maxPitch = 0.0.
     */
    private fun getDefaultState(droneProfile: ProfileDrone?) =
        ManualWaypointsMissionState(
            id = generateGuid(),
            missionName = "Manual Waypoints",
            catalogId = "manual-precise-positions",
            anchoringType = AnchoringType.RELATIVE,
            minPitch = droneProfile?.minGimbalPitch?.toDouble() ?: 0.0,
            maxPitch = droneProfile?.maxGimbalPitch?.toDouble() ?: 0.0,
            allowedAreaTypes = allowedAreaTypes,
        )
}
