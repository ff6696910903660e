/*
 * Immutable pitch, roll and altitude triple, where STEADY is all zeros.
 */
package com.garderix.core.common.utils.pid

data class Direction(val pitch: Double, val roll: Double, val alt: Double) {
    companion object {
        val STEADY = Direction(0.0, 0.0, 0.0)
    }
}
