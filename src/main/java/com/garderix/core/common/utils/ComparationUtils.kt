/*
 * Change-detection predicates that each compare a previous, possibly null value with a new one and
 * return true when the new one should count as an update. Every function returns true when the old
 * value is null, so the first report always passes. Position and yaw use tolerance thresholds, and
 * velocity uses a strict threshold on diffVelocity. Battery and RTK lists are compared element by
 * element in order, and the other states use equality, except the camera recording state, which
 * uses reference identity.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

import kotlin.math.abs

/**
 * Velocity changes must strictly exceed this value, so a diffVelocity of exactly 0.01 is not an
 * update.
 */
private const val VELOCITY_UPDATE_THRESHOLD = 0.01f
/**
 * In meters, since it is compared with geoPointsDistanceInMeters; a move of exactly 0.1 counts as
 * a change.
 */
private const val DISTANCE_UPDATE_THRESHOLD = 0.1
private const val YAW_UPDATE_THRESHOLD = 1.0

fun positionChanged(
    oldPositionOriented: PointWithOrientation?,
    newPositionOriented: PointWithOrientation
): Boolean {
    if (oldPositionOriented === null) {
        return true
    }

    // Exact equality skips the distance computation; unequal positions still return false when
    // both deltas fall under their thresholds.
    if (newPositionOriented == oldPositionOriented) {
        return false
    }

    val distance =
        GeoUtils.geoPointsDistanceInMeters(
            newPositionOriented.point3d.asPoint(),
            oldPositionOriented.point3d.asPoint()
        )
    // abs makes the yaw check sign-independent; e.g. a 0.05 m move with a yaw diff of -0.5 returns
    // false, while a 0.1 m move alone returns true.
    val yawChanged = abs(newPositionOriented.yaw.diff(oldPositionOriented.yaw)) >= YAW_UPDATE_THRESHOLD
    val distanceChanged = distance >= DISTANCE_UPDATE_THRESHOLD

    if (yawChanged || distanceChanged) {
        return true
    }

    return false
}

fun aircraftOrientationChanged(oldOrientation: Yaw?, newOrientation: Yaw): Boolean {
    if (oldOrientation === null) {
        return true
    }

    if (newOrientation == oldOrientation) {
        return false
    }

    val yawChanged =
        abs(newOrientation.diff(oldOrientation)) >= YAW_UPDATE_THRESHOLD
    if (yawChanged) {
        return true
    }

    return false
}

fun chargeStateChanged(oldChargeState: ChargeState?, newChargeState: ChargeState): Boolean {
    if (oldChargeState === null) {
        return true
    }

    // The size check must come first: the loop indexes the new list by old indices and would go
    // out of bounds if the new list were shorter.
    if (oldChargeState.batteries.size != newChargeState.batteries.size) {
        return true
    }

    // Comparison is positional, so the same batteries in a different order count as a change.
    for (i in oldChargeState.batteries.indices) {
        if (oldChargeState.batteries[i] != newChargeState.batteries[i]) {
            return true
        }
    }

    return false
}

fun extendedChargeStateChanged(
    oldChargeState: ExtendedChargeState?,
    newChargeState: ExtendedChargeState
): Boolean {
    if (oldChargeState === null) {
        return true
    }
    if (oldChargeState.batteries.size != newChargeState.batteries.size) {
        return true
    }

    for (i in oldChargeState.batteries.indices) {
        if (oldChargeState.batteries[i] != newChargeState.batteries[i]) {
            return true
        }
    }

    return false
}

fun isFlyingStateChanged(oldIsFlying: Boolean?, isFlying: Boolean): Boolean {
    return oldIsFlying === null || oldIsFlying != isFlying
}

fun velocityChanged(oldVelocity: Velocity?, newVelocity: Velocity): Boolean {
    return oldVelocity === null || oldVelocity.diffVelocity(newVelocity) > VELOCITY_UPDATE_THRESHOLD
}

fun gpsStateChanged(oldGpsState: GpsState?, newGpsState: GpsState): Boolean {
    return oldGpsState != newGpsState
}

fun flightModeChanged(oldFlightMode: ProfileFlightMode?, newFlightMode: ProfileFlightMode): Boolean {
    return oldFlightMode != newFlightMode
}

fun memoryStateChanged(oldMemoryState: MemoryState?, newMemoryState: MemoryState): Boolean {
    return oldMemoryState != newMemoryState
}

fun signalLevelChanged(old: SignalState?, new: SignalState): Boolean {
    return old != new
}

fun rtkStationsChanged(
    old: List<RtkStation>?,
    new: List<RtkStation>
): Boolean {
    if (old === null) {
        return true
    }
    // Same size-first, order-sensitive comparison as the battery lists.
    if (old.size != new.size) {
        return true
    }
    for (i in old.indices) {
        if (old[i] != new[i]) {
            return true
        }
    }
    return false
}

fun cameraRecordingStateChanged(
    oldCameraRecordingState: CameraRecordingState?,
    newCameraRecordingState: CameraRecordingState
): Boolean {
    // Compares by reference, so an equal but distinct instance still reports a change.
    return oldCameraRecordingState !== newCameraRecordingState
}
