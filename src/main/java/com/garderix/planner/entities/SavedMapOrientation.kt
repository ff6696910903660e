/*
 * Holds a saved map view: center point, azimuth and zoom level.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Point2d

data class SavedMapOrientation(
    val center: Point2d,
    val azimuth: Float,
    val zoomLevel: Float,
)
