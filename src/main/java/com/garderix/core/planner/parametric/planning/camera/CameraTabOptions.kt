/*
 * Bundles nullable gimbal and yaw option sets, serializable through both kotlinx.serialization and
 * Java serialization.
 */
package com.garderix.core.planner.parametric.planning.camera

import kotlinx.serialization.Serializable

@Serializable
data class CameraTabOptions (
    val gimbalOptions: CameraTabOptionsGimbal?,
    val yawOptions: CameraTabOptionsYaw?,
) : java.io.Serializable
