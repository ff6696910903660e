/*
 * Turns a list of waypoints into a flat list of mission points, each carrying a position, an
 * orientation, a speed profile (entry, at-point and exit speed), a turn angle in degrees and the
 * route distance from the first waypoint. generateMissionPointsList goes through every waypoint
 * index and calls createMissionPoints. That method expands one waypoint into one point per
 * orientation, or per panorama yaw/gimbal pair, and picks the speed profile from the recording
 * mode and from whether neighbouring waypoints share the same position. Helper methods compute the
 * turn angle, the yaw change and the cumulative distance. The only shared state is read-only: the
 * launch parameters, the waypoints and isStopping, which is derived once at construction.
 */
package com.garderix.shared.entities

import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.utils.calculateAngleRads
import com.garderix.shared.utils.geoPointsDistanceInMeters
import com.garderix.shared.utils.geoToCartesianMetersRelativeAlt
import com.garderix.shared.utils.randomUUID
import kotlin.math.PI
import kotlin.math.abs

class MissionFractionalUtil(private val launchParams: LaunchParams, private val waypoints: List<Waypoint>) {

    /**
     * True only for PHOTO recording in PRECISE_STOPPING or HYBRID mode; it makes ordinary
     * waypoints slow to STOPPING_POINT_SPEED and forces strict reaching.
     */
    private val isStopping: Boolean = launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO &&
            (launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING ||
                    launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.HYBRID)

    /**
     * Function for creating mission points
     */
    fun generateMissionPointsList(
        dronePosition: Point3d
    ): List<MissionPoint> {
        // The per-waypoint lists are concatenated in waypoint order, so an empty waypoint list
        // yields an empty result.
        return waypoints.indices.flatMap { index ->
            createMissionPoints(index, dronePosition, waypoints)
        }
    }

    /**
     * Create Mission Points and add speed data to each waypoint
     */
    private fun createMissionPoints(
        index: Int,
        dronePosition: Point3d,
        waypoints: List<Waypoint>
    ): List<MissionPoint> {
        val waypoint = waypoints[index]

        // Liftoff and landing waypoints are never forced to decelerate, even in stopping mode.
        val needDecelerate =
            when (waypoint.type) {
                Waypoint.Type.LIFTOFF -> false
                Waypoint.Type.LANDING -> false
                else -> isStopping
            }

        // Entry speed comes from the previous waypoint, whose speed governs the leg leaving it; a
        // speed below 0.1 counts as unset and falls back to the launch speed, e.g. a previous
        // speed of 0 gives launchParams.speedMs.
        val speed: Float =
            if (index >= 1) {
                if (waypoints[index - 1].speed < 0.1f) {
                    launchParams.speedMs
                } else {
                    waypoints[index - 1].speed
                }
            } else {
                launchParams.speedMs
            }

        // Exit speed is 0 at the last waypoint, so the profile ends at rest.
        val nextSectionSpeed: Float =
            if (index == waypoints.lastIndex) {
                0f
            } else {
                if (waypoint.speed < 0.1f) {
                    launchParams.speedMs
                } else {
                    waypoint.speed
                }
            }

        val hasPanorama = waypoint.panoramaParams != null

        // The waypoint's panorama sequence replaces its own orientations only in the precise photo
        // modes.
        val orientations: List<DroneOrientation> = when {
            hasPanorama && isModeForPanorama() -> {
                waypoint.getYawsAndGimbalsSequence().map { DroneOrientation(Yaw(it.first.toDouble()), GimbalPitch(it.second.toDouble())) }
            }
            else -> {
                waypoint.orientations
            }
        }

        val point = waypoint.position
        val nextPoint: Point3d? = waypoints.getOrNull(index + 1)?.position
        val prevPoint: Point3d? = waypoints.getOrNull(index - 1)?.position

        // A run of waypoints with identical positions is classified by its neighbours: for
        // positions A, A, A the first is the start, the middle is a multishot and the last is the
        // finish; an isolated point is none of these.
        val isStart = point == nextPoint && point != prevPoint
        val isFinish = point == prevPoint && point != nextPoint
        val hasMultishots = point == prevPoint && point == nextPoint

        val hasStaticPoints = isStart || isFinish || hasMultishots

        // The turn angle depends only on the waypoint index, so every point produced for this
        // waypoint gets the same angleAtPointDeg.
        return orientations.mapIndexed { i, orientation ->
            val wpAngleRads = calculateWpAngleRads(index, dronePosition, waypoints)

            // panorama and multishot points enter and leave at full speed only at their first and last shot
            when {
                hasPanorama && isModeForPanorama() -> when (i) {
                    0 -> PointSpeedProfile.create(speed, 0f, 0f)
                    orientations.lastIndex -> PointSpeedProfile.create(0f, 0f, nextSectionSpeed)
                    else -> PointSpeedProfile.withConstantSpeed(0f)
                }
                // All orientations of a start waypoint share the profile (speed, 0, 0), and all
                // orientations of a finish waypoint share (0, 0, nextSectionSpeed).
                hasStaticPoints && isModeForMultishots() -> when {
                    isStart -> PointSpeedProfile.create(speed, 0f, 0f)
                    isFinish -> PointSpeedProfile.create(0f, 0f, nextSectionSpeed)
                    else -> PointSpeedProfile.withConstantSpeed(0f)
                }
                else -> PointSpeedProfile.create(
                    speed,
                    calculateSpeedAtPoint(
                        wpAngleRads,
                        calculateYawDiffRads(index, waypoints),
                        nextSectionSpeed
                    ),
                    nextSectionSpeed
                )
            }.let { pointSpeedProfile ->
                MissionPoint(
                    position = waypoint.position,
                    orientation = orientation,
                    angleAtPointDeg = wpAngleRads * 180 / PI,
                    speedProfile = pointSpeedProfile,
                    strictReaching = (hasPanorama && isModeForPanorama()) ||
                            (hasStaticPoints && isModeForMultishots()) ||
                            needDecelerate,
                    waypointData = PointData(
                        id = randomUUID(),
                        distanceFromFirst = calculateDistanceToWaypoint(index, waypoints),
                        waypointId = waypoint.id
                    )
                )
            }
        }
    }

