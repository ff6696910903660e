/*
 * Builds a WpmlMissionInfo for the shared mission-progress code. It wraps each waypoint group in a
 * WaypointData tagged with its group index and reads the current drone profile on every call. It
 * always passes isMissionPartAutoUpload as false, so missions from this provider never use the
 * first-regular stopping override.
 */
package com.garderix.djiv5.utils.wpml

import com.garderix.core.common.utils.missionprogress.MissionInfo
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.utils.wpml.utils.WaypointData
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchParams

class WpmlMissionInfoProvider : MissionInfoProvider {
    override fun createMissionInfo(
        index: Int,
        waypoints: List<List<Waypoint>>,
        launchParams: LaunchParams,
        dronePosition: PointWithOrientation?,
        areMultiWaypointsFlattened: Boolean,
    ): MissionInfo {
        // The profile is read each time a MissionInfo is created, so every instance keeps the
        // profile in effect at that moment.
        val droneProfile = FlightControllerDroneDataApi.getDroneProfile()
        val waypointData = waypoints.mapIndexed { groupIndex, list ->
            WaypointData(groupIndex, list)
        }
        return WpmlMissionInfo(
            index = index,
            waypoints = waypointData,
            launchParams = launchParams,
            dronePosition = dronePosition,
            areMultiWaypointsFlattened = areMultiWaypointsFlattened,
            droneProfile = droneProfile,
            isMissionPartAutoUpload = false,
        )
    }
}
