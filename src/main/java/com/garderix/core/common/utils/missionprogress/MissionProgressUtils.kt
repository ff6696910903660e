/*
 * Estimates a drone mission's total path length, its progress percentage and its remaining flight
 * time. Waypoints from every mission are shifted to a common altitude and passed through
 * MergeWaypointsUtils. The result becomes a line of MissionLinePoints that begins at the drone's
 * takeoff position. The length of that line is measured in local metres. Each segment's time comes
 * from an accelerate–cruise–decelerate profile, computed separately for horizontal and vertical
 * motion; the longer of the two is kept, and a stop time for the end waypoint is added when the
 * segment stops. At runtime, the progress functions find the last reached waypoint id on the line
 * and project the drone onto the segment that starts there. The expected order is: build the line
 * and distance, wrap them in a CurrentMissionInfo, then compute the segment estimations that the
 * time-left call reads from missionSegmentTimeEstimations.
 */
package com.garderix.core.common.utils.missionprogress

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.missionprogress.CurrentMissionInfo
import com.garderix.core.common.entities.missionprogress.MissionLinePoint
import com.garderix.core.common.entities.missionprogress.MissionSegmentEstimation
import com.garderix.core.common.utils.AngleUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.shared.entities.ActualMissionWaypoints
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.utils.MergeWaypointsUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * Declares no mutable fields, so every result depends only on the arguments and on the helpers
 * called.
 */
object MissionProgressUtils {
    const val MISSION_PROGRESS_UPDATE_MILLIS = 1000L
    /**
     * Lower bound in m/s for the corner speed. A drone whose capped horizontal speed is at or
     * below this value keeps that speed at corners.
     */
    private const val MIN_CORNER_SPEED = 0.3

    // drone hardware specs
    private const val DRONE_ACCELERATION = 15.0
    /**
     * Vertical accelerations in m/s². The ascent value is chosen when the segment end is at or
     * above its start; otherwise the descent value is used.
     */
    private const val DRONE_ASC_ACCELERATION = 4.0
    private const val DRONE_DESC_ACCELERATION = 5.0

    /**
     * Milliseconds added once for a panorama stop, or once per grouped waypoint for a regular
     * stop.
     */
    private const val MULTISHOT_DELAY = 2000L
    /**
     * Stop time in ms returned when a waypoint has a look-at point and no metadata delay, and the
     * launch records photos in precise stopping mode.
     */
    private const val DEFAULT_WAYPOINT_STOP_TIME_ESTIMATION = 2000L

    /**
     * Ako počítam distanciu a rozbité linky pomocou [missions].
     * Taktiež počítam totálnu vzdialenosť v metroch a metódu použijem hlavne pri výpočte
     * estimácie trvania misie ak zostavujem, aktualizujem, upravujem [CurrentMissionInfo].
     */
    fun computeMissionDistanceInMetersAndRealMissionLinePoints(
        missions: List<Mission>,
        launchParams: LaunchParams,
        dronePosition: PointWithOrientation,
        minConsecutiveWaypointMeters: Double,
        supportsSamePositionWaypoints: Boolean,
        supportsFlatteningMultiWaypoints: Boolean,
        missionInfoProvider: MissionInfoProvider,
    ): Pair<Double, List<MissionLinePoint>> {
        // Waypoints from all missions are joined in mission order into one list, so mission
        // boundaries play no part in merging.
        val flattenedWaypoints = mutableListOf<Waypoint>()

        for (waypointList in missions)
        {
            // If mission is converted to relative altitude, we will use deltaZ to compute real number for calculations
            val normalizationInMeters = waypointList.zNormalization?.aslMeters
            // Adds aslMeters to each z so that missions stored with relative altitude share one
            // altitude reference. For example, z = 30 with a normalization of 250 becomes 280. The
            // map builds a new list and leaves the mission's list as it was.
            val wpList = if (normalizationInMeters != null) {
                waypointList.waypoints.list.map {
                    it.copy(position = it.position.replaceZ(it.position.z + normalizationInMeters))
                }
            } else {
                waypointList.waypoints.list
            }

            flattenedWaypoints.addAll(wpList)
        }

        // MergeWaypointsUtils decides whether waypoints at the same place are kept one by one
        // (Flattened) or grouped per real position (Merged). The branch decides how many line
        // points exist and which waypoints each one carries.
        val missionLinePoints: List<MissionLinePoint> = MergeWaypointsUtils
            .getActualMissionWaypoints(
                flattenedWaypoints,
                launchParams,
                minConsecutiveWaypointMeters,
                supportsSamePositionWaypoints,
                supportsFlatteningMultiWaypoints,
            ).let { actualMissionWaypoints ->
                when (actualMissionWaypoints) {
                    is ActualMissionWaypoints.Flattened -> {
                        // One line point per flattened waypoint, each holding just that waypoint.
                        // The info is built from the grouped waypoint list, using the index in the
                        // flattened list and the flattened flag.
                        actualMissionWaypoints.waypointsFlattened.mapIndexed { idx, wp ->
                            MissionLinePoint.Waypoint(
                                info = missionInfoProvider.createMissionInfo(
                                    index = idx,
                                    waypoints = actualMissionWaypoints.waypoints,
                                    launchParams = launchParams,
                                    dronePosition = dronePosition,
                                    areMultiWaypointsFlattened = true,
                                ),
                                waypoints = listOf(wp),
                                position = wp.position,
                            )
                        }
                    }
                    is ActualMissionWaypoints.Merged -> {
                        // One line point per group of waypoints sharing a real position. The point
                        // takes its position from the group's first waypoint, so an empty group
                        // would throw here.
                        actualMissionWaypoints.waypoints.mapIndexed { idx, wpListPerReal ->
                            MissionLinePoint.Waypoint(
                                info = missionInfoProvider.createMissionInfo(
                                    index = idx,
                                    waypoints = actualMissionWaypoints.waypoints,
                                    launchParams = launchParams,
                                    dronePosition = dronePosition,
                                    areMultiWaypointsFlattened = false,
                                ),
                                waypoints = wpListPerReal,
                                position = wpListPerReal[0].position,
                            )
                        }
                    }
                }
            }

        // A mutable copy is needed so that the takeoff point can be inserted in front. That makes
        // the first segment run from the drone to the first waypoint and counts it in the
        // distance.
        val finalList = missionLinePoints.toMutableList()

        // Add painted takeoff start point at the beginning of the line
        finalList.add(0, MissionLinePoint.StartPoint(dronePosition.point3d))

        // Return total distance in meters and points
        return Pair(calculate3DLineDistance(finalList), finalList)
    }

