/*
 * Pairs the distance-to-first-waypoint PropertyStatus with a distanceText string; two values are
 * equal only when both fields match.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class DistanceToFirstWaypointStatus(override val propertyStatus: PropertyStatus, val distanceText: String) : SystemPropertyStatus {
}
