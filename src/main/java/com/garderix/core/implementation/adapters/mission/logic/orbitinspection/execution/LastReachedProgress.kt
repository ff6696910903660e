/*
 * Holds a snapshot of orbit progress: current and previous yaw, radius, height, per-angle photo
 * flags, the last sent yaw and speed vector, and aircraft positions.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.execution

import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw

/**
 * Only the photo map and the photo count may be null, so readers must handle their absence; copy()
 * yields changed snapshots.
 */
data class LastReachedProgress(
    val yaw: Yaw,
    val previousYaw: Yaw,
    val radius: Double,
    val height: Double,
    val photosProgressByAngles: Map<Double, Boolean>?,
    val photosMade: Int?,
    val definedReasonableRadius: Boolean,
    val positionedByStartingYaw: Boolean,
    val lastYawSent: Yaw,
    val lastRealAircraftPosition: Point3d,
    val lastAircraftPosition: Point3d,
    val lastSpeedVectorSent: Point3d,
    val wasOrbitingInterruptedOnce: Boolean,
    val circleYawOnFirstStartOrbiting: Yaw,
)
