/*
 * Map state captured at drag end: position, real and to-save bounds, azimuth, zoom.
 */
package com.garderix.maps

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.shared.entities.Point2d

data class MapDragEndData(
    val position: Point2d,
    val realMapBounds: GeoBounds,
    val boundsToSave: GeoBounds,
    val azimuth: Float,
    val zoom: Float
)
