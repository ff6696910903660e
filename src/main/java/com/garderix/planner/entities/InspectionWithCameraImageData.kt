/*
 * Wraps an optional 2D position for camera image data, defaulting to null.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Point2d

data class InspectionWithCameraImageData (
    val position: Point2d? = null,
)
