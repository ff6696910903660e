/*
 * Answers per-waypoint flight questions for a WPML mission built from grouped waypoints: the speed
 * to fly, whether to take a panorama or switch lenses, the turn damping distance, gimbal rotation,
 * extra action delays, and whether the follow-wayline yaw mode may be used. Each answer is
 * computed on demand from the inherited current, previous and next waypoints, the group index and
 * the drone profile id, so nothing is cached and results follow the base class as it moves along
 * the mission. Several rules single out the profile ids "m300", "m350" and "mavic-3e", and a null
 * profile falls into the default branch of each. The follow-wayline checks compare the bearing
 * between waypoints with their mid yaw, within one degree.
 */
package com.garderix.djiv5.utils.wpml

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.AngleUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.missionprogress.MissionInfo
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi
import com.garderix.djiv5.utils.supportsOrientedShotAction
import com.garderix.djiv5.utils.wpml.utils.WaypointData
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.utils.shouldPauseMissionOnWaypoint
import com.garderix.shared.utils.waypointMetadataToBooleanStrictOr
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.min

/**
 * Each WaypointData is reduced to its waypoint list before it reaches the base class, so the
 * inherited waypoints, current, previous and next all work on plain waypoint groups.
 */
class WpmlMissionInfo(
    index: Int,
    waypoints: List<WaypointData>,
    launchParams: LaunchParams,
    dronePosition: PointWithOrientation?,
    areMultiWaypointsFlattened: Boolean,
    private val droneProfile: ProfileDrone?,
    private val isMissionPartAutoUpload: Boolean,
) : MissionInfo(
    index,
    waypoints.map { it.waypoints },
    launchParams,
    dronePosition,
    areMultiWaypointsFlattened,
) {
    // Fixed values: photos are shot automatically, while video and interval modes are not switched
    // by this class.
    override val automaticVideoAndIntervalModeControl
        get() = false

    override val automaticPhotoShooting
        get() = true

    override fun isCurrentWaypointStopping(): Boolean {
        // For auto-uploaded mission parts, the first regular waypoint takes its stopping flag from
        // isRegularWaypointStopping instead of the base rule. Every other waypoint, and every
        // mission built by WpmlMissionInfoProvider, uses the base rule.
        if (isMissionPartAutoUpload && isCurrentFirstRegular) {
            return isRegularWaypointStopping
        }
        return super.isCurrentWaypointStopping()
    }

    override val currentWaypointSpeed: Float
        get() {
            // A speed of exactly 0 on the waypoint means it has none of its own, so the launch
            // speed applies.
            val actionSpeed = if (current.speed == 0f) launchParams.speedMs else current.speed
            val nextWaypoint = next
            // Only a liftoff with a following waypoint, and a speed above MIN_LIFTOFF_SPEED, is
            // slowed down. Otherwise the speed is returned as it is.
            if (current.type == Waypoint.Type.LIFTOFF && nextWaypoint != null && actionSpeed > WpmlConstants.MIN_LIFTOFF_SPEED) {
                val distanceForNext = GeoUtils.geoPointsDistanceInMeters(current.position, nextWaypoint.position)
                // The distance is clamped to the range LIFTOFF_SPEED_CHANGE_MIN_METERS to MAX
                // before scaling. At or below the minimum the result is MIN_LIFTOFF_SPEED, and
                // halfway between the two limits it is midway between MIN_LIFTOFF_SPEED and
                // actionSpeed.
                if (distanceForNext < WpmlConstants.LIFTOFF_SPEED_CHANGE_MAX_METERS) {
                    // Scale the liftoff speed down linearly for short distances to the next waypoint
                    return (
                        (actionSpeed - WpmlConstants.MIN_LIFTOFF_SPEED) *
                            ((NumberUtils.minMaxBounds(distanceForNext, WpmlConstants.LIFTOFF_SPEED_CHANGE_MIN_METERS.toDouble(), WpmlConstants.LIFTOFF_SPEED_CHANGE_MAX_METERS.toDouble()) - WpmlConstants.LIFTOFF_SPEED_CHANGE_MIN_METERS) / (WpmlConstants.LIFTOFF_SPEED_CHANGE_MAX_METERS - WpmlConstants.LIFTOFF_SPEED_CHANGE_MIN_METERS))
                        ).toFloat() + WpmlConstants.MIN_LIFTOFF_SPEED
                }
            }
            return actionSpeed
        }

    override val currentHasPanorama: Boolean
        get() {
            // Liftoff, landing and other non-regular waypoints never get a panorama.
            if (!isCurrentRegular) {
                return false
            }
            // A null profile gives a null id, which is not in the list, so panoramas are allowed
            // when panoramaParams is set.
            return droneProfile?.id !in listOf(
                "m300",
                "m350",
            ) &&
                current.panoramaParams != null
        }

    override fun shouldSwitchLensForCaptureByMetadata(waypoint: Waypoint): Boolean {
        val droneId = droneProfile?.id
        val photoWithZoom = waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_ZOOM", false)
        val photoWithWide = waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_WIDE", false)
        val photoWithThermal =
            waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_THERMAL", false)
        // Only the "mavic-3e" id switches lenses, and only when at least one of the three
        // force-capture flags is true. Missing flags count as false.
        return droneId == "mavic-3e" &&
            (photoWithZoom || photoWithWide || photoWithThermal)
    }

    val currentWaypointGroup: List<Waypoint>
        get() = waypoints[index]

    val nextIndex: Int?
        get() {
            // The next group index is offered only when the base class has a next waypoint, so it
            // is never past the end.
            return if (next == null) null else index + 1
        }

    val isNextLanding: Boolean
        get() = next?.type == Waypoint.Type.LANDING

    val isPreviousLiftoff: Boolean
        get() = previous?.type == Waypoint.Type.LIFTOFF

    val indexOfFirstRegular: Int?
        get() {
            for (i in 0 until size) {
                // Only the first waypoint of each group decides its type. Every group must be
                // non-empty, because first() throws on an empty list.
                if (waypoints[i].first().type == Waypoint.Type.REGULAR) return i
            }
            return null
        }

    val indexOfLastRegular: Int?
        get() {
            // Unlike indexOfFirstRegular, this scans every group and keeps the last match. It
            // returns null when no group starts with a regular waypoint.
            var index: Int? = null
            for (i in 0 until size) {
                if (waypoints[i].first().type == Waypoint.Type.REGULAR) index = i
            }
            return index
        }

    // When there is no previous or next waypoint, the fallback is 0.2, which matches the margin
    // subtracted below.
    fun getDampingDistanceAsStringParameter(lastWaypointYawControl: YawControl?): Float = getDampingDistance(lastWaypointYawControl) ?: 0.2f

    /*
        Half the distance to the nearer neighbouring waypoint, bounded depending on the drone
        and on whether the waypoint lies on a straight line.
     */
    private fun getDampingDistance(lastWaypointYawControl: YawControl?): Float? {
        val previous = previous
        val next = next
        // The first and last waypoints have only one neighbour, so no damping distance is computed
        // for them.
        if (previous == null || next == null) return null

        val geo0 = current.position.asPoint()
        val geo1 = previous.position.asPoint()
        val geo2 = next.position.asPoint()

        // All three points are projected into metres around the current waypoint, which makes
        // point0 the origin.
        val point0 = GeoUtils.geoToCartesianMeters(geo0, geo0)
        val point1 = GeoUtils.geoToCartesianMeters(geo0, geo1)
        val point2 = GeoUtils.geoToCartesianMeters(geo0, geo2)

        // Half of each leg minus a 0.2 m margin: neighbours 10 m and 6 m away give 4.8 and 2.8,
        // and the smaller value, 2.8, is kept before bounding.
        val distanceFrom0To1 = (point0.distanceFrom(point1) * 0.5f - 0.2f).toFloat()
        val distanceFrom0To2 = (point0.distanceFrom(point2) * 0.5f - 0.2f).toFloat()
        val dampingDistance = min(distanceFrom0To1, distanceFrom0To2)
        val point0On2D = previous.position.point2d
        val point1On2D = current.position.point2d
        val point2On2D = next.position.point2d
        // The three 2D points are passed in path order (previous, current, next), so the angle is
        // measured at the current waypoint.
        val angle = AngleUtils.getAngleOfThreePoints(point0On2D, point1On2D, point2On2D)

        // A path that deviates from 180 degrees by less than one degree counts as straight.
        val isStraightLine = abs(angle - 180) < 1.0

        val lowerBound = WpmlConstants.MIN_DAMPING_DISTANCE
        val upperBound =
            when {
                // On a turn, "m300" and "m350" get MIN_DAMPING_DISTANCE as the upper bound too, so
                // their result is pinned to that value.
                isStraightLine.not() -> {
                    if (droneProfile?.id in listOf("m300", "m350")) {
                        WpmlConstants.MIN_DAMPING_DISTANCE
                    } else {
                        WpmlConstants.MAX_DAMPING_DISTANCE
                    }
                }
                // On a straight line, these two ids allow up to MAX_DAMPING_DISTANCE_M300 only
                // when the previous waypoint used FOLLOW_WAYLINE. A null or any other yaw control
                // keeps them at the minimum.
                droneProfile?.id in listOf("m300", "m350") ->
                    if (lastWaypointYawControl ==
                        YawControl.FOLLOW_WAYLINE
                    ) {
                        WpmlConstants.MAX_DAMPING_DISTANCE_M300
                    } else {
                        WpmlConstants.MIN_DAMPING_DISTANCE
                    }
                else -> WpmlConstants.MAX_DAMPING_DISTANCE
            }
        return NumberUtils.minMaxBounds(dampingDistance, lowerBound, upperBound)
    }

    val shouldRotateGimbalForNext: Boolean get() {
        // Liftoff, hybrid mode and panoramas always rotate the gimbal. Otherwise rotation needs a
        // known pitch for the last waypoint of this group and for the next waypoint, and the next
        // waypoint must not be flagged for no interpolation.
        if (isCurrentLiftoff || isHybridMode || current.panoramaParams != null) {
            return true
        }
        val hasNoInterpolation = next?.hasMetaDataNoInterpolation() == true
        return lastWaypointPitchFromCurrentGroup != null &&
            nextWaypointPitch != null &&
            hasNoInterpolation.not()
    }

    val shouldRotateGimbalOnCurrent get() =
        droneProfile?.id !in listOf("m300", "m350") ||
            current.hasMetaDataNoInterpolation()

    val shouldUseOrientedShootOnCurrent get() =
        shouldUseOrientedShootOnWaypoint(current)

    fun shouldUseOrientedShootOnWaypoint(waypoint: Waypoint) =
        supportsOrientedShotAction(droneProfile?.id) &&
            waypoint.waypointMetadataToBooleanStrictOr("FORCE_STOP", false)

    private val lastWaypointPitchFromCurrentGroup: Float? get() {
        val currentGroup = currentWaypointGroup
        return if (currentGroup.isNotEmpty()) {
            // Only the first orientation of the group's last waypoint is read, and an empty
            // orientations list would throw here.
            val lastWaypointOrientation = currentGroup.last().orientations[0]
            lastWaypointOrientation.gimbalPitch.pitchDegrees.toFloat()
        } else null
    }

    val nextWaypointPitch: Float? get() {
        val next = next ?: return null
        // A landing next waypoint counts as pitch 0 instead of reading its orientations. Null
        // means there is no next waypoint.
        return if (next.type != Waypoint.Type.LANDING) {
            next.orientations[0].gimbalPitch.pitchDegrees.toFloat()
        } else 0f
    }

    private fun Waypoint.hasMetaDataNoInterpolation(): Boolean {
        // Comparing with true means any result other than true, null included, counts as no
        // payload.
        return waypointMetadataToBooleanStrictOr("WP_PHASE_ONE_NO_INTERPOLATION", false) &&
            true == CameraDroneDataApi.isPayloadConnected()
    }

    fun shouldAddAdditionalActionDelay(): Boolean {
        // Evaluated left to right, stopping at the first reason found: focus, lens switch, then
        // zoom level.
        return shouldAddDelayForSetFocusOnWpReached() ||
            shouldAddDelayForSwitchCaptureLensesOnWpReached() ||
            shouldAddDelayForSetZoomLevelOnWpReached()
    }

    private fun shouldAddDelayForSetFocusOnWpReached(): Boolean {
        // setFocusByApp == true treats a null setting as false. All three delay checks also
        // require stopping mode and an action that runs on arrival.
        return current.pointToLookAt != null &&
            isStoppingMode &&
            launchParams.recordingParams.setFocusByApp == true &&
            willAdditionalActionHappenOnWpReached()
    }

    private fun shouldAddDelayForSwitchCaptureLensesOnWpReached(): Boolean {
        return hasForceCaptureOrSwitchLensMetadata(current) &&
            isStoppingMode &&
            willAdditionalActionHappenOnWpReached()
    }

    private fun shouldAddDelayForSetZoomLevelOnWpReached(): Boolean {
        // Only the presence of the zoom metadata value matters, not its content.
        return current.metaData.getValue("WP_METADATA_SET_ZOOM_LEVEL") != null &&
            isStoppingMode &&
            willAdditionalActionHappenOnWpReached()
    }

    /*
        True when the SDK does not support waypoint action callbacks,
        or when the mission pauses on the previous waypoint.
     */
    private fun willAdditionalActionHappenOnWpReached(): Boolean {
        val previous = previous
        // && binds tighter than ||, so the pause check runs only when a previous waypoint exists.
        return MissionDroneDataApi.getSupportsWaypointActionsCallbacks().not() ||
            previous != null && previous.shouldPauseMissionOnWaypoint()
    }

    /*
        Only for stopping waypoints
     */
    fun shouldAddDelayBeforeTakingPhoto(): Boolean = isStoppingMode

    val canUseFollowWaylineForMission: Boolean
        get() =
            droneProfile?.id in listOf(
                "m300",
                "m350",
            ) &&
                isTopDownMission()

    fun canUseFollowWayline(
        yawControl: YawControl,
        lastWaypointYawControl: YawControl?,
    ): Boolean {
        // MANUALLY yaw, or any profile other than "m300" and "m350", rules out follow-wayline
        // before any geometry is checked.
        if (yawControl == YawControl.MANUALLY || droneProfile?.id !in
            listOf(
                "m300",
                "m350",
            )
        ) {
            return false
        }
        val beforeCurrent = previous
        val afterCurrent = next
        val currentGimbalPitch = current.getWaypointPitch()
        // Without a next waypoint its pitch defaults to the current one. That case returns false
        // below anyway.
        val nextGimbalPitch = afterCurrent?.getWaypointPitch() ?: currentGimbalPitch
        val midYawOfBefore = beforeCurrent?.midYaw?.clockwiseFromNorthDegrees
        val midYawOfCurrent = current.midYaw.clockwiseFromNorthDegrees
        // Exact float comparison: any change in mid yaw from the previous waypoint marks the first
        // yaw of a new stretch.
        val isTheFirstYawInPolygon = midYawOfBefore != null && midYawOfBefore != midYawOfCurrent

        // Branch order matters. Landing is accepted before the missing-next check, the incoming
        // leg is checked before the outgoing one, and a landing next is accepted without comparing
        // pitch.
        return when {
            current.type == Waypoint.Type.LANDING -> true
            afterCurrent == null -> false
            beforeCurrent != null && directionCoincidesWithEndYaw(
                start = beforeCurrent,
                end = current,
                endMidYaw = true,
            ).not() -> false
            lastWaypointYawControl !=
                YawControl.FOLLOW_WAYLINE &&
                isTheFirstYawInPolygon -> false
            afterCurrent.type == Waypoint.Type.LANDING -> true
            currentGimbalPitch == nextGimbalPitch ->
                directionCoincidesWithEndYaw(start = current, end = afterCurrent, endMidYaw = true)
            else -> false
        }
    }

    private fun isTopDownMission(): Boolean {
        val waypointsWithoutExtremes = waypointsWithoutExtremes
        // With zero or one regular or control waypoint there is no leg to check, so the mission
        // counts as top-down. Differing pitches rule it out at once.
        if (waypointsWithoutExtremes.size <= 1) {
            return true
        } else if (waypointsWithoutExtremes.allWpsHaveSameGimbalPitch().not()) {
            return false
        }
        var previousWaypoint = waypointsWithoutExtremes[0]
        // The first leg must point along the start waypoint's yaw. The loop then checks it again
        // against the end waypoint's yaw.
        if (directionCoincidesWithEndYaw(previousWaypoint, waypointsWithoutExtremes[1], false).not()) {
            return false
        }
        for (i in 1 until waypointsWithoutExtremes.size) {
            val currentWaypoint = waypointsWithoutExtremes[i]
            // A leg that misses the end yaw is still tolerated when the yaw flips by about 180
            // degrees, for example 90 to 270, and the leg also misses the start yaw. A change such
            // as 350 to 10 gives a difference of 340, which is rejected.
            if (directionCoincidesWithEndYaw(previousWaypoint, currentWaypoint, true).not()) {
                val isTurning =
                    abs(currentWaypoint.midYaw.clockwiseFromNorthDegrees - previousWaypoint.midYaw.clockwiseFromNorthDegrees)
                val isOnTheSamePath = abs(180 - isTurning)
                if (directionCoincidesWithEndYaw(previousWaypoint, currentWaypoint, false).not() && isOnTheSamePath < 1) {
                    previousWaypoint = currentWaypoint
                    continue
                }
                return false
            }
            previousWaypoint = currentWaypoint
        }
        return true
    }

    val waypointsWithoutExtremes: List<Waypoint>
        get() {
            val list = mutableListOf<Waypoint>()
            for (i in waypoints.indices) {
                // Keeps the first waypoint of each regular or control group, in mission order,
                // dropping liftoff, landing and other types.
                if (waypoints[i].first().type == Waypoint.Type.REGULAR || waypoints[i].first().type == Waypoint.Type.CONTROL) {
                    list.add(waypoints[i].first())
                }
            }
            return list
        }

    /*
        Checks whether the bearing from start to end matches, within one degree,
        the mid yaw of the end waypoint (endMidYaw) or of the start waypoint.
     */
    private fun directionCoincidesWithEndYaw(
        start: Waypoint,
        end: Waypoint,
        endMidYaw: Boolean,
    ): Boolean {
        val geoPoint0 = start.position.asPoint()
        val geoPoint1 = end.position.asPoint()
        // The end point is projected into metres relative to the start, so x and y form the leg
        // vector.
        val point2D = GeoUtils.geoToCartesianMeters(geoPoint0, geoPoint1).to2Point()
        val angle = atan(point2D.x / point2D.y) * 180 / PI
        val bearing =
            when {
                // The quadrant fix gives a clockwise-from-north bearing with y as north and x as
                // east. For example, x=-1, y=-1 gives atan 45, so 225; x=1, y=-1 gives -45, so
                // 135; x=-1, y=1 gives -45, so 315.
                point2D.x >= 0.0 && point2D.y < 0.0 -> 180 - abs(angle)
                point2D.x < 0.0 && point2D.y < 0.0 -> angle + 180.0
                point2D.x < 0.0 && point2D.y >= 0.0 -> 360 - abs(angle)
                else -> angle
            }
        val midYaw =
            if (endMidYaw) end.midYaw.clockwiseFromNorthDegrees else start.midYaw.clockwiseFromNorthDegrees
        // Difference wrapped around 360, so 359.5 and 0.2 match.
        val difference = abs(midYaw - bearing) % 360.0
        // The wrapped difference is folded to at most 180 degrees, so anything under one degree
        // either way matches.
        return min(difference, 360.0 - difference) < 1.0
    }

    private fun List<Waypoint>.allWpsHaveSameGimbalPitch(): Boolean {
        // An empty list counts as uniform, and pitches are compared for exact equality.
        if (isEmpty()) {
            return true
        }
        val first = first().getWaypointPitch()
        return drop(1).all { waypoint -> waypoint.getWaypointPitch() == first }
    }

    private fun Waypoint.getWaypointPitch(): Float {
        // Liftoff, landing and other types report pitch 0 without reading their orientations.
        return if (type == Waypoint.Type.REGULAR || type == Waypoint.Type.CONTROL) {
            val waypointOrientation = orientations[0]
            waypointOrientation.gimbalPitch.pitchDegrees.toFloat()
        } else 0f
    }
}
