/*
 * Holds one drone pose (a 3D position, yaw, optional gimbal orientation and speed) as a value,
 * with a Point view derived from the position. Copy methods return new records, interpolation
 * blends two records, and conversion produces a shared Waypoint that takes a fresh id from
 * IdManager.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.waypoints.WaypointDirection
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.asYawShared
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw

import java.util.Objects

class DronePositionRecord @JvmOverloads constructor(
    val position: Point3d,
    val yaw: Yaw,
    val gimbalOrientation: GimbalOrientation?,
    val speed: Float = 0.0f
) {
    /**
     * Derived once at construction; equals and hashCode compare this rather than position.
     */
    val point = position.asPoint()

    /**
     * Point inputs are converted with asPoint3d and passed to the primary constructor, so point is
     * rebuilt from the converted value.
     */
    constructor(position: Point, yaw: Yaw, orientation: GimbalOrientation?, speed: Float) :
            this(position.asPoint3d(), yaw, orientation, speed)

    constructor(position: Point, yaw: Yaw, orientation: GimbalOrientation?) :
            this(position.asPoint3d(), yaw, orientation)

    /**
     * Only replaceSpeed keeps a speed; replaceYaw, both replacePosition overloads and
     * replaceGimbalOrientation fall back to the default speed of 0.
     */
    fun replaceYaw(newYaw: Yaw): DronePositionRecord = DronePositionRecord(point, newYaw, gimbalOrientation)
    fun replacePosition(newPosition: Point3d): DronePositionRecord = DronePositionRecord(newPosition, yaw, gimbalOrientation)
    fun replacePosition(newPosition: Point): DronePositionRecord = DronePositionRecord(newPosition, yaw, gimbalOrientation)
    fun replaceSpeed(speed: Float) = DronePositionRecord(point, yaw, gimbalOrientation, speed)

    fun averageWithAnotherPoint(
        dronePosition: DronePositionRecord,
        fraction: Double
    ): DronePositionRecord {
        // A non-positive fraction returns this record itself, speed included; no upper bound is
        // checked before fraction reaches the weighted-average helpers.
        if (fraction <= 0) return this
        val position = GeoUtils
            .weightedAveragePosition(point.asPoint3d(), dronePosition.position, fraction)
        val yaw = Yaw.weightedAverageYaw(this.yaw, dronePosition.yaw, fraction)
        // The gimbal is blended only when both records have one; otherwise the result has none,
        // and its speed is always 0.
        val gimbalOrientation = if (gimbalOrientation != null && dronePosition.gimbalOrientation != null) {
            GimbalOrientation
                .weightedAverageGimbal(gimbalOrientation, dronePosition.gimbalOrientation, fraction)
        } else null
        return DronePositionRecord(position, yaw, gimbalOrientation)
    }

    fun convertToWaypoint(wpType: WaypointType, waypointDirection: WaypointDirection?): Waypoint {
        // Only REGULAR yields a regular waypoint; every other WaypointType becomes CONTROL.
        return if (wpType == WaypointType.REGULAR) {
            convertToRegularWaypoint(waypointDirection)
        } else {
            convertToControlPoint(wpType)
        }
    }

    private fun convertToRegularWaypoint(waypointDirection: WaypointDirection?): Waypoint {
        // Each call takes a new id, so converting the same record twice gives different ids; a
        // missing gimbal gives a horizontal pitch.
        val waypoint = Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            point.asPoint3d(),
            Waypoint.Type.REGULAR,
            0.0f,
            listOf(DroneOrientation(yaw, gimbalOrientation?.pitch ?: GimbalPitch.HORIZONTAL)),
            WaypointMetaData(),
            null,
            null
        )
        // With a direction, the point of interest wins over geoPointToLookAt; without one the
        // waypoint is returned as built.
        return waypointDirection?.let {
            waypoint.copy(pointToLookAt = waypointDirection.poi?.point3d ?: waypointDirection.geoPointToLookAt?.asPoint3d())
        } ?: waypoint
    }

    private fun convertToControlPoint(wpType: WaypointType): Waypoint {
        return Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            point.asPoint3d(),
            Waypoint.Type.CONTROL,
            0.0f,
            listOf(DroneOrientation(yaw, gimbalOrientation?.pitch ?: GimbalPitch.HORIZONTAL)),
            WaypointMetaData(),
            null,
            null
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val record = other as DronePositionRecord
        return record.speed.compareTo(speed) == 0
                && point == record.point
                && yaw == record.yaw
                && gimbalOrientation == record.gimbalOrientation
    }

    override fun hashCode(): Int = Objects.hash(point, yaw, gimbalOrientation, speed)

    fun replaceGimbalOrientation(gimbalOrientation: GimbalOrientation) =
        DronePositionRecord(point, yaw, gimbalOrientation)

    /**
     * Uses the full position rather than the derived point.
     */
    fun toPointWithOrientation() = PointWithOrientation(position, yaw.asYawShared())
}
