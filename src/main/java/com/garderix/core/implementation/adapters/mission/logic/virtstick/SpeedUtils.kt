/*
 * Maps a turn angle in degrees to a speed, ignoring its sign, using linear bands each lowered by
 * DRONE_MANEUVERABILITY_COEFFICIENT.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import kotlin.math.abs

private val DRONE_MANEUVERABILITY_COEFFICIENT = -0.5
private val MAX_SPEED = 100.0

/**
 * Up to 3 degrees gives MAX_SPEED; 10 gives 5.06 - 1.1 - 0.5 = 3.46; 90 gives 1.3 - 0.3 - 0.5 =
 * 0.5; above 150 gives 1.0.
 */
fun calculateSpeedForAngle(angle: Double): Double {
    return when {
        abs(angle) <= 3 -> MAX_SPEED
        abs(angle) <= 30 -> 5.06 - 0.11 * abs(angle) + DRONE_MANEUVERABILITY_COEFFICIENT
        abs(angle) <= 45 -> 2.75 - abs(angle) / 30 + DRONE_MANEUVERABILITY_COEFFICIENT
        abs(angle) <= 60 -> 1.7 - abs(angle) / 100 + DRONE_MANEUVERABILITY_COEFFICIENT
        abs(angle) <= 90 -> 1.3 - abs(angle) / 300 + DRONE_MANEUVERABILITY_COEFFICIENT
        abs(angle) <= 120 -> 1.6 - abs(angle) / 150 + DRONE_MANEUVERABILITY_COEFFICIENT
        abs(angle) <= 150 -> abs(angle) / 150 + DRONE_MANEUVERABILITY_COEFFICIENT
        else -> 1.0
    }
}
