/*
 * Pairs a target position with a zoom level that may be null.
 */
package com.garderix.planner.screens.windows.nested.map

import com.garderix.planner.entities.Appliable
import com.garderix.shared.entities.Point2d

data class OpenLocationRequest(
    val position: Point2d,
    val zoomLevel: Float?
) : Appliable()
