/*
 * Pairs a yaw heading with a gimbal orientation in one immutable value.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation

data class DroneOrientation(
    val yaw: Yaw,
    val gimbalOrientation: GimbalOrientation,
)