    // Returns percent of mission distance completed up to the last reached waypoint
    fun computePercentsCompleteToLastReachedWaypoint(currentMissionInfo: CurrentMissionInfo, waypointId: Int): Double {
        // Walks backward from the end, so the last line point containing waypointId is found, not
        // the first.
        val reachedLineListIndexed = currentMissionInfo.missionLinePoints.listIterator(currentMissionInfo.missionLinePoints.size)
        var lastReachedListLinePointIndex: Int? = null
        while (reachedLineListIndexed.hasPrevious()) {
            val point = reachedLineListIndexed.previous()
            // Waypoint points without the id are skipped. A StartPoint is not skipped, so when no
            // waypoint matches, the loop stops at index 0 and the progress becomes 0%.
            if (point is MissionLinePoint.Waypoint && !point.containsWaypointId(waypointId)) {
                continue
            }
            // After previous(), nextIndex() is the index of the element just returned.
            lastReachedListLinePointIndex = reachedLineListIndexed.nextIndex()
            break
        }

        val reachedPoints = lastReachedListLinePointIndex?.let {
            // take(it + 1) keeps the reached point itself, so the distance runs from takeoff up to
            // and including it.
            currentMissionInfo.missionLinePoints.take(it + 1)
        } ?: listOf()

        // Share of the whole line length. For example, 150 m reached on a 600 m line gives 25.0. A
        // total distance of zero gives a 0/0 result.
        return (calculate3DLineDistance(reachedPoints) / currentMissionInfo.missionDistanceInMeters) * 100
    }

    /**
     * Returns the time in ms for every segment after the one that starts at the reached waypoint,
     * each including its end-waypoint stop. The segment in progress is left out;
     * computePercentsCompleteFromLastReachedWaypointAndTimeLeft estimates it from the drone's
     * position.
     */
    fun computeMissionTimeEstimationFromLastReachedWaypoint(currentMissionInfo: CurrentMissionInfo, waypointId: Int?): Long {
        val missionSegmentEstimations = currentMissionInfo.missionSegmentTimeEstimations
        // The first segment whose start line point contains the id marks the segment currently
        // being flown.
        val lastReachedSegmentEstimationIndex = missionSegmentEstimations.indexOfFirst {
            it.containsSegmentStartWaypointId(waypointId)
        }

        var estimation = 0L

        // Returns 0 when the id is not found (-1) or when it starts the last segment, since
        // nothing follows. For example, with 5 segments and a match at index 1, segments 2, 3 and
        // 4 are summed.
        if (
            lastReachedSegmentEstimationIndex >= 0 &&
            lastReachedSegmentEstimationIndex <= missionSegmentEstimations.size - 2
        ) {
            missionSegmentEstimations.subList(
                lastReachedSegmentEstimationIndex + 1,
                missionSegmentEstimations.size
            ).forEach {
                estimation += it.segmentEstimation + it.endWaypointEstimation
            }
        }

        return estimation
    }

