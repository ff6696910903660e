/*
 * Pairs a visibility flag with a height value.
 */
package com.garderix.planner.entities

data class PoiParams(val isVisible: Boolean, val height: Double) {
    companion object {
        /**
         * Shared instance that is hidden, with zero height.
         */
        val default = PoiParams(false, 0.0)
    }
}
