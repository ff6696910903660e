/*
 * Turns the project's mission model into a DJI WaypointV2 mission plus a separate list of waypoint
 * actions, chosen by the launch recording settings. createWaypointMissionV2 walks the source
 * waypoints once. It builds DJI waypoints for liftoff, landing and regular points, and records a
 * gimbal pitch for each DJI waypoint index. It then numbers action IDs upward from 0 and emits
 * gimbal, camera and stop/resume actions keyed to those indices. The private builders each return
 * one action with a REACH_POINT or ASSOCIATE trigger. buildDjiMission applies mission-wide speed,
 * signal-loss and finish settings.
 */
package com.garderix.dji

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction
import com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.entities.waypoints.WaypointRegular
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils

import dji.common.gimbal.Rotation
import dji.common.gimbal.RotationMode
import dji.common.mission.waypointv2.Action.ActionTypes
import dji.common.mission.waypointv2.Action.WaypointActuator
import dji.common.mission.waypointv2.Action.WaypointAircraftControlParam
import dji.common.mission.waypointv2.Action.WaypointAircraftControlStartStopFlyParam
import dji.common.mission.waypointv2.Action.WaypointCameraActuatorParam
import dji.common.mission.waypointv2.Action.WaypointGimbalActuatorParam
import dji.common.mission.waypointv2.Action.WaypointReachPointTriggerParam
import dji.common.mission.waypointv2.Action.WaypointTrigger
import dji.common.mission.waypointv2.Action.WaypointV2Action
import dji.common.mission.waypointv2.Action.WaypointV2AssociateTriggerParam
import dji.common.mission.waypointv2.WaypointV2
import dji.common.mission.waypointv2.WaypointV2Mission
import dji.common.mission.waypointv2.WaypointV2MissionTypes
import dji.common.model.LocationCoordinate2D

/**
 * Returns the built mission, the action list and a flag that is true when no drone position was
 * given, so the liftoff waypoint was not emitted. Action trigger indices refer to positions in the
 * emitted DJI waypoint list, not the source list, which is why the liftoff flag shifts them later.
 */
