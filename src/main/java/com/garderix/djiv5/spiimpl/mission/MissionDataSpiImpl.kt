package com.garderix.djiv5.spiimpl.mission

import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi
import com.garderix.shared.entities.FilledMission

/**
 * Execution state and availability come from the flight controller api. Everything else comes from
 * the mission api.
 */
internal class MissionDataSpiImpl(
    private val missionDroneDataApi: MissionDroneDataApi,
    private val fcDroneDataApi: FlightControllerDroneDataApi
) : MissionDataSpi {

    /**
     * The execution state is read from the flight controller, not from the mission api.
     */
    override fun getMissionExecutionState(): SubjectWrapper<SimplifiedState> {
        return fcDroneDataApi.missionExecutionState
    }

    override fun getWaypointReached(): SubjectWrapper<WaypointReachedData> {
        return missionDroneDataApi.waypointReached
    }

    override fun getWaypointActionsExecuted(): SubjectWrapper<WaypointActionsExecutionData> {
        return missionDroneDataApi.waypointActionsExecuted
    }

    override fun getMissionExecutionRestrictions(): MissionExecutionRestrictions {
        return missionDroneDataApi.getMissionExecutionRestrictions()
    }

    /**
     * This capability flag and the ones below are forwarded unchanged from the mission api.
     */
    override fun getSupportsTimerBasedPhotoTaking(): Boolean {
        return missionDroneDataApi.getSupportsTimerBasedPhotoTaking()
    }

    override fun getSupportsPanorama(): Boolean {
        return missionDroneDataApi.getSupportsPanorama()
    }

    override fun getSupportsMultishots(): Boolean {
        return missionDroneDataApi.getSupportsMultishots()
    }

    override fun getSupportsSamePositionWaypoints(): Boolean {
        return missionDroneDataApi.getSupportsSamePositionWaypoints()
    }

    override fun getSupportsFlatteningMultiWaypointReachedEvents(): Boolean {
        return missionDroneDataApi.getSupportsFlatteningMultiWaypointReachedEvents()
    }

    override fun getSupportsWaypointActionsCallbacks(): Boolean {
        return missionDroneDataApi.getSupportsWaypointActionsCallbacks()
    }

    override fun getSupportsHybridPhotoMode(): Boolean {
        return missionDroneDataApi.getSupportsHybridPhotoMode()
    }

    /**
     * Consecutive waypoints must be at least this many meters apart.
     */
    override fun getMinimumConsecutiveWaypointMeters(): Double {
        return missionDroneDataApi.getMinimumConsecutiveWaypointMeters()
    }

    override fun isMissionExecutionAvailable(): Boolean {
        // Availability is whatever the flight controller reports for executing end-of-mission
        // actions. The mission api is not consulted.
        return fcDroneDataApi.getShouldExecuteEndMissionActions()
    }

    override fun getMissionInfoProvider(): MissionInfoProvider {
        return missionDroneDataApi.getMissionInfoProvider()
    }

    override fun supportsWaypointMissionPhotoTaking(mission: FilledMission): Boolean {
        // The answer depends on the given mission, not only on the drone.
        return missionDroneDataApi.supportsWaypointMissionPhotoTaking(mission)
    }
}
