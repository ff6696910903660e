/*
 * Wraps reached (id, waypoint) pairs, lazily splitting them into cached id and waypoint lists.
 */
package com.garderix.core.common.entities.mission

import com.garderix.shared.entities.Waypoint

data class WaypointReachedData(val lastReachedWaypoints: List<Pair<Int, Waypoint?>>? = null) {
    val ids by lazy {
        lastReachedWaypoints?.map { it.first }
    }

    val waypoints by lazy {
        lastReachedWaypoints?.map { it.second }
    }

    /**
     * True only for two or more pairs; null counts as zero.
     */
    fun isMergedWaypoint() = (lastReachedWaypoints?.size ?: 0) > 1
}
