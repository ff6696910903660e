/*
 * An immutable snapshot of the drone's pose and gimbal yaw, together with the drone, camera and
 * lens profiles.
 */
package com.garderix.core.common.entities.drone

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

data class DroneState(
    val position: PointWithOrientation,
    val gimbalYaw: Yaw,
    val droneProfile: ProfileDrone?,
    val cameraProfile: ProfileCamera?,
    val lensProfile: ProfileLens?,
)