    /**
     * Returns the drone's progress along its current segment as a percentage of the whole mission,
     * and the time left in ms on that segment including its end stop.
     */
    fun computePercentsCompleteFromLastReachedWaypointAndTimeLeft(
        currentMissionInfo: CurrentMissionInfo,
        waypointId: Int?,
        dronePosition: Point3d,
    ): Pair<Double, Long> {
        // Uses the first line point containing the id, unlike the backward search in
        // computePercentsCompleteToLastReachedWaypoint.
        val lastReachedDronePositionSegmentStartPointIndex = currentMissionInfo.missionLinePoints.indexOfFirst {
            it.containsWaypointId(waypointId)
        }

        // if the waypoint is not found or is the last one on the line, do not calculate progress and time left
        if (
            lastReachedDronePositionSegmentStartPointIndex == -1 ||
            lastReachedDronePositionSegmentStartPointIndex == currentMissionInfo.missionLinePoints.size - 1
        ) {
            // Without a following point there is no segment to project onto, so both values are
            // zero.
            return Pair(0.0, 0L)
        }

        // calculate line point against last reached waypoint position
        val startSegmentPoint = currentMissionInfo.missionLinePoints[lastReachedDronePositionSegmentStartPointIndex]
        val endSegmentPoint = currentMissionInfo.missionLinePoints[lastReachedDronePositionSegmentStartPointIndex + 1]
        // All three points are converted into one local metric frame anchored at the segment
        // start, so the vector maths below works in metres.
        val origin = startSegmentPoint.position
        val startSegmentCartPoint = GeoUtils.geoToCartesianMeters(origin, startSegmentPoint.position)
        val endSegmentCartPoint = GeoUtils.geoToCartesianMeters(origin, endSegmentPoint.position)
        val dronePositionCartPoint = GeoUtils.geoToCartesianMeters(origin, dronePosition)

        // lineSegment runs from start to end; droneVectorOnLine runs from start to the drone.
        // Their dot product divided by the squared length gives the projection parameter k.
        val lineSegment = endSegmentCartPoint.subtract(startSegmentCartPoint)
        val droneVectorOnLine = dronePositionCartPoint.subtract(startSegmentCartPoint)

        val dotProduct = lineSegment.x * droneVectorOnLine.x + lineSegment.y * droneVectorOnLine.y +
            lineSegment.z * droneVectorOnLine.z
        val lineLengthSquared = lineSegment.x * lineSegment.x + lineSegment.y * lineSegment.y +
            lineSegment.z * lineSegment.z
        // A zero-length segment would make k divide by zero. Only the end waypoint's stop time is
        // reported, and only for a regular waypoint with photo actions.
        if (lineLengthSquared == 0.0) {
            // zero-length segment: only the end waypoint stop time is left (if it has photo actions)
            val extraEstimation = if (
                endSegmentPoint is MissionLinePoint.Waypoint && (endSegmentPoint.info.isCurrentRegularWithPhotoActions)
            ) {
                // The stop time is taken here even though the segment's stopping mode is not
                // checked.
                computeWaypointStopEstimation(currentMissionInfo, endSegmentPoint)
            } else 0L

            return Pair(0.0, extraEstimation)
        }

        // Worked example: a 100 m segment along x with the drone at (30, 5, 0) gives dot = 3000,
        // length² = 10000, so k = 0.3 and the closest point is (30, 0, 0).
        val k = dotProduct / lineLengthSquared

        // Values of k outside 0..1 are clamped to the segment ends, so a drone behind the start or
        // past the end counts as standing at that end.
        val droneClosest: Point3d = when {
            k < 0 -> startSegmentCartPoint
            k > 1 -> endSegmentCartPoint
            else -> {
                Point3d(
                    x = startSegmentCartPoint.x + lineSegment.x * k,
                    y = startSegmentCartPoint.y + lineSegment.y * k,
                    z = startSegmentCartPoint.z + k * lineSegment.z
                )
            }
        }

        // The distance flown from the segment start is divided by the whole mission length, not by
        // the segment length. For example, 30 m on a 600 m mission gives 5.0.
        val progressPercentByClosestDroneToSegmentPoint = (startSegmentCartPoint.distanceFrom(droneClosest) / currentMissionInfo.missionDistanceInMeters) * 100
        // The projected point becomes the starting offset, so only the rest of the segment and the
        // end stop are timed.
        val totalTimeEstimationWithInitProgress = computeCurrentTimeEstimationWithInitProgress(
            fstSegmentCartPoint = startSegmentCartPoint,
            sndSegmentCartPoint = endSegmentCartPoint,
            droneCartPointOnSegment = droneClosest,
            currentMissionInfo = currentMissionInfo,
            startLinePoint = startSegmentPoint,
            endLinePoint = endSegmentPoint,
        )

        return Pair(progressPercentByClosestDroneToSegmentPoint, totalTimeEstimationWithInitProgress)
    }

