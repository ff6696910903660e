/*
 * Result of an area search: the areas found, a drone-not-connected message, or a no-areas-found
 * message.
 */
package com.garderix.planner.utils

import com.garderix.planner.entities.AreaToSelect

sealed class FindAreaResult {
    data class Success(val areas: Set<AreaToSelect>) : FindAreaResult()

    data class DroneNotConnected(val message: String) : FindAreaResult()

    data class NoAreasFound(val message: String) : FindAreaResult()
}
