/*
 * Splits the first drone plan's path into notches, after inserting a starting waypoint at the
 * drone's position. Each waypoint-to-waypoint segment is cut into equal steps no longer than
 * NOTCH_LENGTH. MissionFractionalResultsUtil supplies the position and orientation for each step's
 * fraction of the total length. A second pass gives each notch its unit direction toward the next
 * notch and its turn angle from the previous one. A last pass marks waypoints where the drone
 * stops and sets panorama orientations, all inside the constructor.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.gimbal.GimbalPitch
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.entities.mission.DroneOrientation
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.mission.Notch
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.entities.mission.YawNotch
import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.core.common.entities.waypoints.WaypointRegular
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.core.common.utils.NumberUtils
import kotlin.math.ceil
import kotlin.math.floor

// Splits the mission path into notches spaced about NOTCH_LENGTH meters apart, each holding the expected
// drone position, orientation, heading and change of heading at that point.
class MissionFractionalUtil(
    speed: Double,
    mission: Mission,
    launchParams: RLaunchParams,
    private val initialDronePosition: Position3d
) {
    /**
     * These values are shared by every instance, and a change affects only instances built
     * afterwards, because NOTCH_LENGTH is computed at construction.
     */
    companion object {
        var NOTCH_MIN: Double = 2.0
        var NOTCH_MAX: Double = 4.0
        var NOTCH_LENGTH_SPEED_COEFF: Double = 1.5
    }

    /**
     * Speed times NOTCH_LENGTH_SPEED_COEFF, held between NOTCH_MIN and NOTCH_MAX: speed 2 gives
     * 3.0, speed 1 gives 1.5 raised to 2.0, and speed 5 gives 7.5 cut to 4.0.
     */
    private var NOTCH_LENGTH: Double = NumberUtils.minMaxBounds(speed * NOTCH_LENGTH_SPEED_COEFF, NOTCH_MIN, NOTCH_MAX)
    private var CEIL: Boolean = true
    private var notchId: Int = 0
    private var yawNotchId: Int = 0

    /**
     * Mutable copy of the first plan's waypoints, which assumes the mission has at least one drone
     * plan.
     */
    private val newWpList = mission.dronePlans.plans[0].waypoints.getWaypoints().toMutableList()

    /**
     * Initializers and init blocks run in declaration order, so the starting waypoint is inserted
     * here before wpList is built from newWpList below.
     */
    init {
        addInitialPosition()
    }

    private val wpList = WaypointList.builder().addAll(newWpList).build()
    /**
     * Divisor for every fraction passed to the position lookup, including the leg from the
     * inserted starting point.
     */
    private val totalLength = wpList.getTotalDistanceMeters(false)
    /**
     * Mission with the extended waypoint list, so the fractional lookups place the drone on the
     * same path the notches are measured along.
     */
    private val modMission = mission.replaceDronePlan(mission.dronePlans.plans[0].replaceWaypointList(wpList))
    private val fractionalResultsUtil = MissionFractionalResultsUtil(null, null)

    val notches: MutableList<Notch>
    private val yawNotches: MutableList<YawNotch>

    init {
        val notches = mutableListOf<Notch>()
        val ynotches = mutableListOf<YawNotch>()

        var distanceFromStartMeters = 0.0

        // Consecutive waypoint pairs, where n waypoints give n - 1 segments; at least one mission
        // waypoint is needed, or this list is empty and fractions.last() below throws.
        val fractions: MutableList<Pair<Waypoint, Waypoint>> = wpList.getWaypoints().windowed(2).map { return@map Pair(it[0], it[1]) }.toMutableList()
        for (segment in fractions) {
            val startGeoPoint = segment.first.position.asPoint()
            val endGeoPoint = segment.second.position.asPoint()
            val distanceM = GeoUtils.geoPointsDistanceInMeters(startGeoPoint, endGeoPoint)
            // Position along the whole path from 0.0 to 1.0; a segment starting 30 m into a 120 m
            // path gives 0.25.
            val preciseFraction = distanceFromStartMeters / totalLength
            val dpr = fractionalResultsUtil.getGeoDronePositionRecordForFraction(arrayListOf(modMission), preciseFraction, false, false, null)[
                0] as MissionFractionalResultsUtil.MissionAnimationObjects

            // Notch at the segment's start waypoint; its zero direction and angle are placeholders
            // that the direction pass overwrites.
            notches.add(
                Notch(
                    notchId++,
                    dpr.position.position,
                    listOf(DroneOrientation(dpr.position.yaw, dpr.position.gimbalOrientation)),
                    false,
                    Point(0.0, 0.0),
                    0.0,
                    distanceFromStartMeters,
                    false,
                    missionId = mission.missionId,
                    waypointId = segment.first.id,
                    type = if (segment.first.isRegular && (segment.first as WaypointRegular).isPanorama) Notch.Type.REGULAR else Notch.Type.REGULAR
                )
            )

            // split the segment into equal parts of about NOTCH_LENGTH meters
            val segmentCount = (if (CEIL) ceil(distanceM / NOTCH_LENGTH) else floor(distanceM / NOTCH_LENGTH)).toInt()
            // For a 10 m segment with NOTCH_LENGTH 3, ceil(3.33) gives 4 parts of 2.5 m, so the
            // loop adds inner notches at 2.5, 5 and 7.5 m; a zero-length segment gives no inner
            // notches and no advance.
            val segmentLength = if (segmentCount > 0) distanceM / segmentCount else distanceM

            for (i in 1 until segmentCount) {
                distanceFromStartMeters += segmentLength
                val preciseFraction = distanceFromStartMeters / totalLength
                val dpr = fractionalResultsUtil.getGeoDronePositionRecordForFraction(arrayListOf(modMission), preciseFraction, false, false, null)[
                    0] as MissionFractionalResultsUtil.MissionAnimationObjects

                notches.add(
                    Notch(
                        notchId++,
                        dpr.position.position,
                        listOf(DroneOrientation(dpr.position.yaw, dpr.position.gimbalOrientation)),
                        false,
                        Point(0.0, 0.0),
                        0.0,
                        distanceFromStartMeters,
                        false,
                        missionId = mission.missionId,
                        waypointId = null,
                        type = Notch.Type.REGULAR
                    )
                )
            }
            // Advances to the segment's end so the next segment's start notch lands on its
            // waypoint.
            distanceFromStartMeters += segmentLength
        }

        // Closing notch at fraction 1.0, flagged as last and tied to the final waypoint.
        val dpr = fractionalResultsUtil.getGeoDronePositionRecordForFraction(arrayListOf(modMission), 1.0, false, false, null)[
            0] as MissionFractionalResultsUtil.MissionAnimationObjects
        notches.add(
            Notch(
                notchId++,
                dpr.position.position,
                listOf(DroneOrientation(dpr.position.yaw, dpr.position.gimbalOrientation)),
                false,
                Point(0.0, 0.0),
                0.0,
                totalLength,
                true,
                missionId = mission.missionId,
                waypointId = fractions.last().second.id,
                type = Notch.Type.REGULAR
            )
        )

        // Only one yaw notch is created, at the end of the path.
        ynotches.add(YawNotch(yawNotchId++, dpr.position.yaw, dpr.position.point, mission.missionId))

        // direction towards the next notch and the turn angle relative to the previous direction
        for (i in 0 until notches.lastIndex) {
            // Runs in index order, so notches[i - 1] already holds its computed direction when
            // this notch's turn angle is measured.
            val pi = notches[i].position.asPoint()
            val pip = notches[i + 1].position.asPoint()

            // Local Cartesian offset in meters to the next notch, including the altitude change,
            // scaled to unit length.
            val vector = GeoUtils.geoToCartesianMeters(pi.to3Point(0.0), pip.to3Point(pip.altitude - pi.altitude)).normalize()

            notches[i] = notches[i].copy(
                normalizedDirection = vector,
                deviationAngle = if (i == 0) 0.0 else calculateAngle(notches[i - 1].normalizedDirection, vector)
            )
        }

        // The last notch has no successor, so it reuses the previous direction and keeps deviation
        // angle 0.0; there are always at least two notches here.
        notches[notches.lastIndex] = notches.last().copy(
            normalizedDirection = notches[notches.lastIndex - 1].normalizedDirection
        )

        // mark notches at waypoints where the drone stops, and set panorama orientations
        for (i in notches.indices) {
            // Only segment-start notches and the closing notch carry a waypoint id.
            if (notches[i].waypointId == null) continue

            val wp = wpList.getWaypoint(notches[i].waypointId!!) ?: continue

            // Regular waypoints become stops only for photo recording in PRECISE_STOPPING or
            // HYBRID mode, while calibration waypoints become stops under any recording settings.
            if (launchParams.recordingParams.recordingType == RLaunchRecordingType.PHOTO &&
                (launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.PRECISE_STOPPING || launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.HYBRID) &&
                    wp.type == WaypointType.REGULAR) {
                notches[i] = notches[i].copy(
                    inWaypoint = true
                )
            } else if (wp.type == WaypointType.CALIBRATION) {
                notches[i] = notches[i].copy(
                    inWaypoint = true
                )
            }

            // A panorama waypoint is always a stop, and its single orientation is replaced by one
            // DroneOrientation for each yaw and gimbal pitch pair in its sequence.
            if (wp is WaypointRegular && wp.isPanorama) {
                notches[i] = notches[i].copy(
                    inWaypoint = true
                )
                notches[i] = notches[i].copy(
                    orientation = wp.getYawsAndGimbalsSequence().map { return@map DroneOrientation(Yaw(it.first), GimbalOrientation(GimbalPitch(it.second))) }
                )
            }
        }

        this.notches = notches
        this.yawNotches = ynotches
    }

    // inserts a waypoint at the drone's initial position, 5 m above ground
    private fun addInitialPosition() {
        // Inserted at index 0 so the path begins at the drone; only the altitude is changed, set
        // to 5.0, with the default yaw and gimbal.
        newWpList.add(0, WaypointRegular(initialDronePosition.replaceAlt(5.0), YawList(Yaw.DEFAULT), GimbalList.build(GimbalOrientation.DEFAULT), 1f, null))
    }

    /**
     * Returns the angle between the vectors in degrees, from 0 to 180; the dot product is clamped
     * to [-1, 1] so rounding cannot push acos out of its domain and give NaN. For example, (1, 0)
     * and (0, 1) give 90.
     */
    private fun calculateAngle(vector1: Point, vector2: Point): Double {
        val angle = Math.acos(NumberUtils.minMaxBounds(vector1.normalize().dotProduct(vector2.normalize()), -1.0, 1.0))
        return Math.toDegrees(angle)
    }
}