    // Compute needed time to estimate mission progress
    fun computeEstimatedTimeForEachMissionSegment(currentMissionInfo: CurrentMissionInfo): List<MissionSegmentEstimation> {
        // One origin for every point keeps all segments in the same local frame.
        val origin = currentMissionInfo.missionLinePoints[0].position
        val waypointsTimeSegments = mutableListOf<MissionSegmentEstimation>()

        // These carry the previous point between iterations. They stay null on the first pass, so
        // no segment ends at the takeoff point.
        var fstSegmentPointCart: Point3d? = null
        var fstSegmentPoint: MissionLinePoint? = null

        for (linePoint in currentMissionInfo.missionLinePoints) {
            val sndSegmentPointCart = GeoUtils.geoToCartesianMeters(origin, linePoint.position)
            val sndSegmentPoint = linePoint

            if (fstSegmentPointCart != null) {

                // Both offsets are 0 because each segment is timed in full from its start.
                val (segmentEstimation, waypointEstimation) = computeSegmentAndWpTimeEstimation(
                    currentMissionInfo = currentMissionInfo,
                    segmentStartCartPoint = fstSegmentPointCart,
                    segmentEndCartPoint = sndSegmentPointCart,
                    startLinePoint = fstSegmentPoint!!,
                    endLinePoint = sndSegmentPoint,
                    sInitXY = 0.0,
                    sInitZ = 0.0,
                )

                // Each estimation keeps both of its line points, so
                // computeMissionTimeEstimationFromLastReachedWaypoint can find a segment by its
                // start waypoint id.
                waypointsTimeSegments.add(
                    MissionSegmentEstimation(
                        segmentEstimation = segmentEstimation,
                        endWaypointEstimation = waypointEstimation,
                        startLinePoint = fstSegmentPoint,
                        endLinePoint = sndSegmentPoint,
                    )
                )
            }

            fstSegmentPointCart = sndSegmentPointCart
            fstSegmentPoint = sndSegmentPoint
        }

        return waypointsTimeSegments
    }

    /**
     * Returns estimated mission duration in seconds.
     * */
    fun computeMissionEstimatedTimeInSeconds(
        missions: List<Mission>,
        launchParams: LaunchParams,
        droneProfile: ProfileDrone,
        cameraProfile: ProfileCamera?,
        dronePosition: PointWithOrientation,
        minConsecutiveWaypointMeters: Double,
        supportsSamePositionWaypoints: Boolean,
        supportsFlatteningMultiWaypoints: Boolean,
        missionInfoProvider: MissionInfoProvider
    ): Int {
        // Reuses the same line building as the runtime progress, so the pre-flight estimate and
        // the live estimate share one path.
        val (totalDistance, flattenedMissionPoints) = computeMissionDistanceInMetersAndRealMissionLinePoints(
            missions,
            launchParams,
            dronePosition,
            minConsecutiveWaypointMeters,
            supportsSamePositionWaypoints,
            supportsFlatteningMultiWaypoints,
            missionInfoProvider,
        )
        // A temporary info object: only the profiles, launch params and line matter for the
        // estimation, so the segment list and progress fields start empty or zero.
        val currentMissionInfo = CurrentMissionInfo(
            launchParams = launchParams,
            droneProfile = droneProfile,
            cameraProfile = cameraProfile,
            missionDistanceInMeters = totalDistance,
            missionLinePoints = flattenedMissionPoints,
            missionSegmentTimeEstimations = listOf(),
            lastMediaTakenId = null,
            timeLeftOnCurrentSegment = 0,
            timeLeftOnOtherSegments = 0,
            percentsCompleteToLastReachedWp = 0.0,
            percentsCompleteFromLastReachedWp = 0.0,
        )
        val missionSegmentEstimations = computeEstimatedTimeForEachMissionSegment(currentMissionInfo)

        // Sum segments durations and return millis duration in seconds!
        var duration = 0L
        // Each segment adds its flight time plus its end stop time, all in ms.
        missionSegmentEstimations.forEach {
            duration += it.segmentEstimation + it.endWaypointEstimation
        }

        // Division and toInt truncate, so 125900 ms becomes 125 s.
        return (duration / 1000.0).toInt()
    }

    /**
     * Returns time estimation (ms) of the rest of the segment plus the end waypoint stop time.
     * [droneCartPointOnSegment] need to be between [fstSegmentCartPoint] - [sndSegmentCartPoint] points.
     * */
    private fun computeCurrentTimeEstimationWithInitProgress(
        fstSegmentCartPoint: Point3d, // in meters
        sndSegmentCartPoint: Point3d, // in meters
        droneCartPointOnSegment: Point3d,
        currentMissionInfo: CurrentMissionInfo,
        startLinePoint: MissionLinePoint,
        endLinePoint: MissionLinePoint,
    ): Long {
        // sInitXY and sInitZ are the horizontal and vertical distances already covered from the
        // segment start. They let the profile skip the part already flown.
        val (segmentEstimation, waypointEstimation) = computeSegmentAndWpTimeEstimation(
            currentMissionInfo = currentMissionInfo,
            segmentStartCartPoint = fstSegmentCartPoint,
            segmentEndCartPoint = sndSegmentCartPoint,
            startLinePoint = startLinePoint,
            endLinePoint = endLinePoint,
            sInitXY = fstSegmentCartPoint.point2d.distanceFrom(droneCartPointOnSegment.point2d),
            sInitZ = abs(fstSegmentCartPoint.z - droneCartPointOnSegment.z),
        )

        return segmentEstimation + waypointEstimation
    }

