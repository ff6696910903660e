package com.garderix.core.endpoints.spi.drone.mission.data

import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.shared.entities.FilledMission

/**
 * Capability flags here are plain Booleans describing the flying aircraft. Callers check them
 * before offering hybrid, multi-shot, panorama or timer photo modes, or before relying on
 * waypointReached and waypointActionsExecuted, which only emit where supported. Execution state
 * and waypoint events arrive as SubjectWrapper streams. minimumConsecutiveWaypointMeters is a
 * lower bound on waypoint spacing: with a value of 2.0, two consecutive waypoints 1.5 m apart fall
 * below it.
 */
interface MissionDataSpi {
    /** Returns information whether the aircraft supports at all hybrid photo shot mode so that it is possible to set it. */
    val supportsHybridPhotoMode: Boolean

    /** Returns information whether the aircraft supports at all multi-shot mode so that it is possible to set it. */
    val supportsMultishots: Boolean

    /** Returns information whether the aircraft supports at all panorama mode (vertical multi-shot) so that it is possible to set it. */
    val supportsPanorama: Boolean

    /** Returns information whether the aircraft supports at all timer-based photo taking so that it is possible to set it. */
    val supportsTimerBasedPhotoTaking: Boolean

    /**
     * Minimum distance in meters between consecutive waypoints.
     */
    val minimumConsecutiveWaypointMeters: Double

    /**
     * Restrictions on whether a mission/mission-new-part can be uploaded, continued, etc.
     */
    val missionExecutionRestrictions: MissionExecutionRestrictions

    /**
     * Provides mission progress.
     */
    val missionInfoProvider: MissionInfoProvider?

    /**
     * State of the mission execution.
     */
    val missionExecutionState: SubjectWrapper<SimplifiedState>

    /**
     * Indicates whether the mission execution is fully ready for the mission execution.
     */
    val isMissionExecutionAvailable: Boolean

    /**
     * Returns information whether the flying aircraft supports waypoint actions callbacks.
     */
    val supportsWaypointActionsCallbacks: Boolean

    /**
     * Returns a boolean value indicating whether the flying aircraft supports waypoints at the same position.
     */
    val supportsSamePositionWaypoints: Boolean

    /**
     * Returns a boolean value indicating whether the flying aircraft supports flattening of
     * multi-waypoint-reached events.
     */
    val supportsFlatteningMultiWaypointReachedEvents: Boolean

    /**
     * Provides a value indicating, whether the flying aircraft supports photo taking for the given waypoint mission.
     */
    fun supportsWaypointMissionPhotoTaking(mission: FilledMission): Boolean

    /**
     * Provides a subject where to listen for events that waypoint was reached, if any.
     * If the value is supported.
     */
    val waypointReached: SubjectWrapper<WaypointReachedData>

    /**
     * Provides a subject where to listen for events that waypoint actions were executed, if any.
     * If the value is supported.
     */
    val waypointActionsExecuted: SubjectWrapper<WaypointActionsExecutionData>
}
