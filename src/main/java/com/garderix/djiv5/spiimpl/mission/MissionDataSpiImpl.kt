/*
 * Implements the core mission data interface by drawing on two drone data apis. Most values,
 * including waypoint events, restrictions, capability flags and the progress provider, come from
 * the mission data api. The mission execution state and isMissionExecutionAvailable come from the
 * flight-controller data api instead. Every property is a getter that calls its api on each
 * access, so nothing is cached and values can change between reads.
 */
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

internal class MissionDataSpiImpl(
    private val missionDroneDataApi: MissionDroneDataApi,
    private val fcDroneDataApi: FlightControllerDroneDataApi
) : MissionDataSpi {

    /**
     * Taken from the flight-controller api, not the mission api, even though the other mission
     * streams come from the mission api.
     */
    override val missionExecutionState: SubjectWrapper<SimplifiedState> get() {
        return fcDroneDataApi.missionExecutionState
    }

    override val waypointReached: SubjectWrapper<WaypointReachedData> get() {
        return missionDroneDataApi.waypointReached
    }

    override val waypointActionsExecuted: SubjectWrapper<WaypointActionsExecutionData> get() {
        return missionDroneDataApi.waypointActionsExecuted
    }

    /**
     * Calls the api on every access, so reading this twice may give two separate objects.
     */
    override val missionExecutionRestrictions: MissionExecutionRestrictions get() {
        return missionDroneDataApi.getMissionExecutionRestrictions()
    }

    /**
     * Each capability flag below is queried from the mission api every time it is read, so the
     * answer can differ if the connected drone changes.
     */
    override val supportsTimerBasedPhotoTaking: Boolean get() {
        return missionDroneDataApi.getSupportsTimerBasedPhotoTaking()
    }

    override val supportsPanorama: Boolean get() {
        return missionDroneDataApi.getSupportsPanorama()
    }

    override val supportsMultishots: Boolean get() {
        return missionDroneDataApi.getSupportsMultishots()
    }

    override val supportsSamePositionWaypoints: Boolean get() {
        return missionDroneDataApi.getSupportsSamePositionWaypoints()
    }

    override val supportsFlatteningMultiWaypointReachedEvents: Boolean get() {
        return missionDroneDataApi.getSupportsFlatteningMultiWaypointReachedEvents()
    }

    override val supportsWaypointActionsCallbacks: Boolean get() {
        return missionDroneDataApi.getSupportsWaypointActionsCallbacks()
    }

    override val supportsHybridPhotoMode: Boolean get() {
        return missionDroneDataApi.getSupportsHybridPhotoMode()
    }

    /**
     * The minimum distance in meters between consecutive waypoints, returned exactly as the api
     * reports it.
     */
    override val minimumConsecutiveWaypointMeters: Double get() {
        return missionDroneDataApi.getMinimumConsecutiveWaypointMeters()
    }

    /**
     * The value is the flight-controller api's getShouldExecuteEndMissionActions result, passed
     * through unchanged.
     */
    override val isMissionExecutionAvailable: Boolean get() {
        return fcDroneDataApi.getShouldExecuteEndMissionActions()
    }

    override val missionInfoProvider: MissionInfoProvider get() {
        return missionDroneDataApi.getMissionInfoProvider()
    }

    /**
     * Unlike the flags above, this answer depends on the given mission and is computed by the api
     * for each call.
     */
    override fun supportsWaypointMissionPhotoTaking(mission: FilledMission): Boolean {
        return missionDroneDataApi.supportsWaypointMissionPhotoTaking(mission)
    }
}