    /**
     * Returns the first line point containing the id and the point after it. The second value is
     * null when the id is missing or sits on the last point; both are null when the id is missing.
     */
    private fun getSegmentStartAndEndLinePoints(
        currentMissionInfo: CurrentMissionInfo,
        waypointId: Int?,
    ): Pair<MissionLinePoint?, MissionLinePoint?> {
        val lastReachedDronePositionSegmentStartPointIndex = currentMissionInfo.missionLinePoints.indexOfFirst {
            it.containsWaypointId(waypointId)
        }

        val end = if (lastReachedDronePositionSegmentStartPointIndex == -1) {
            null
        } else if (lastReachedDronePositionSegmentStartPointIndex == currentMissionInfo.missionLinePoints.size -1) {
            null
        } else lastReachedDronePositionSegmentStartPointIndex + 1

        return Pair(
            if (lastReachedDronePositionSegmentStartPointIndex != -1) currentMissionInfo.missionLinePoints[lastReachedDronePositionSegmentStartPointIndex] else null,
            end?.let { currentMissionInfo.missionLinePoints[end] }
        )
    }

    // TODO: rozdiel medzi predchadzajucim segmentom estimation a aktualnym end bod, kedze moze byt rozne if user zmeni period, tak sa end rastie spatne

    /**
     * Sum of returned [segmentEstimation] and [endWaypointEstimation] return the whole waypoint duration.
     * Each of them separately can be distributed in timeline, because distance segment has to be
     * distributed in timeline correctly to the right segment, where it belongs
     * and also, waypoint estimation has to go to the end of the segment (which is waypoint in fact, but also endWaypointId from [MissionSegmentEstimation])
     * */
    private fun computeSegmentAndWpTimeEstimation(
        currentMissionInfo: CurrentMissionInfo,
        segmentStartCartPoint: Point3d,
        segmentEndCartPoint: Point3d,
        startLinePoint: MissionLinePoint,
        endLinePoint: MissionLinePoint,
        sInitXY: Double,
        sInitZ: Double,
    ): Pair<Long, Long> {
        // A segment stops when it leaves the takeoff StartPoint, or when both ends are waypoints
        // and either one is stopping. Any other pair is timed as continuous, with corner speeds
        // and no end stop time.
        val droneProfile = currentMissionInfo.droneProfile
        val isSegmentStopping = startLinePoint is MissionLinePoint.StartPoint || (
            startLinePoint is MissionLinePoint.Waypoint && endLinePoint is MissionLinePoint.Waypoint && (
                startLinePoint.info.isCurrentWaypointStopping() ||
                endLinePoint.info.isCurrentWaypointStopping()
            )
        )
        // Only a waypoint start point can carry its own speed; a StartPoint gives null.
        val startPointWpSpeed = (startLinePoint as? MissionLinePoint.Waypoint)?.info?.currentWaypointSpeed?.toDouble()

        // Calculate estimated time from WP to WP
        var speed = currentMissionInfo.launchParams.speedMs.toDouble()
        // The launch speed is used unless the start waypoint sets a non-zero speed.
        if (startPointWpSpeed != null && startPointWpSpeed != 0.0) speed = startPointWpSpeed
        // The requested speed is capped separately by the profile's horizontal, ascent and descent
        // limits.
        val hSpeed = min(speed, droneProfile.maxDroneSpeedMs)
        val ascSpeed = min(speed, droneProfile.maxAscentSpeedMs) // ascent speed
        val descSpeed = min(speed, droneProfile.maxDescentSpeedMs) // descent speed
        // A level segment (equal z) is treated as an ascent.
        val (zAcceleration, vZ) = if (segmentEndCartPoint.z >= segmentStartCartPoint.z) {
            // ascend
            DRONE_ASC_ACCELERATION to ascSpeed
        } else {
            // descend
            DRONE_DESC_ACCELERATION to descSpeed
        }

        // Horizontal and vertical motions are timed independently, as if flown at the same time.
        val distanceXY = segmentStartCartPoint.point2d.distanceFrom(segmentEndCartPoint.point2d)
        val distanceZ = abs(segmentEndCartPoint.z - segmentStartCartPoint.z)

        val (fstSegmentDroneTimeEstimation, sndSegmentDroneTimeEstimation) = if (isSegmentStopping) {
            // In stopping mode, both ends start and finish at zero speed. Seconds are converted to
            // milliseconds and rounded.
            val t1 = (computeTimeEstimationForSegmentInStoppingMode(
                s = distanceXY,
                initS = sInitXY,
                vMax = hSpeed,
                a = DRONE_ACCELERATION,
            ) * 1000).roundToLong()

            val t2 = (computeTimeEstimationForSegmentInStoppingMode(
                s = distanceZ,
                initS = sInitZ,
                vMax = vZ,
                a = zAcceleration,
            ) * 1000).roundToLong()

            Pair(t1, t2)
        } else {
            // Calculate estimated time in continuous mode with corner slowdown (by angle)
            val (startAngle, endAngle) = getSegmentAngles(
                currentMissionInfo = currentMissionInfo,
                startLinePoint = startLinePoint,
                endLinePoint = endLinePoint,
                startLinePointWpId = startLinePoint.getMainWaypointId(),
            )

            // Corner speeds come from the turn angles at the segment's start and end. A missing
            // angle gives 0.0, so the profile starts or ends from rest there.
            val vCorS = getCornerSpeedByAngle(
                angle = startAngle,
                maxSpeed = hSpeed,
                defaultValue = 0.0,
            )

            val vCorE = getCornerSpeedByAngle(
                angle = endAngle,
                maxSpeed = hSpeed,
                defaultValue = 0.0,
            )

            // The vertical part uses the same corner speeds as the horizontal part; inside the
            // profile they are limited by the vertical vMax.
            val t1 = (computeTimeEstimationForSegmentInNotStoppingMode(
                s = distanceXY,
                initS = sInitXY,
                vMax = hSpeed,
                a = DRONE_ACCELERATION,
                startCornerSpeed = vCorS,
                endCornerSpeed = vCorE
            ) * 1000).roundToLong()

            val t2 = (computeTimeEstimationForSegmentInNotStoppingMode(
                s = distanceZ,
                initS = sInitZ,
                vMax = vZ,
                a = zAcceleration,
                startCornerSpeed = vCorS,
                endCornerSpeed = vCorE
            ) * 1000).roundToLong()

            Pair(t1, t2)
        }

        // The slower axis decides the segment time. For example, 10.7 s horizontal and 5 s
        // vertical give 10.7 s. Continuous segments get no end stop time.
        val segmentEstimationInMs = max(fstSegmentDroneTimeEstimation, sndSegmentDroneTimeEstimation)
        // Calculate waypoint actions or user defined stop time (if panorama is active, we need to add extra time to estimation for waypoint gimbal rotations)
        val waypointEstimationInMs = if (isSegmentStopping) computeWaypointStopEstimation(currentMissionInfo, endLinePoint) else 0L

        return Pair(segmentEstimationInMs, waypointEstimationInMs)
    }

