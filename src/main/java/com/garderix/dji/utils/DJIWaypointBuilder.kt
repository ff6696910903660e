package com.garderix.dji.utils

import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.NumberUtils

import dji.common.mission.waypoint.Waypoint
import dji.common.mission.waypoint.WaypointAction
import dji.common.mission.waypoint.WaypointActionType

import kotlin.math.max

/**
 * Collects actions in the order the add methods are called and turns them into one DJI Waypoint at
 * the builder's position.
 */
class DJIWaypointBuilder(private val position3d: Position3d) {
    private val actionsBuilder = ArrayList<WaypointAction>()
    fun build(): Waypoint {
        val waypoint = Waypoint(
            position3d.latitude,
            position3d.longitude,
            position3d.altitude.toFloat()
        )
        // Actions go onto the waypoint in insertion order. The builder keeps its list, so each
        // build call makes a new Waypoint holding the same actions.
        actionsBuilder.toList().forEach(waypoint::addAction)
        return waypoint
    }

    /**
     * Adds a stay action to the waypoint.
     *
     * @param millis The duration of the stay action in milliseconds.
     * @return The updated [DJIWaypointBuilder] instance.
     */
    fun addStayAction(millis: Int): DJIWaypointBuilder {
        actionsBuilder.add(WaypointAction(WaypointActionType.STAY, millis))
        return this
    }

    /**
     * Adds a photo action to the waypoint.
     *
     * @return The updated [DJIWaypointBuilder] instance.
     */
    fun addPhotoAction(): DJIWaypointBuilder {
        actionsBuilder.add(WaypointAction(WaypointActionType.START_TAKE_PHOTO, 0))
        return this
    }

    /**
     * Adds a gimbal pitch action to the waypoint.
     *
     * @param gimbalOrientation The gimbal orientation to set the pitch to.
     * @param droneProfile The drone profile to use for gimbal range.
     * @return The updated [DJIWaypointBuilder] instance.
     * @see [DJIMissionTranslationUtils.DEFAULT_GIMBAL_RANGE]
     */
    fun addGimbalPitchAction(gimbalOrientation: GimbalOrientation, droneProfile: ProfileDrone?): DJIWaypointBuilder {
        val pitch = gimbalOrientation.pitch.roundedPitchDegrees
        // A null profile falls back to the default range. Only the range's lower bound is used.
        // Example: lower bound -30 and pitch -45 give -30; lower bound -120 and pitch -100 give
        // -90.
        val gimbalRange = if (droneProfile == null) DJIMissionTranslationUtils.DEFAULT_GIMBAL_RANGE else droneProfile.gimbalRange
        // Pitch is clamped between the gimbal's lower limit (no lower than -90) and 0
        actionsBuilder.add(
            WaypointAction(
                WaypointActionType.GIMBAL_PITCH,
                NumberUtils.minMaxBounds(pitch.toFloat(), max(-90, gimbalRange.first).toFloat(), 0f).toInt()
            )
        )
        return this
    }

    /**
     * Adds a rotate aircraft action to the waypoint.
     *
     * @param yaw The yaw to rotate the aircraft to.
     * @return The updated [DJIWaypointBuilder] instance.
     */
    fun addRotateAircraftAction(yaw: Yaw): DJIWaypointBuilder {
        // Converts the yaw to DJI's convention, then rounds to the nearest whole number, so 44.6
        // becomes 45.
        actionsBuilder.add(WaypointAction(WaypointActionType.ROTATE_AIRCRAFT, Math.round(yaw.toDJIYaw()).toInt()))
        return this
    }

    /**
     * Adds a start record action to the waypoint.
     *
     * @return The updated [DJIWaypointBuilder] instance.
     */
    fun addStartRecordAction(): DJIWaypointBuilder {
        actionsBuilder.add(WaypointAction(WaypointActionType.START_RECORD, 0))
        return this
    }

    /**
     * Adds a stop record action to the waypoint.
     *
     * @return The updated [DJIWaypointBuilder] instance.
     */
    fun addStopRecordAction(): DJIWaypointBuilder {
        actionsBuilder.add(WaypointAction(WaypointActionType.STOP_RECORD, 0))
        return this
    }
}
