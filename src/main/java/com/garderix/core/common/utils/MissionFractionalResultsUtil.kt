/*
 * Works out where the drone is at a given fraction of a mission's path, with its yaw, gimbal
 * pitch, an optional laser section and an optional trail, all wrapped in MissionAnimationObjects.
 * getGeoDronePositionRecordForFraction locates the fraction on the waypoint list and finds the
 * waypoints on either side. It then blends their yaw and pitch by the distance share from
 * computeWpFraction. The trail length comes from computeAnimationTailPercent, optionally capped,
 * and computeTrail gathers the trail's points.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.shared.entities.AreaZNormalization
import com.garderix.shared.entities.FractionalPartResult
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.Yaw

import java.util.Objects

import java8.util.function.Consumer
import java8.util.function.Function

import kotlin.math.max
import kotlin.math.min

/**
 * Either callback may be null; then no laser section is built, or the mission length is not
 * reported.
 */
class MissionFractionalResultsUtil(
    private val buildWaypointLaserSection: Function<Point, Section>?,
    private val maxMissionLengthMetersConsumer: Consumer<Double>?
) {

    /**
     * Returns the drone position, laser section and trail for the given fraction of the mission.
     */
    fun getGeoDronePositionRecordForFraction(
        mission: Mission,
        fraction: Double,
        withTrail: Boolean,
        withGroundPoints: Boolean,
        zNorm: AreaZNormalization?,
        maxTailLenPercent: Int?
    ): List<MissionAnimationObjects> {
        val wpList = mission.waypoints
        val res = mutableListOf<MissionAnimationObjects>()
        // Negative totals are clamped to zero, and the consumer is only told lengths above zero.
        val missionLength = max(0.0, wpList.totalDistanceMeters.toDouble())
        if (missionLength > 0) {
            maxMissionLengthMetersConsumer?.accept(missionLength)
        }
        val fractionalLocation: FractionalPartResult = wpList.getFractionalLocation(fraction, false, withGroundPoints)
        // Only the second and third components are used: the ids of the waypoints before and after
        // the location, either of which may be null at the ends of the path.
        val (_, prevWpId, nextWpId) = fractionalLocation

        val prevWp = if (prevWpId != null) wpList.getWaypointById(prevWpId) else null
        val nextWp = if (nextWpId != null) wpList.getWaypointById(nextWpId) else null
        val wpFraction = computeWpFraction(prevWp, nextWp, fractionalLocation.location)
        // With no neighbours the drone faces north; with one neighbour it takes that waypoint's
        // midYaw unchanged.
        val yaw: Yaw = if (prevWp == null && nextWp == null) {
            Yaw.NORTH
        } else if (prevWp == null) { // first waypoint
            nextWp!!.midYaw
        } else if (nextWp == null) { // last waypoint
            prevWp.midYaw
        } else {
            Yaw.weightedAverageYaw(prevWp.midYaw, nextWp.midYaw, wpFraction)
        }

        // Pitch is chosen the same way as yaw: the default pitch without neighbours, a single
        // neighbour's first pitch, or a weighted blend of both.
        val gimbal: GimbalPitch
        if (prevWp == null && nextWp == null) {
            gimbal = GimbalOrientation.DEFAULT.pitch
        } else if (prevWp == null) { // first waypoint
            gimbal = gimbalFromWp(nextWp)
        } else if (nextWp == null) { // last waypoint
            gimbal = gimbalFromWp(prevWp)
        } else {
            gimbal = GimbalOrientation.weightedAverageGimbal(
                GimbalOrientation(gimbalFromWp(prevWp)),
                GimbalOrientation(gimbalFromWp(nextWp)),
                wpFraction
            ).pitch
        }
        val trail: List<Point>
        if (withTrail) {
            // The tail share is a fraction of the whole mission, so the percent cap is divided by
            // 100 first; e.g. a 1500 m mission gives 0.3, and a cap of 20 lowers it to 0.2.
            val tailPercentWithMinimum = computeAnimationTailPercent(missionLength)
            val tailPercentWithMaximum = if (maxTailLenPercent != null) {
                min(tailPercentWithMinimum, maxTailLenPercent / 100.0)
            } else {
                tailPercentWithMinimum
            }
            // At a fraction of 0 or below no distance has been flown, so the trail stays empty.
            trail = if (fraction > 0) computeTrail(wpList, fraction, tailPercentWithMaximum, withGroundPoints) else listOf()
        } else trail = listOf()

        val section = buildWaypointLaserSection?.apply(fractionalLocation.location.asPoint())
        // The result always holds exactly one entry; a missing zNorm gives an altitude offset of
        // 0.0.
        res.add(MissionAnimationObjects(
            DronePositionRecord(
                fractionalLocation.location.asPoint(),
                yaw,
                GimbalOrientation(gimbal)
            ),
                section,
                mission.guid,
            trail,
            zNorm?.aslMeters ?: 0.0
        )
        )
        return res
    }

    /**
     * Trail points: the trail start location, the waypoints passed between
     * the trail start and the current fraction, and the current location.
     */
    private fun computeTrail(
        wpList: WaypointList,
        fraction: Double,
        tailPercent: Double,
        withGroundPoints: Boolean
    ): List<Point> {
        val trail = mutableListOf<Point3d>()
        // The trail start is clamped at the mission start; e.g. fraction 0.5 with tail 0.3 starts
        // the trail at 0.2.
        val trailStart = max(fraction - tailPercent, 0.0)
        val currentFractionData = wpList.getFractionalLocation(fraction, true, withGroundPoints)
        val trailFractionData = wpList.getFractionalLocation(trailStart, true, withGroundPoints)
        val allPreviousCurrentWaypoints = currentFractionData.allPreviousWpIds
        val allPreviousTrailWaypoints = trailFractionData.allPreviousWpIds
        trail.add(trailFractionData.location)
        // Keeps, in list order, the waypoints already passed at the current fraction but not at
        // the trail start, so only corners inside the trail window lie between its two end points.
        wpList.list.forEach { (id, position) ->
            if (allPreviousCurrentWaypoints.contains(id) && !allPreviousTrailWaypoints.contains(id)) {
                trail.add(position)
            }
        }
        trail.add(currentFractionData.location)
        return trail.map { it.asPoint() }
    }

    /**
     * Returns the distance from prevWp divided by the sum of both distances; e.g. 30 m from prev
     * and 10 m to next gives 0.75.
     */
    private fun computeWpFraction(prevWp: Waypoint?, nextWp: Waypoint?, locationGeoBetween: Point3d): Double {
        if (prevWp == null || nextWp == null) {
            return 0.0
        }
        val fromPrevWpDistance = GeoUtils.geoPointsDistanceInMeters(prevWp.position, locationGeoBetween)
        val toNextWpDistance = GeoUtils.geoPointsDistanceInMeters(nextWp.position, locationGeoBetween)
        return fromPrevWpDistance / (fromPrevWpDistance + toNextWpDistance)
    }

    /**
     * Uses the waypoint's first gimbal pitch, or the default pitch when it lists none; the caller
     * must pass a non-null waypoint because of the !! below.
     */
    private fun gimbalFromWp(nextWp: Waypoint?): GimbalPitch {
        val list = nextWp!!.gimbalOrientations
        if (list.size > 0) {
            return list[0]
        }
        return GimbalOrientation.DEFAULT.pitch
    }

    // Share of the mission shown as trail; smaller for longer missions.
    private fun computeAnimationTailPercent(missionLengthMeters: Double): Double {
        // Thresholds are strict upper bounds, so exactly 100 m already gets 0.6, and 5000 m or
        // more gets 0.2.
        return if (missionLengthMeters < 100) {
            1.0
        } else if (missionLengthMeters < 200) {
            0.6
        } else if (missionLengthMeters < 500) {
            0.5
        } else if (missionLengthMeters < 1000) {
            0.4
        } else if (missionLengthMeters < 2000) {
            0.3
        } else if (missionLengthMeters < 5000) {
            0.25
        } else {
            0.2
        }
    }

    /**
     * Holds one animation frame; a null trail becomes an empty list.
     */
    class MissionAnimationObjects(
        val position: DronePositionRecord,
        val laser: Section?,
        val missionGuid: String,
        trail: List<Point>?,
        val missionZNorm: Double
    ) {
        val trail = trail ?: listOf()

        /**
         * Equality compares position, laser and trail, ignoring missionGuid and missionZNorm;
         * hashCode uses only position and laser, so equal objects still hash alike.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as MissionAnimationObjects
            return position == that.position && laser == that.laser && trail == that.trail
        }

        override fun hashCode(): Int {
            return Objects.hash(position, laser)
        }
    }
}