fun createWaypointMissionV2(
    mission: Mission,
    launchParams: RLaunchParams,
    dronePosition: Position3d?,
    liftoffPosition: Position3d,
    logger: Logger?,
): MissionV2GenerationResult {
    // Recording type and photo mode decide both the per-waypoint flight path mode here and which
    // actions are generated after the loop.
    val waypoints: List<Waypoint> = mission.dronePlan.waypoints.waypointsList
    val recordingType = launchParams.recordingParams.recordingType
    val photoMode = launchParams.recordingParams.photoMode

    // Keys are DJI waypoint indices and values are pitch degrees to apply on reaching that index;
    // key 0 is first written by the liftoff branch.
    val gimbalPitches = mutableMapOf<Int, Float>()
    var destDronePositionNotAvailable = false
    val newWaypoints = mutableListOf<WaypointV2>()
    val wpActions = mutableListOf<WaypointV2Action>()

    // The liftoff pitch is stored under index 0. A regular waypoint's key is 1 + size - 1, which
    // equals the index it takes once it is appended at the end of its branch.
    val liftoffPitchipAction = 0
    val wpGimbalPitchipAction = 1

    // Source types other than LIFTOFF, LANDING and REGULAR produce no DJI waypoint, so they also
    // shift later indices.
    waypoints.forEachIndexed { index, waypoint ->
        val nextIndex = index + 1
        with(waypoint) {
            when (type) {
                WaypointType.LIFTOFF -> {
                    // The liftoff gimbal pitch is taken from the first gimbal orientation of the
                    // following waypoint, so the camera is already aimed when the route starts.
                    val nextWp = waypoints.getOrNull(nextIndex)
                    if (nextWp != null) {
                        val liftoffGimbal = nextWp.gimbalOrientations[0]
                        gimbalPitches[liftoffPitchipAction] = liftoffGimbal.pitch.pitchDegrees.toFloat()
                    }
                    // True only when a next waypoint exists and lies more than 2 metres from the
                    // liftoff point.
                    val landingFarAway = nextWp != null &&
                            GeoUtils.geoPointsDistanceInMeters(liftoffPosition.asPoint(), nextWp.position.asPoint()) > 2

                    val warningNoDronePosition = dronePosition != null && dronePosition.altitude < liftoffPosition.altitude

                    if (dronePosition != null) {
                        // The liftoff altitude is used only when both conditions hold; otherwise
                        // the point sits 2 above the drone. For example, a drone at 10, liftoff at
                        // 15 and a next waypoint 1 m away gives 12.
                        val destAltitude = if (!landingFarAway || !warningNoDronePosition) {
                            dronePosition.altitude + 2
                        } else {
                            liftoffPosition.altitude
                        }

                        newWaypoints.add(
                            WaypointV2.Builder()
                                .setCoordinate(liftoffPosition.position2d.toLocation2d())
                                .setAltitude(destAltitude)
                                .setHeadingMode(WaypointV2MissionTypes.WaypointV2HeadingMode.AUTO)
                                .build()
                        )
                    } else {
                        // With no drone position the liftoff point is skipped, and the flag tells
                        // the caller and the index shift below about it.
                        destDronePositionNotAvailable = true
                    }
                }

                WaypointType.LANDING -> {
                    // A missing landing entry skips this iteration only, acting as a continue
                    // inside forEachIndexed.
                    val landing = mission.dronePlan.waypoints.landing ?: return@forEachIndexed

                    newWaypoints.add(
                        WaypointV2.Builder()
                            .setCoordinate(landing.position.position2d.toLocation2d())
                            .setAltitude(landing.position.altitude)
                            .setHeadingMode(WaypointV2MissionTypes.WaypointV2HeadingMode.AUTO)
                            .build()
                    )
                }

                WaypointType.REGULAR -> {
                    with(waypoint as WaypointRegular) {
                        val wpYaw = yaws.midYaw
                        val nextWp = waypoints.getOrNull(nextIndex)
                        val prevWp = waypoints.getOrNull(index - 1)

                        // Each regular waypoint's pitch is the pitch wanted for the leg toward the
                        // next one, stored under this waypoint's DJI index; the last waypoint gets
                        // none.
                        if (nextWp != null) {
                            // the gimbal is levelled before the landing waypoint
                            val gimbalPitch: Float = if (!nextWp.isLanding) {
                                val nextRegularGimbal = nextWp.gimbalOrientations[0]
                                nextRegularGimbal.pitch.pitchDegrees.toFloat()
                            } else
                                0f
                            gimbalPitches[wpGimbalPitchipAction + newWaypoints.size - 1] = gimbalPitch
                        }

                        // The turn target is the next waypoint's own mid yaw, or the bearing
                        // toward the landing point. With no next waypoint the turn mode stays
                        // null.
                        val nextWpYaw = if (nextWp?.isRegular == true) {
                            nextWp.midYaw
                        } else if (nextWp?.isLanding == true) {
                            Yaw.fromGeoPoints(position.position2d.asPoint(), nextWp.position.asPoint())
                        } else {
                            null
                        }
                        val wpTurnMode = determineWpTurnMode(wpYaw, nextWpYaw)

                        val newWpBuilder = WaypointV2.Builder()
                            .setCoordinate(position.position2d.toLocation2d())
                            .setAltitude(position.altitude)

                        // A positive speed overrides the mission auto speed for this point,
                        // clamped with bounds 0 and 15. Zero or negative falls back to the
                        // mission-wide speed set in buildDjiMission.
                        if (speed > 0) {
                            newWpBuilder.setUsingWaypointAutoFlightSpeed(true)
                            newWpBuilder.setAutoFlightSpeed(NumberUtils.minMaxBounds(speed, 0f, 15f))
                        } else {
                            newWpBuilder.setUsingWaypointAutoFlightSpeed(false)
                        }

                        // Precise stopping flies straight and halts at each point so the
                        // stop/photo/resume actions can run. Other combinations outside the next
                        // branch leave path and heading modes unset on the builder.
                        if (recordingType == RLaunchRecordingType.PHOTO && photoMode == RLaunchRecordingPhotoMode.PRECISE_STOPPING) {
                            newWpBuilder
                                .setFlightPathMode(WaypointV2MissionTypes.WaypointV2FlightPathMode.GOTO_POINT_STRAIGHT_LINE_AND_STOP)
                                .setHeadingMode(WaypointV2MissionTypes.WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                                .setHeading(wpYaw.toDJIYaw().toFloat())
                                .setTurnMode(wpTurnMode)
                        } else if (
                            recordingType == RLaunchRecordingType.NOTHING ||
                            recordingType == RLaunchRecordingType.VIDEO ||
                            recordingType == RLaunchRecordingType.PHOTO && photoMode == RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
                            || recordingType == RLaunchRecordingType.PHOTO && photoMode == RLaunchRecordingPhotoMode.TIMER_BASED
                        ) {

                            // The damping distance defaults to 0.2. When both neighbours exist and
                            // the nearer one is closer than 0.4, floor(min/2) is passed through
                            // minMaxBounds with both bounds 0.2; for example 0.3 gives floor(0.15)
                            // = 0 before bounding.
                            val cornerRadiusMeter = if (nextWp != null && prevWp != null) {
                                val minDistance = Math.min(
                                    GeoUtils.geoPointsDistanceInMeters(position.asPoint(), nextWp.position.asPoint()),
                                    GeoUtils.geoPointsDistanceInMeters(position.asPoint(), prevWp.position.asPoint())
                                )
                                if (minDistance < 0.2f * 2.0) {
                                    NumberUtils.minMaxBounds(Math.floor(minDistance / 2.0f).toFloat(), 0.2f, 0.2f)
                                } else {
                                    0.2f
                                }
                            } else {
                                0.2f
                            }
                            // Coordinated turns keep the aircraft moving through the point,
                            // rounding the corner by the damping distance while holding the custom
                            // heading.
                            newWpBuilder
                                .setFlightPathMode(WaypointV2MissionTypes.WaypointV2FlightPathMode.COORDINATE_TURN)
                                .setHeadingMode(WaypointV2MissionTypes.WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                                .setTurnMode(wpTurnMode)
                                .setDampingDistance(cornerRadiusMeter)
                                .setHeading(wpYaw.toDJIYaw().toFloat())
                        }

                        newWaypoints.add(newWpBuilder.build())
                    }
                }

                else -> {}
            }
        }
    }

    // These are source-list indices; they equal DJI indices only when liftoff was emitted at
    // position 0 and no other skipped types precede them.
    var firstRegular = waypoints.indexOfFirst { it.isRegular }
    var lastRegular = waypoints.indexOfLast { it.isRegular }
    if (destDronePositionNotAvailable) {
        // The liftoff waypoint was not added to the DJI mission, so the indexes shift by one
        firstRegular--
        lastRegular--
    }
    // When the first regular point sits at DJI index 1, directly after liftoff, the liftoff pitch
    // is used for a gimbal action at index 0.
    val firstRegularLandingGimbalPitch = if (firstRegular == 1)
        gimbalPitches[liftoffPitchipAction] else null

    // ADD WP MISSION ACTIONS
    var nextActionId = 0

    // This action, when present, takes ID 0, so every later ID starts at 1.
    if (firstRegularLandingGimbalPitch != null) {
        wpActions.add(createSetGimbalAction(nextActionId++, 0, firstRegularLandingGimbalPitch))
    }

    when (recordingType) {
        RLaunchRecordingType.PHOTO -> when (photoMode) {
            // Each regular point gets a chain: stop on reach, an optional gimbal move, a photo
            // after the stop finishes, then resume after the photo finishes. With the liftoff
            // gimbal action taking 0, the first point gets stop 1, gimbal 2, photo 3, resume 4.
            RLaunchRecordingPhotoMode.PRECISE_STOPPING -> {
                if (firstRegular <= lastRegular) {
                    for (i in firstRegular..lastRegular) {
                        val stopActionId = nextActionId++
                        wpActions.add(createStopOnWpReachedAction(stopActionId, i))
                        val gimbalPitch = gimbalPitches[i]
                        if (gimbalPitch != null) {
                            wpActions.add(createSetGimbalAction(nextActionId++, i, gimbalPitch))
                        }
                        val shootPhotoActionId = nextActionId++
                        wpActions.add(createShootPhotoOnStopAction(shootPhotoActionId, stopActionId))
                        wpActions.add(createContinueAfterPhotoMadeAction(nextActionId++, shootPhotoActionId))
                    }
                }
            }

            // Both modes move the gimbal on reach. Only PRECISE_NOT_STOPPING adds a photo on
            // reach; TIMER_BASED gets no camera action from this function.
            RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
            RLaunchRecordingPhotoMode.TIMER_BASED -> {
                if (firstRegular <= lastRegular) {
                    for (i in firstRegular..lastRegular) {
                        val gimbalPitch = gimbalPitches[i]
                        if (gimbalPitch != null) {
                            wpActions.add(createSetGimbalAction(nextActionId++, i, gimbalPitch))
                        }
                        if (photoMode == RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING) {
                            wpActions.add(createShootPhotoOnWpReachedAction(nextActionId++, i))
                        }
                    }
                }
            }

            else -> {}
        }

        // Recording starts on reaching the first regular point and stops on reaching the last,
        // with gimbal moves in between.
        RLaunchRecordingType.VIDEO -> {
            wpActions.add(createStartVideoOnWpReachedAction(nextActionId++, firstRegular))
            if (firstRegular <= lastRegular) {
                for (i in firstRegular..lastRegular) {
                    val gimbalPitch = gimbalPitches[i]
                    if (gimbalPitch != null) {
                        wpActions.add(createSetGimbalAction(nextActionId++, i, gimbalPitch))
                    }
                }
            }
            // nextActionId is not incremented because this is the last action emitted in this
            // branch.
            wpActions.add(createStopVideoOnWpReachedAction(nextActionId, lastRegular))
        }

        // Without recording only the gimbal pitch changes are emitted.
        RLaunchRecordingType.NOTHING -> {
            if (firstRegular <= lastRegular) {
                for (i in firstRegular..lastRegular) {
                    val gimbalPitch = gimbalPitches[i]
                    if (gimbalPitch != null) {
                        wpActions.add(createSetGimbalAction(nextActionId++, i, gimbalPitch))
                    }
                }
            }
        }

        else -> {}
    }

    val wpBuilder: WaypointV2Mission.Builder = WaypointV2Mission.Builder()
        .addwaypoints(newWaypoints)

    // missionHasLanding is passed as true, so the configured mission end action always applies
    // here.
    return MissionV2GenerationResult(
        buildDjiMission(launchParams, wpBuilder, true),
        wpActions,
        destDronePositionNotAvailable
    )
}

/**
 * Halts the aircraft when waypoint wpFromIndex is reached; the photo action associates with this
 * action's ID to run after it finishes.
 */
private fun createStopOnWpReachedAction(
    actionId: Int,
    wpFromIndex: Int
): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(
                    WaypointReachPointTriggerParam.Builder()
                        .setStartIndex(wpFromIndex).build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
                .setAircraftControlActuatorParam(
                    WaypointAircraftControlParam.Builder()
                        .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
                        .setFlyControlParam(
                            WaypointAircraftControlStartStopFlyParam.Builder()
                                .setStartFly(false)
                                .build()
                        )
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()


/**
 * Fires after the action with stopActionId finishes, taking one photo while the aircraft is
 * halted.
 */
private fun createShootPhotoOnStopAction(
    actionId: Int,
    stopActionId: Int
): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                .setAssociateParam(
                    WaypointV2AssociateTriggerParam.Builder()
                        .setAssociateActionID(stopActionId)
                        .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                        .build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
                .setCameraActuatorParam(
                    WaypointCameraActuatorParam.Builder()
                        .setCameraOperationType(ActionTypes.CameraOperationType.SHOOT_SINGLE_PHOTO)
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()

/**
 * Restarts flight after the photo action finishes, closing the stop/photo/resume chain started by
 * createStopOnWpReachedAction.
 */
private fun createContinueAfterPhotoMadeAction(
    actionId: Int,
    shootPhotoActionId: Int
): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                .setAssociateParam(
                    WaypointV2AssociateTriggerParam.Builder()
                        .setAssociateActionID(shootPhotoActionId)
                        .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                        .build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
                .setAircraftControlActuatorParam(
                    WaypointAircraftControlParam.Builder()
                        .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
                        .setFlyControlParam(
                            WaypointAircraftControlStartStopFlyParam.Builder()
                                .setStartFly(true) // resume flight
                                .build()
                        )
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()


/**
 * Rotates the gimbal to an absolute pitch, with rotation time 1.0, when waypoint wpFromIndex is
 * reached; roll and yaw are not set.
 */
private fun createSetGimbalAction(
    actionId: Int,
    wpFromIndex: Int,
    pitch: Float,
): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(
                    WaypointReachPointTriggerParam.Builder()
                        .setStartIndex(wpFromIndex).build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.GIMBAL)
                .setGimbalActuatorParam(
                    WaypointGimbalActuatorParam.Builder()
                        .operationType(ActionTypes.GimbalOperationType.ROTATE_GIMBAL)
                        .rotation(
                            Rotation.Builder()
                                .mode(RotationMode.ABSOLUTE_ANGLE)
                                .pitch(pitch).time(1.0).build()
                        )
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()


/**
 * Takes one photo when the aircraft reaches startIndex without halting, used by the
 * PRECISE_NOT_STOPPING mode.
 */
private fun createShootPhotoOnWpReachedAction(
    actionId: Int,
    startIndex: Int
): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(
                    WaypointReachPointTriggerParam.Builder()
                        .setStartIndex(startIndex).build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
                .setCameraActuatorParam(
                    WaypointCameraActuatorParam.Builder()
                        .setCameraOperationType(ActionTypes.CameraOperationType.SHOOT_SINGLE_PHOTO)
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()

/**
 * Begins video recording when the waypoint at index is reached.
 */
private fun createStartVideoOnWpReachedAction(actionId: Int, index: Int): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(
                    WaypointReachPointTriggerParam.Builder()
                        .setStartIndex(index).build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
                .setCameraActuatorParam(
                    WaypointCameraActuatorParam.Builder()
                        .setCameraOperationType(ActionTypes.CameraOperationType.START_RECORD_VIDEO)
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()

/**
 * Ends video recording when the waypoint at index is reached.
 */
private fun createStopVideoOnWpReachedAction(actionId: Int, index: Int): WaypointV2Action =
    WaypointV2Action.Builder()
        .setTrigger(
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(
                    WaypointReachPointTriggerParam.Builder()
                        .setStartIndex(index).build()
                )
                .build()
        )
        .setActuator(
            WaypointActuator.Builder()
                .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
                .setCameraActuatorParam(
                    WaypointCameraActuatorParam.Builder()
                        .setCameraOperationType(ActionTypes.CameraOperationType.STOP_RECORD_VIDEO)
                        .build()
                )
                .build()
        )
        .setActionID(actionId)
        .build()

/**
 * Latitude goes first, matching the constructor order of LocationCoordinate2D.
 */
private fun Position2d.toLocation2d() = LocationCoordinate2D(latitude, longitude)

/**
 * Returns null when either yaw is missing, leaving the DJI turn mode unset for that waypoint.
 */
private fun determineWpTurnMode(
    wpYaw: Yaw?,
    nextWpYaw: Yaw?
): WaypointV2MissionTypes.WaypointV2TurnMode? {
    return if (wpYaw != null && nextWpYaw != null)
        determineWaypointTurnMode(
            prevYaw = wpYaw,
            nextYaw = nextWpYaw
        )
    else
        null
}

// Picks the turn direction from the previous heading to the next one
private fun determineWaypointTurnMode(
    prevYaw: Yaw,
    nextYaw: Yaw
): WaypointV2MissionTypes.WaypointV2TurnMode {
    // Clockwise is chosen when the target lies within 180 degrees clockwise of the current
    // heading, with a tie at exactly 180 going clockwise. For next 270, a prev of 100 gives
    // CLOCKWISE and a prev of 30 gives COUNTER_CLOCKWISE.
    val prevYawCw = prevYaw.clockwiseFromNorthDegrees
    val nextYawCw = nextYaw.clockwiseFromNorthDegrees

    return if (nextYawCw >= 180) {
        if (prevYawCw >= nextYawCw - 180 && prevYawCw <= nextYawCw) {
            WaypointV2MissionTypes.WaypointV2TurnMode.CLOCKWISE
        } else {
            WaypointV2MissionTypes.WaypointV2TurnMode.COUNTER_CLOCKWISE
        }
    } else {
        // Below 180 the clockwise window wraps past north: for next 90, prev values up to 90 or
        // from 270 upward turn clockwise, so 300 turns clockwise and 150 counter-clockwise.
        val navEqualToWpYawAngle: Boolean = prevYawCw <= nextYawCw || prevYawCw >= 360 - (180 - nextYawCw)
        if (navEqualToWpYawAngle) {
            WaypointV2MissionTypes.WaypointV2TurnMode.CLOCKWISE
        } else {
            WaypointV2MissionTypes.WaypointV2TurnMode.COUNTER_CLOCKWISE
        }
    }
}

/**
 * Applies settings that hold for the whole mission on top of the waypoints already added to
 * wpBuilder, then builds it.
 */
private fun buildDjiMission(
    launchParams: RLaunchParams,
    wpBuilder: WaypointV2Mission.Builder,
    missionHasLanding: Boolean,
): WaypointV2Mission {

    // The mission is set to exit on remote-control signal loss only for ABORT_MISSION; other
    // actions leave the builder setting untouched.
    if (launchParams.safetyParams.signalLossAction == RLaunchSafetySignalLossAction.ABORT_MISSION) {
        wpBuilder.setExitMissionOnRCSignalLostEnabled(true)
    }

    // launchParams.speedMs is the default speed for waypoints that did not enable their own; 15 is
    // the same ceiling used for per-waypoint speeds.
    wpBuilder.setAutoFlightSpeed(launchParams.speedMs)
    wpBuilder.setMaxFlightSpeed(15f)

    // When missionHasLanding is false the mission ends with NO_ACTION whatever the configured end
    // action is.
    wpBuilder.setFinishedAction(
        if (missionHasLanding) fromMissionEndAction(launchParams.safetyParams.missionEndAction)
        else WaypointV2MissionTypes.MissionFinishedAction.NO_ACTION
    )

    // The aircraft flies from its current position to the first waypoint in a point-to-point path.
    wpBuilder.setGotoFirstWaypointMode(WaypointV2MissionTypes.MissionGotoWaypointMode.POINT_TO_POINT)

    return wpBuilder.build()
}

/**
 * Only AUTO_LAND maps to landing; HOVER, null and any other value end the mission with NO_ACTION.
 */
fun fromMissionEndAction(endAction: RLaunchSafetyMissionEndAction?): WaypointV2MissionTypes.MissionFinishedAction = when (endAction) {
    RLaunchSafetyMissionEndAction.HOVER -> WaypointV2MissionTypes.MissionFinishedAction.NO_ACTION
    RLaunchSafetyMissionEndAction.AUTO_LAND -> WaypointV2MissionTypes.MissionFinishedAction.AUTO_LAND
    else -> WaypointV2MissionTypes.MissionFinishedAction.NO_ACTION
}
