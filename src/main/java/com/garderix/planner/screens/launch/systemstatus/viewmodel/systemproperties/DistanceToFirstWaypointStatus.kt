/*
 * Pairs a property status with the distance as a ready-made string.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class DistanceToFirstWaypointStatus(
    override val propertyStatus: SystemPropertyStatus.PropertyStatus,
    val distanceText: String,
) : SystemPropertyStatus
