/*
 * Declares how one manual waypoint's editing state is turned into the metadata of a mission
 * waypoint.
 */
package com.garderix.planner.model.manualwaypoints

import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.shared.entities.WaypointMetaData

interface ManualWaypointToWaypointMetadataConverter {
    fun makeWaypointMetadata(manualWaypoint: ManualWaypointState): WaypointMetaData
}
