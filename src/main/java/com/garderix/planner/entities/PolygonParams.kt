/*
 * Holds a polygon's visibility, height, perimeter and surface values.
 */
package com.garderix.planner.entities

data class PolygonParams(
    val isVisible: Boolean, val height: Double, val perimeter: Double, val surface: Double
) {
    companion object {
        /**
         * Shared instance that is hidden, with every measurement zero.
         */
        val default = PolygonParams(false, 0.0, 0.0, 0.0)
    }
}
