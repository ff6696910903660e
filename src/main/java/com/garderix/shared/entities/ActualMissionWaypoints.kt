/*
 * Exposes mission waypoints as ordered groups; a flat list becomes one-element groups, built
 * lazily once.
 */
package com.garderix.shared.entities

sealed class ActualMissionWaypoints {
    abstract val waypoints: List<List<Waypoint>>

    data class Flattened(val waypointsFlattened: List<Waypoint>) : ActualMissionWaypoints() {
        override val waypoints by lazy { waypointsFlattened.map { listOf(it) } }
    }

    data class Merged(override val waypoints: List<List<Waypoint>>) : ActualMissionWaypoints()
}
