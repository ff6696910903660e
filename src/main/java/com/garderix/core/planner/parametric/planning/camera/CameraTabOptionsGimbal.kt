/*
 * Holds minimum, maximum and initial gimbal angles as plain integers, serializable by
 * kotlinx.serialization and Java.
 */
package com.garderix.core.planner.parametric.planning.camera

import kotlinx.serialization.Serializable

@Serializable
data class CameraTabOptionsGimbal (
    val minGimbalAngle: Int,
    val maxGimbalAngle: Int,
    val initialGimbalAngle: Int,
) : java.io.Serializable
