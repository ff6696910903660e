/*
 * Serves mission execution data to the core from two sources. Execution state and the drone
 * profile come from the injected flight controller data API, while reached-waypoint data comes
 * from calls made directly on MissionDroneDataApi. The waypoint cap is derived from the profile's
 * id.
 */
package com.garderix.dji.spiimpl.mission

import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.dji.DjiConstants
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.droneapi.mission.MissionDroneDataApi
import io.reactivex.Flowable

/**
 * DJI implementation of the MissionDataSPI.
 */
class MissionDataSpiImpl(private val fcDroneDataApi: FlightControllerDroneDataApi) : AbstractSupportsSpiFeatures(), MissionDataSpi {
    override fun getLatestMissionExecutionState(): MissionExecutionState? {
        return fcDroneDataApi.currentMissionExecutionState
    }

    override fun getMissionExecutionStateFlow(): Flowable<MissionExecutionState?>? {
        return fcDroneDataApi.missionExecutionStateFlow
    }

    /**
     * These read MissionDroneDataApi through calls on the type itself rather than an injected
     * instance, so this class has no per-instance source for waypoint data.
     */
    override fun getLatestReachedWaypoint(): WaypointReachedData? {
        return MissionDroneDataApi.getLatestReachedWaypoint()
    }

    override fun getWaypointReachedFlow(): Flowable<WaypointReachedData?>? {
        return MissionDroneDataApi.getWaypointReachedFlow()
    }

    override fun getMissionExecutionRestrictions(): MissionExecutionRestrictions {
        // The profile is fetched anew on each call, so the limit follows any change in the flight
        // controller API's profile. For example, an id listed in dronesWithWaypointV2 gives a
        // limit of Int.MAX_VALUE, and any other id gives 99.
        val droneProfile: ProfileDrone? = fcDroneDataApi.droneProfile
        // Waypoint V2 drones have no mission size limit, others are capped at 99 waypoints
        return if (DjiConstants.dronesWithWaypointV2.contains(droneProfile?.id))
            MissionExecutionRestrictions(Int.MAX_VALUE)
        else
            MissionExecutionRestrictions(99)
    }
}