    /**
     * Panorama and multishot handling apply in PRECISE_STOPPING and PRECISE_NOT_STOPPING, a
     * different mode set from isStopping, which uses HYBRID instead of PRECISE_NOT_STOPPING.
     */
    private fun isModeForPanorama() = isStoppingOrNotStopping()

    private fun isModeForMultishots() = isStoppingOrNotStopping()

    private fun isStoppingOrNotStopping() =
        launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO &&
                (launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING ||
                        launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING)


    /**
     * Calculate speed for point
     */
    private fun calculateSpeedAtPoint(
        angleRads: Double,
        yawDiffRads: Double,
        nextSectionSpeed: Float,
    ): Float {
        print(yawDiffRads)
        // The cases are checked in order, so stopping mode wins regardless of angle. Otherwise a
        // turn of 90° or more gives 0.5, a turn under 15° keeps the next leg's speed, and anything
        // in between goes to calculateSpeedForAngle. For example, PI/2 rad is 90° and gives 0.5f,
        // while the 0 returned for the last waypoint yields nextSectionSpeed, which is 0.
        when {
            isStopping -> return STOPPING_POINT_SPEED
            (180 * angleRads / PI) >= 90 -> return 0.5f
            (180 * angleRads / PI) < 15 -> return nextSectionSpeed
            else -> {
                return calculateSpeedForAngle(angleRads, nextSectionSpeed)
            }
        }
    }

    /**
     * Calculate route distance from the first waypoint to the waypoint at index
     */
    private fun calculateDistanceToWaypoint(index: Int, waypoints: List<Waypoint>): Double {
        // Sums the straight legs between consecutive waypoints up to the given index; index 0
        // gives 0, and index 2 gives d(0,1) + d(1,2).
        var sum = 0.0
        if (index > 0) {
            for (i in 0 until index) {
                sum += geoPointsDistanceInMeters(waypoints[i].position, waypoints[i + 1].position)
            }
        }
        return sum
    }

    /**
     * Absolute yaw change from the last orientation at this waypoint to the first at the next,
     * scaled by PI/180 to radians; both waypoints need at least one orientation, or first()/last()
     * throws.
     */
    private fun calculateYawDiffRads(index: Int, waypoints: List<Waypoint>): Double {
        if (waypoints.size < 2 || index == waypoints.lastIndex) return 0.0

        if (index == waypoints.lastIndex) return 0.0

        return abs(
            (waypoints[index + 1].orientations.first().yaw.diff(waypoints[index].orientations.last().yaw)) * PI / 180
        )
    }

    /**
     * Calculate turn angle at the waypoint based on 3 points
     */
    private fun calculateWpAngleRads(
        index: Int,
        dronePosition: Point3d,
        waypoints: List<Waypoint>,
    ): Double {
        // With fewer than three waypoints, or at the last one, the angle is 0, which
        // calculateSpeedAtPoint treats as straight flight.
        if (waypoints.size < 3 || index == waypoints.lastIndex) return 0.0

        // The first waypoint uses the drone's current position as its predecessor.
        val start = if (index == 0) dronePosition else waypoints[index - 1].position
        val mid = waypoints[index].position
        val next = waypoints[index + 1].position

        // Coincident positions, as in multishot runs, would give a zero-length vector, so they
        // return 0.
        if (start == mid || mid == next) return 0.0

        val midToStart = mid.geoToCartesianMetersRelativeAlt(start)
        val midToNext = mid.geoToCartesianMetersRelativeAlt(next)

        // The mid-to-start vector is flipped so it points along the direction of travel into mid
        // and is then measured against the outgoing mid-to-next vector.
        return Point3d.ZERO.subtract(midToStart).calculateAngleRads(midToNext)
    }

    companion object {
        /**
         * At-point speed given to every ordinary waypoint when isStopping holds.
         */
        const val STOPPING_POINT_SPEED = 0.05f
    }
}
