/*
 * Exposes mission execution to observers through streams of state updates, progress, waypoint
 * events, photo alerts, orbit-inspection messages and flight state. It also offers values read
 * directly: the current and previous execution state, the current flight, the asset name and the
 * super-resolution flag. Every capability query takes a LaunchType. So answers such as panorama,
 * multishot, hybrid-photo or same-position waypoint support, the minimum waypoint spacing and the
 * execution restrictions are given for each launch type.
 */
package com.garderix.core.endpoints.api.drone.mission.data

import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.flight.FlightState
import com.garderix.core.common.entities.flight.impl.FlightImpl
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.missionprogress.MissionProgress
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.launch_new.LaunchType

import kotlin.Unit

interface MissionDataApi {
    val missionExecutionState: FlowableWrapper<MissionExecutionStateUpdate>
    /**
     * The current state and the previous state below are both nullable and can be read without
     * subscribing.
     */
    val currentMissionExecutionState: MissionExecutionState?
    val previousMissionExecutionState: MissionExecutionState?
    val missionProgress: FlowableWrapper<SingleValue<MissionProgress?>>
    val waypointActionsExecuted: FlowableWrapper<WaypointActionsExecutionData>
    val waypointReached: FlowableWrapper<WaypointReachedData>
    val missionPhotoPrecisionAlerts: FlowableWrapper<PhotoPrecisionAlert>
    /**
     * Each element is Unit, so it signals only that the event happened and carries no details.
     */
    val missionPhotoNotTakenAlerts: FlowableWrapper<Unit>
    /**
     * Elements are wrapped in SingleValue, the same wrapper missionProgress uses around a nullable
     * MissionProgress.
     */
    val orbitInspectionMessage: FlowableWrapper<SingleValue<SystemAlert>>
    val flightFlow: FlowableWrapper<FlightState>
    val isSuperResolutionTakenDuringPause: Boolean
    val currentFlight: FlightImpl?
    val currentInspectionAssetName: String?

    fun getMissionExecutionRestrictions(launchType: LaunchType): MissionExecutionRestrictions
    /**
     * Gives the minimum spacing between consecutive waypoints, in metres, for the given launch
     * type.
     */
    fun getMinimumConsecutiveWaypointMeters(launchType: LaunchType): Double
    /**
     * The return type is nullable, so callers must handle the case where no provider is returned
     * for a launch type.
     */
    fun getMissionInfoProvider(launchType: LaunchType): MissionInfoProvider?
    fun supportsPanorama(launchType: LaunchType): Boolean
    fun supportsHybridPhotoMode(launchType: LaunchType): Boolean
    fun supportsMultishots(launchType: LaunchType): Boolean
    fun supportsSamePositionWaypoints(launchType: LaunchType): Boolean
    fun supportsFlatteningMultiWaypointReachedEvents(launchType: LaunchType): Boolean
}
