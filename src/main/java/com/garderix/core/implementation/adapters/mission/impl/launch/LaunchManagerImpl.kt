/*
 * Implements the mission-launch interface over a CoreApi, together with a private check that
 * decides whether a mission, a drone position and a drone profile permit a launch.
 */
package com.garderix.core.implementation.adapters.mission.impl.launch

import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.hardware.aircraft.DroneProfile
import com.garderix.core.common.entities.launch.LaunchParams
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.mission.MissionType
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.core.endpoints.api.CoreApi

import io.reactivex.Completable

class LaunchManagerImpl(val coreApi: CoreApi) : LaunchManager {

    override fun launchMission(mission: Mission,
                               homeLocation: Position3d,
                               maxSpeed: Float,
                               maxFlightHeight: Float,
                               maxFlighRadius: Float,
                               launchParams: LaunchParams): Completable {
        return Completable.create {

        }

    }

    /**
     * Runs its checks in order and returns false at the first that fails, so later checks may rely
     * on mission, dronePosition and droneProfile being non-null.
     */
    private fun missionValid(mission: Mission?, dronePosition: Position3dDirected?, droneProfile: DroneProfile?): Boolean {
        if (mission == null) {
            return false
        } else if (dronePosition == null || droneProfile == null) {
            // Latitude and longitude need an explicit NaN test, since NaN is not rejected by the
            // null checks above.
            return false
        } else if (dronePosition.point3d.latitude.isNaN() || dronePosition.point3d.longitude.isNaN()) {
            return false
        } else if (mission.missionType != MissionType.LAUNCH) { //launch only
            return false
        } else if (droneProfile.cameraProfile == null) {
            return false
        }

        // A mission with no plans skips this loop and is accepted. The test is strict, so a
        // minimum spacing of 1.9 passes and 1.85 fails.
        for (plan in mission.dronePlans.plans) {
            val wpList: WaypointList = plan.waypoints
            // waypoints closer than 1.9 m to each other are not accepted
            if (wpList.minConsecutiveWpDistanceInMeters < 1.9)
                return false
            wpList.getTotalDistanceMeters(true)
        }
        return true
    }

}