    /**
     * Returns the stop time in ms at the segment's end point. A StartPoint or null gives 0.
     */
    private fun computeWaypointStopEstimation(currentMissionInfo: CurrentMissionInfo, endLinePoint: MissionLinePoint?): Long {
        return when (endLinePoint) {
            is MissionLinePoint.Waypoint -> {
                // A panorama that is not mid-multishot costs one camera JPG trigger interval per
                // yaw/gimbal step plus one MULTISHOT_DELAY. For example, 8 steps at 1.5 s give 8 ×
                // 1500 + 2000 = 14000 ms. Without a camera profile the interval is 0, leaving 2000
                // ms.
                if (endLinePoint.info.currentHasPanorama && !endLinePoint.info.isCurrentInTheMiddleOfMultishot) {
                    val cameraProfile = currentMissionInfo.cameraProfile
                    // Otherwise the waypoint delay in seconds is converted to ms, and 2000 ms is
                    // added per grouped waypoint. For example, a 3 s delay with 2 waypoints gives
                    // 3000 + 4000 = 7000 ms.
                    val oneRotationEstimation = ((cameraProfile?.getCameraTriggerIntervalJPG() ?: 0.0) * 1000).roundToLong()
                    // Note: gimbal multishot always has same number of yaws and gimbal tils shots to make panorama
                    endLinePoint.mainWaypoint.getYawsAndGimbalsSequence().size * oneRotationEstimation + MULTISHOT_DELAY
                } else {
                    ((endLinePoint.info.getCurrentWaypointDelay(true) ?: 0f) * 1000).roundToLong() +
                    endLinePoint.waypoints.size * MULTISHOT_DELAY // user defined waypoint stay time
                }
            }

            is MissionLinePoint.StartPoint, null -> 0L
        }
    }

    /**
     * Stopping mode is the general profile with zero speed at both ends.
     */
    private fun computeTimeEstimationForSegmentInStoppingMode(s: Double, initS: Double, vMax: Double, a: Double): Double {
        return computeTimeEstimationForSegment(s, initS, vMax, a, 0.0, 0.0)
    }

    /**
     * Continuous mode passes the corner speeds, so the drone enters and leaves the segment already
     * moving.
     */
    private fun computeTimeEstimationForSegmentInNotStoppingMode(
        s: Double, initS: Double, vMax: Double, a: Double, startCornerSpeed: Double, endCornerSpeed: Double
    ): Double {
        return computeTimeEstimationForSegment(s, initS, vMax, a, startCornerSpeed, endCornerSpeed)
    }

