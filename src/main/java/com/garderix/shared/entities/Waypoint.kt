/*
 * An immutable, serializable waypoint holding a position, a type, a speed, a list of drone
 * orientations, string metadata, and an optional look-at point and panorama parameters. Each
 * replace method and rotate returns a new instance through the data-class copy, which runs the
 * constructor again, so midYaw is recomputed for every copy. midYaw anchors both rotate and
 * getYawsAndGimbalsSequence, which expands panorama levels into rounded yaw and pitch pairs.
 * Metadata is read by key for the super-resolution flag and the original id. orientations must be
 * non-empty, since construction reads its first element.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.toBooleanStrictOr
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
public data class Waypoint(
    val id: Int,
    val position: Point3d,
    val type: Type,
    val speed: Float,
    val orientations: List<DroneOrientation>,
    val metaData: WaypointMetaData,
    val pointToLookAt: Point3d?,
    val panoramaParams: WaypointPanoramaParams?,
) {
    /**
     * Stored and computed once per instance: with one orientation it is that yaw, otherwise
     * Yaw.findMidYaw is given the first and last yaws and any in between are ignored.
     */
    val midYaw: Yaw = if (orientations.size == 1) orientations[0].yaw else Yaw.findMidYaw(
        orientations.first().yaw,
        orientations.last().yaw,
    )

    public val isLiftoff: Boolean
        get() = type == Type.LIFTOFF

    public val isLanding: Boolean
        get() = type == Type.LANDING

    /**
     * Only REGULAR waypoints can qualify, and the metadata flag is parsed with true passed as the
     * fallback.
     */
    public val isSuperResolution: Boolean
        get() = type == Type.REGULAR && metaData.getValue("WP_SWITCH_TO_SUPER_RES").toBooleanStrictOr(
            or = true
        )

    public fun replacePanoramaParams(panoramaParams: WaypointPanoramaParams?): Waypoint = copy(panoramaParams = panoramaParams)

    public fun replaceId(id: Int): Waypoint = copy(id = id)

    public fun replacePosition(newPosition: Point2d): Waypoint = copy(position = position.copy(newPosition))

    public fun replacePosition(newPosition: Point3d): Waypoint = copy(position = newPosition)

    public fun replaceAltitude(altitude: Altitude): Waypoint = copy(position = position.copy(z = altitude))

    public fun replaceSpeed(speed: Float): Waypoint = copy(speed = speed)

    public fun replaceMetaData(metaData: WaypointMetaData): Waypoint = copy(metaData = metaData)

    public fun replacePointToLookAt(point: Point3d): Waypoint = copy(pointToLookAt = point)

    public fun replaceType(type: Type): Waypoint = copy(type = type)

    public fun replaceYaw(yaw: Yaw): Waypoint = copy(orientations = orientations.map { it.copy(yaw = yaw) })

    public fun replaceGimbalOrientations(pitch: GimbalPitch): Waypoint =
        copy(orientations = orientations.map { it.copy(gimbalPitch = pitch) })

    /** if waypoint has more orientations, all orientation are rotated relative to the midYaw, to keep the relative delta between yaws */
    fun rotate(newYaw: Yaw): Waypoint {
        // A single orientation takes newYaw directly, with no delta against midYaw.
        if (orientations.size == 1) return copy(orientations = listOf(orientations.first().copy(yaw = newYaw)))
        val oldYaws = orientations.map { it.yaw }
        // For example, midYaw 100 and newYaw 130 give deltaYaw 30, and that same delta is passed
        // to rotate for every yaw.
        val deltaYaw = newYaw.clockwiseFromNorthDegrees - midYaw.clockwiseFromNorthDegrees
        val newYaws = oldYaws.map { yaw -> yaw.rotate(deltaYaw) }
        val newOrientations = orientations.mapIndexed { i, orientation -> orientation.copy(yaw = newYaws[i]) }
        return copy(orientations = newOrientations)
    }

    val yaws: List<Yaw>
        get() = orientations.map { it.yaw }

    val gimbalOrientations: List<GimbalPitch>
        get() = orientations.map { it.gimbalPitch }

    /** Returns pairs of (yaw degrees, gimbal pitch degrees), each panorama level starting right of the mid yaw */
    public fun getYawsAndGimbalsSequence(): List<Pair<Int, Int>> {

        if (panoramaParams == null) {
            // Without panorama parameters the result is a single pair: the rounded midYaw and the
            // rounded pitch of the first orientation.
            return mutableListOf(Pair(midYaw.clockwiseFromNorthDegrees.roundToInt(), orientations.first().gimbalPitch.pitchDegrees.roundToInt()))
        }

        val panoramaLevels = panoramaParams.levels
        val panoramaStartYaw = midYaw.clockwiseFromNorthDegrees.roundToInt()

        val resultOrientationsList = mutableListOf<Pair<Int, Int>>()

        for ((gimbalPitch, yawCount) in panoramaLevels) {
            // A straight-down level with two shots uses fixed yaws 0 and 90 and is not reordered
            // by the start yaw.
            if (gimbalPitch == -90 && yawCount == 2) {
                resultOrientationsList.add(Pair(0, -90))
                resultOrientationsList.add(Pair(90, -90))
                continue
            }

            // For example, a yawCount of 4 gives a step of 90.0, so the yaws are 0, 90, 180 and
            // 270 at that level's pitch.
            val orientationsYawDegreeStep = 360.0 / yawCount
            val resultOrientationsForGimbalPitch = mutableListOf<Pair<Int, Int>>()
            for (step in 0..<yawCount) {
                val calculatedYaw = (0.0 + step * orientationsYawDegreeStep).roundToInt()
                resultOrientationsForGimbalPitch.add(Pair(calculatedYaw, gimbalPitch))
            }

            // This is needed because the scan below uses <=, so with a start yaw of 0 it would
            // move yaw 0 to the end; this branch keeps 0 first.
            if (panoramaStartYaw == 0) {
                resultOrientationsList.addAll(resultOrientationsForGimbalPitch)
                continue
            }

            // The level is rotated to begin at the first yaw strictly greater than the start yaw.
            // For example, a start yaw of 100 with yaws 0, 90, 180 and 270 stops at index 2,
            // giving 180, 270, 0, 90. If no yaw is greater, the index reaches the size and the
            // original order is kept.
            var indexOfFirstYawRightFromStartYaw = 0
            while (indexOfFirstYawRightFromStartYaw < resultOrientationsForGimbalPitch.size) {
                if (resultOrientationsForGimbalPitch[indexOfFirstYawRightFromStartYaw].first <= panoramaStartYaw) {
                    ++indexOfFirstYawRightFromStartYaw
                } else {
                    break
                }
            }
            resultOrientationsList.addAll(resultOrientationsForGimbalPitch.subList(indexOfFirstYawRightFromStartYaw, resultOrientationsForGimbalPitch.size))
            resultOrientationsList.addAll(resultOrientationsForGimbalPitch.subList(0, indexOfFirstYawRightFromStartYaw))
        }
        return resultOrientationsList
    }

    /**
     * This is null when the key is absent or its value is not a valid Int.
     */
    val originalId: Int?
        get() = metaData.getValue("_ORIGINAL_WP_ID")?.toIntOrNull()

    /** Ignores yaw if testYaws is false, ignores pitch if testGimbals is false */
    fun isIdentical(other: Waypoint, testYaws: Boolean, testGimbals: Boolean): Boolean {
        // Lists are compared by size, order and element equality. Position, speed, type and
        // metadata are never compared.
        if (testYaws && (yaws != other.yaws)) return false
        if (testGimbals && (gimbalOrientations != other.gimbalOrientations)) return false
        return true
    }

    public enum class Type {
        LIFTOFF,
        REGULAR,
        CONTROL,
        CALIBRATION,
        LANDING,
    }

    public companion object {
        public const val MIN_POSITIVE_WP_ALTITUDE_METERS_FOR_LIFTOFF: Altitude = 2.0
    }
}
