/*
 * Gives a polyline's runs of points that lie inside a bounding area.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils

import com.garderix.shared.entities.Point2dOr3d

interface LineSegmentsInsideBoundsComputer {
    val lineSegmentsInsideBounds: List<List<Point2dOr3d>>
}
