package com.garderix.core.common.entities.math

import com.garderix.core.common.entities.geo.Point

/**
 * Half-line from origin along direction; direction need not be normalized.
 */
data class Ray(val origin: Point, val direction: Point) {

    /**
     * The point of the ray at the given altitude (z), or null when the ray is horizontal or only
     * reaches that altitude behind its origin.
     */
    fun getRayPointAtHeight(height: Double): Point? {
        if (direction.z == 0.0) return null
        val t = (height - origin.z) / direction.z
        if (t < 0) return null
        return Point(origin.x + direction.x * t, origin.y + direction.y * t, height)
    }
}