    /**
     * Returns time estimation in seconds, needed to move with drone property [s], [vMax], [a] params.
     * Covering case when drone did not start from start point.
     * @param initS is offset distance between painted bound points. It has to be inside segment. Unit is in meters.
     * @param s is distance between painted bound points. Unit is in meters.
     * @param vMax is drone max speed property in drone aeroplane. Unit is in m/s.
     * @param a is drone acceleration property in drone aeroplane. Unit is in m/s^2.
     * */
    private fun computeTimeEstimationForSegment(
        s: Double,
        initS: Double,
        vMax: Double,
        a: Double,
        startCornerSpeed: Double,
        endCornerSpeed: Double
    ): Double {
        // The segment is modelled as accelerating over its first half and decelerating over its
        // second half, with cruising at vMax in between. When the offset lies in the first half,
        // vInit is the speed the drone would have at initS after accelerating from the start
        // corner speed, clamped to 0..vMax. Example with s = 100, initS = 0, vMax = 10, a = 15 and
        // corner speeds 0: each half spends 0.667 s and 3.333 m ramping, leaving 93.333 m at
        // cruise, so the total is 1.333 + 9.333 = 10.667 s.
        return if (initS < s / 2) {
            // calc from start
            val vInit = NumberUtils.minMaxBounds(sqrt(2 * a * initS + startCornerSpeed.pow(2)), 0.0, vMax)

            // remaining part of the first (accelerating) half of the segment
            val fstPartOfSegment = s / 2 - initS
            // v² = v0² + 2as gives the speed after accelerating over the rest of the first half.
            val vFstPartOfSegment = sqrt(2 * a * fstPartOfSegment + vInit.pow(2))
            // When that speed would pass vMax, cruise starts early: the ramp lasts (vMax −
            // vInit)/a and covers vInit·t + a·t²/2. Otherwise the whole remaining half is a ramp.
            // For example, s = 2 with a = 15 reaches only 5.48 m/s, taking 0.365 s.
            val (fstSegmentAccelerationPart, fstSegmentAccelerationTime) = if (vFstPartOfSegment > vMax) {
                val accTime = (vMax - vInit) / a
                val accPart = vInit * accTime + accTime.pow(2) * a / 2
                Pair(accPart, accTime)
            } else {
                val accPart = fstPartOfSegment
                val accTime = (vFstPartOfSegment - vInit) / a
                Pair(accPart, accTime)
            }

            // second (decelerating) half of the segment
            val vEnd = min(endCornerSpeed, vMax)
            // The second half is computed backwards from the end speed, mirroring the first half.
            val vSndPartOfSegment = sqrt(2 * a * (s / 2) + vEnd.pow(2))
            // The second half ramps between the end corner speed (capped at vMax) and vMax.
            val (sndSegmentAccelerationPart, sndSegmentAccelerationTime) = if (vSndPartOfSegment > vMax) {
                val accTime = (vMax - vEnd) / a
                val accPart = vEnd * accTime + accTime.pow(2) * a / 2
                Pair(accPart, accTime)
            } else {
                val accPart = s / 2
                val accTime = (vSndPartOfSegment - vEnd) / a
                Pair(accPart, accTime)
            }

            val accelerationTime = fstSegmentAccelerationTime + sndSegmentAccelerationTime
            // part of the segment flown at max speed
            val movingPart = s / 2 - sndSegmentAccelerationPart + (s / 2 - (fstSegmentAccelerationPart + initS))

            // total estimation in seconds
            if (movingPart > 0) accelerationTime + movingPart / vMax else accelerationTime
        } else {
            // calc from end (markers inside drone drive / deceleration range)
            val remainSegmentPart = s - initS

            // When the offset lies in the second half, only the deceleration toward the end speed
            // is left. Example with s = 100, initS = 80, vMax = 10 and a = 15: 20 m remain, the
            // ramp takes 0.667 s over 3.333 m, and the 16.667 m of cruise take 1.667 s, so the
            // total is 2.333 s.
            val vDecel = sqrt(2 * a * remainSegmentPart + endCornerSpeed.pow(2))
            val vEnd = min(endCornerSpeed, vMax)
            val (sDecel, timeDecel) = if (vDecel > vMax) {
                val accTime = (vMax - vEnd) / a
                val accPart = vEnd * accTime + accTime.pow(2) * a / 2
                Pair(accPart, accTime)
            } else {
                Pair(remainSegmentPart, (vDecel - vEnd) / a)
            }

            // Whatever remains before the deceleration ramp is flown at vMax.
            val sStart = remainSegmentPart - sDecel
            if (sStart > 0) {
                // part of the rest is flown at max speed before decelerating
                timeDecel + (sStart / vMax)
            } else {
                timeDecel
            }
        }
    }

