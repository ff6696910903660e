/*
 * Represents a limit, a corner or a finish, each placed by a distance that its constructor passes
 * to the base distanceFromFirst.
 */
package com.garderix.core.common.entities

sealed class SpeedLimitation(val distanceFromFirst: Double) {
    data class SpeedLimit(val speed: Double, private val distance: Double) : SpeedLimitation(distance)
    data class Corner(val angle: Double, private val distance: Double) : SpeedLimitation(distance)
    data class Finish(private val distance: Double): SpeedLimitation(distance)
}
