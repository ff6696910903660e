/*
 * Bundles a map view's point, enclosing bounds, visible polygon, azimuth and zoom into one value.
 */
package com.garderix.core.common.entities.geo

import com.garderix.core.common.entities.math.Polygon
import com.garderix.shared.entities.Point2d

data class MapOrientation(
    val point2d: Point2d,
    val bounds: GeoBounds,
    val visiblePolygonClockwiseFromTopLeft: Polygon,
    val azimuth: Float,
    val zoomLevel: Float
)