    /**
     * Sums straight-line distances between consecutive points in a frame anchored at the first
     * point. An empty or single-point list gives 0. For example, (0,0,0), (30,40,0), (30,40,10)
     * give 50 + 10 = 60.
     */
    private fun calculate3DLineDistance(line3D: List<MissionLinePoint>): Double {
        if (line3D.isEmpty()) return 0.0
        val origin = line3D[0].position
        var lastCartPoint: Point3d? = null
        var distance = 0.0

        for (linePoint in line3D) {
            val cartPoint = GeoUtils.geoToCartesianMeters(origin, linePoint.position)
            if (lastCartPoint != null) {
                distance += lastCartPoint.distanceFrom(cartPoint)
            }
            lastCartPoint = cartPoint
        }

        return distance
    }

    /**
     * Returns found angles between three wpIds (current, prev, next),
     * in degrees.
     * */
    private fun getSegmentAngles(
        currentMissionInfo: CurrentMissionInfo,
        startLinePoint: MissionLinePoint,
        endLinePoint: MissionLinePoint,
        startLinePointWpId: Int?
    ): Pair<Double?, Double?> {
        // These hold the neighbouring points' positions as stored in the line points.
        var prevPointCart: Point3d? = null
        var nextPointCart: Point3d? = null

        // The loop does not break, so the last line point containing the id supplies the
        // neighbours.
        for (i in currentMissionInfo.missionLinePoints.indices) {
            if (currentMissionInfo.missionLinePoints[i].containsWaypointId(startLinePointWpId)) {
                val listIndices = currentMissionInfo.missionLinePoints.indices
                prevPointCart = if (i - 1 in listIndices) currentMissionInfo.missionLinePoints[i - 1].position else null
                // The point before the start and the point two after it, which is the one past the
                // end point when the end directly follows the start. At either end of the line the
                // neighbour is null, and so is that angle.
                nextPointCart = if (i + 2 in listIndices) currentMissionInfo.missionLinePoints[i + 2].position else null
            }
        }

        // Turn angle at the segment start, formed by the previous point, the start and the end.
        val prevStartEndAngle = prevPointCart?.let {
            AngleUtils.getAngleOfThreePoints(
                p1 = it,
                p2 = startLinePoint.position,
                p3 = endLinePoint.position,
            )
        }

        // Turn angle at the segment end, formed by the start, the end and the next point.
        val nextStartEndAngle = nextPointCart?.let {
            AngleUtils.getAngleOfThreePoints(
                p1 = startLinePoint.position,
                p2 = endLinePoint.position,
                p3 = it,
            )
        }

        return Pair(prevStartEndAngle, nextStartEndAngle)
    }

    /**
     * A 180° angle (straight through) keeps maxSpeed, and speed falls linearly to the minimum at
     * 90° or less. With maxSpeed 10, 135° gives 10 × 45/90 = 5. With maxSpeed 2, 100° gives 0.22,
     * which is raised to 0.3.
     */
    private fun getCornerSpeedByAngle(angle: Double?, maxSpeed: Double, defaultValue: Double): Double {
        if (maxSpeed <= MIN_CORNER_SPEED) return maxSpeed

        // A missing angle or one outside 0..180 returns the caller's default.
        if (angle == null || angle !in 0.0..180.0) return defaultValue

        // Based on angle between 180 and bigger then 90 speed is calculated,
        // but under 90 deg is speed same with MIN_CORNER_SPEED
        // y = (x - 90) / 90 * maxSpeed
        val cornerSpeed = if (angle > 90.0) maxSpeed * ((angle - 90) / 90) else MIN_CORNER_SPEED

        return NumberUtils.minMaxBounds(cornerSpeed, MIN_CORNER_SPEED, maxSpeed)
    }

    @Suppress("UnusedPrivateMember")
    private fun getDelayForMainInMultishotOrSingleWaypoint(waypoint: Waypoint, launchParams: LaunchParams): Long? {
        val metaDataDelay = waypoint.getMetaDataWpReachedDelay()
        return if (
            metaDataDelay == null &&
            waypoint.pointToLookAt != null &&
            isStopping(launchParams.recordingParams)
        ) {
            DEFAULT_WAYPOINT_STOP_TIME_ESTIMATION
        } else metaDataDelay
    }

    /**
     * we will take metadata IMAGE_DELAY_AFTER_WAYPOINT_REACHED constant if waypoint contains it in meta data
     * @receiver wp waypoint
     * @return image delay in ms
     */
    private fun Waypoint.getMetaDataWpReachedDelay(): Long? {
        // The delay is read from the waypoint metadata as text under this key.
        val metaData = metaData.getValue("IMAGE_DELAY_AFTER_WAYPOINT_REACHED")

        return if (metaData != null) {
            // Text that does not parse as a number gives null. Values under 1000 ms are raised to
            // 1000, so "400" gives 1000 and "2500" stays 2500.
            try {
                val millis = metaData.toLong()
                // minimum is 1 second
                if (millis < 1000f) 1000f.roundToLong() else millis
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * True only for photo recording in PRECISE_STOPPING mode.
     */
    private fun isStopping(recordingParams: LaunchRecordingParams): Boolean {
        return recordingParams.recordingType == LaunchRecordingType.PHOTO &&
            recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING
    }
}
