/*
 * Contract for turning a manual waypoint's state into the display-ready item that the waypoint
 * list shows.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState

interface ManualWaypointStateToListItemConverter {

    fun convert(manualWaypoint: ManualWaypointState): ManualWaypointListItem
}
