/*
 * Turns a stored pattern of waypoint offsets into Mission objects. toGlobalMission passes the
 * offsets through unchanged. createMission re-anchors them at the drone: it rotates each offset by
 * the drone heading, converts it to geographic coordinates around the drone, raises it by the
 * drone altitude, and shifts every yaw by the same heading. Both draw a new mission number from
 * IdManager and mark the mission as relatively anchored with no areas.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.Yaw
import java.util.UUID

/**
 * Recorded pattern. Waypoints are kept in cartesian coordinates relative to the recording position.
 */
@Deprecated("Use global mission repository instead")
data class RecordedPattern(
    val id: String,
    val name: String,
    val timeRecorded: Long,
    val droneProfile: String,
    val cameraProfile: String,
    val lensProfile: String,
    val waypointsInCartCoordinates: WaypointList,
) {
    /**
     * Keeps the pattern's own id as the mission id and needs no drone position, because the
     * offsets are not transformed.
     */
    fun toGlobalMission(): Mission = Mission(
        id,
        IdManager.nextId(IdManager.Target.MISSION),
        name,
        "recorded-from-flight",
        waypointsInCartCoordinates,
        AnchoringType.RELATIVE,
        AreasGuidSet.EMPTY,
        droneProfile,
        cameraProfile,
        lensProfile,
        MissionMetaData(),
        null,
        null,
        null,
    )

    fun createMission(dronePosition: PointWithOrientation): Mission {
        // Degrees clockwise from north, converted to radians below; for example, 90 becomes PI/2.
        val dronePositionHeading = dronePosition.yaw.clockwiseFromNorthDegrees
        val waypointsWithHeading = waypointsInCartCoordinates.list.map {
            // rotate the recorded offset by the drone heading and place it around the drone position
            val transposedPointInGeoCoordinates = GeoUtils.cartesianMetersToGeo(
                dronePosition.point3d.point2d.asPoint(),
                VectorUtils.clockwise2DRotate(it.position.point2d.asPoint(), Math.PI * dronePositionHeading / 180)
            )
            // Only the horizontal part is replaced here; copy keeps the point's other fields.
            val point2dInGeoCoordinates = transposedPointInGeoCoordinates.asPoint2d()
            // Altitude is the drone's z plus the recorded offset; for example, 50 plus 10 gives
            // 60.
            val point3d = it.position.copy(
                point2d = point2dInGeoCoordinates,
                z = dronePosition.point3d.z + it.position.z
            )
            it.copy(
                position = point3d,
                orientations = it.orientations.map {
                    // The drone heading is added to each recorded yaw; for example, a yaw of 30
                    // with a heading of 90 gives 120.
                    it.copy(
                        yaw = Yaw(it.yaw.clockwiseFromNorthDegrees + dronePositionHeading)
                    )
                }
            )
        }
        // Uses a fresh random id for the mission and puts the pattern id in the fourth slot, where
        // toGlobalMission has a fixed label.
        return Mission(
            UUID.randomUUID().toString(),
            IdManager.nextId(IdManager.Target.MISSION),
            this.name,
            id,
            WaypointList(waypointsWithHeading),
            AnchoringType.RELATIVE,
            AreasGuidSet.EMPTY,
            droneProfile,
            cameraProfile,
            lensProfile,
            MissionMetaData(),
            null,
            null,
            null,
        )
    }
}
