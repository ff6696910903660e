/*
 * Exposes a list of 3D points where something intersects the bounds.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils

import com.garderix.shared.entities.Point3d

interface BoundsIntersectionComputer3d {
    val intersectionWithBounds: List<Point3d>
}
