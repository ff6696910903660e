/*
 * Holds line visibility and length; the shared default is hidden with zero length.
 */
package com.garderix.planner.entities

data class LineParams(val isVisible: Boolean, val length: Double) {
    companion object {
        private val default = LineParams(isVisible = false, length = 0.0)

        fun getDefault() = default
    }
}
