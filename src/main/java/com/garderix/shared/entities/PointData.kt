/*
 * Links a point id to its distance from the first point and its waypoint.
 */
package com.garderix.shared.entities

data class PointData(
    val id: String,
    val distanceFromFirst: Double,
    val waypointId: Int,
)
