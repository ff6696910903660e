/*
 * Converts a latitude and longitude into the Web Mercator slippy-map tile that contains it at a
 * given zoom, and turns tile indices back into geographic edges. getSlippyTileNumber computes the
 * x and y indices, then asks tilePositionToBoundingBox for that tile's bounds. The bounds come
 * from the inverse formulas in the private helpers.
 */
package com.garderix.core.common.utils.maptiles

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.shared.entities.Point2d
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

object TileUtils {
    // Get slippy map tile number
    fun getSlippyTileNumber(point: Point2d, zoom: Int): SlippyMapTile {
        val latitude = point.latitude
        val longitude = point.longitude

        // Example at zoom 1: longitude 0 gives 180/360·2 = 1, so x = 1. Longitude 180 gives 2,
        // which is clamped to 1.
        val xTile = ((longitude + 180) / 360 * (1 shl zoom)).toInt().coerceIn(0, (1 shl zoom) - 1)
        // The Mercator y is ln(tan φ + sec φ). At the equator that is 0, so at zoom 1 y = (1 −
        // 0)/2·2 = 1. Near the poles the value grows without bound, and the clamp keeps y within
        // the grid.
        val yTile = ((1 - ln(tan(Math.toRadians(latitude)) + 1 / cos(Math.toRadians(latitude))) / Math.PI) / 2 * (1 shl zoom)).toInt().coerceIn(0, (1 shl zoom) - 1)

        val bounds = tilePositionToBoundingBox(xTile, yTile, zoom)

        return SlippyMapTile(xTile, yTile, zoom, bounds)
    }

    // Convert tile position to bounding box
    fun tilePositionToBoundingBox(xTile: Int, yTile: Int, zoom: Int): GeoBounds {
        // Tile y grows southward, so the top edge comes from y and the bottom edge from y + 1.
        val top = tileToLat(yTile, zoom)
        val bottom = tileToLat(yTile + 1, zoom)
        val left = tileToLon(xTile, zoom)
        val right = tileToLon(xTile + 1, zoom)

        return GeoBounds(top, right, bottom, left)
    }

    // Helper functions for tile conversion
    private fun tileToLon(x: Int, z: Int): Double {
        return x / (2.0.pow(z.toDouble())) * 360.0 - 180.0
    }

    private fun tileToLat(y: Int, z: Int): Double {
        // This inverts the y formula as lat = atan(sinh(π(1 − 2y/2^z))). Example: y = 0 and z = 0
        // give atan(sinh π) ≈ 85.05°, the northern limit of the projection.
        val n = Math.PI - (2.0 * Math.PI * y.toDouble() / 2.0.pow(z.toDouble()))
        return Math.toDegrees(atan(sinh(n)))
    }
}
