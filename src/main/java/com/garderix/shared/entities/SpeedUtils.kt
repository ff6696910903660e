package com.garderix.shared.entities

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/** Lower bound for the speed returned by [calculateSpeedForAngle]. */
const val OBTUSE_ANGLE_SPEED = .5f

/**
 * Scales the next section speed (capped at 4) by (1 - sin(angle)).
 * @return speed to go slower in a turn, not below [OBTUSE_ANGLE_SPEED].
 */
fun calculateSpeedForAngle(angleRads: Double, nextSectionSpeed: Float): Float {
    // Angle 0 keeps the speed (capped at 4); pi/6 halves it; pi/2 would give 0, so the 0.5 floor
    // applies.
    return max(((1 - sin(angleRads)) * min(4f, nextSectionSpeed)).toFloat(), OBTUSE_ANGLE_SPEED)
}
