/*
 * Bundles a mission with its launch parameters and the drone RTH altitude as an Int.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.launch.LaunchParams
import com.garderix.core.common.entities.mission.Mission

data class LaunchData(
    val mission: Mission,
    val launchParams: LaunchParams,
    val droneRTHAltitude: Int,
)
