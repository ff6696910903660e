/*
 * Pairs a withSwitch flag with a nullable initialYawAngle, serializable by kotlinx and Java.
 */
package com.garderix.core.planner.parametric.planning.camera

import kotlinx.serialization.Serializable

@Serializable
data class CameraTabOptionsYaw(
    val withSwitch: Boolean,
    val initialYawAngle: Int?,
) : java.io.Serializable
