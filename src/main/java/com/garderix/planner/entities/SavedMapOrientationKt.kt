/*
 * Maps a saved map orientation to a flat, zero-height oriented point.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

/**
 * The azimuth is only widened to Double, not normalized here, and z is always 0.0.
 */
fun SavedMapOrientation.toPointWithOrientation(): PointWithOrientation = PointWithOrientation(
    point3d = Point3d(point2d = this.center, z = 0.0),
    yaw = Yaw(clockwiseFromNorthDegreesNotNormalized = this.azimuth.toDouble())
)
