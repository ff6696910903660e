/*
 * Declares the contract for receiving a mission with its launch parameters, clearing that data,
 * and disposing of the implementation.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.mission.Mission

interface WaypointActionManager {
    fun setMissionData(mission: Mission, launchParams: RLaunchParams)

    fun clearMissionData()

    fun dispose()
}
