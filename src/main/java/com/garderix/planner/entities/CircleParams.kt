/*
 * Holds display parameters for a circle: whether it is visible, its height, radius and surface
 * area.
 */
package com.garderix.planner.entities

data class CircleParams(
    val isVisible: Boolean,
    val height: Double,
    val radius: Double,
    val surfaceArea: Double,
) {
    companion object {
        /**
         * Shared instance that is hidden and has every measurement at zero.
         */
        val default = CircleParams(
            isVisible = false,
            height = 0.0,
            radius = 0.0,
            surfaceArea = 0.0,
        )
    }
}
