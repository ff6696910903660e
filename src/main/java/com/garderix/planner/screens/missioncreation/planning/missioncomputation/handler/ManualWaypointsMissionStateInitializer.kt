/*
 * Declares how the handler gets its starting mission state from an optional drone profile, and the
 * full area-type set it treats as "all".
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.shared.entities.AreaType

interface ManualWaypointsMissionStateInitializer {
    val allowedAreaTypes: Set<AreaType>
    fun getInitializedState(droneProfile: ProfileDrone?): ManualWaypointsMissionState
}
