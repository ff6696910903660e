/*
 * Pairs a 3D position with a yaw; ZERO is the origin with Yaw.DEFAULT.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
data class PointWithOrientation(
    val point3d: Point3d,
    val yaw: Yaw
) {
    companion object {
        val ZERO = PointWithOrientation(Point3d.ZERO, Yaw.DEFAULT)
    }
}
