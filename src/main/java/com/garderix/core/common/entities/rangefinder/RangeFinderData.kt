/*
 * Holds one rangefinder reading: a distance plus a state that qualifies it.
 */
package com.garderix.core.common.entities.rangefinder

data class RangeFinderData(
    val distanceToObstacle: Double,
    val measureState: MeasureState
) {
    enum class MeasureState {
        NORMAL, TOO_CLOSE, TOO_FAR, NO_SIGNAL, OUT_OF_RANGE, UNKNOWN
    }
}
