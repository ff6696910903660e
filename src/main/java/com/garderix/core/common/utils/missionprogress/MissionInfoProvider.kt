/*
 * Factory contract that builds a concrete MissionInfo from the same index, waypoint groups, launch
 * parameters, drone pose and flattening flag the constructor takes.
 */
package com.garderix.core.common.utils.missionprogress

import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchParams

interface MissionInfoProvider {
    fun createMissionInfo(
        index: Int,
        waypoints: List<List<Waypoint>>,
        launchParams: LaunchParams,
        dronePosition: PointWithOrientation?,
        areMultiWaypointsFlattened: Boolean
    ): MissionInfo
}
