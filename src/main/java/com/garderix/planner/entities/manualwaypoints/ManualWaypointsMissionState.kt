/*
 * Holds one manual-waypoint mission as a serializable record: its identity, waypoint list,
 * anchoring type and the ranges allowed for XY distance, Z, pitch and zoom. Pitch bounds have no
 * default and must always be supplied; the other ranges fall back to the constants below.
 */
package com.garderix.planner.entities.manualwaypoints

import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import kotlinx.serialization.Serializable

/**
 * XY and Z ranges both default to -100.0 through 100.0.
 */
private const val MIN_XY_MANUAL_WAYPOINTS_DISTANCE = -100.0
private const val MAX_XY_MANUAL_WAYPOINTS_DISTANCE = 100.0
private const val MIN_Z_MANUAL_WAYPOINTS_DISTANCE = -100.0
private const val MAX_Z_MANUAL_WAYPOINTS_DISTANCE = 100.0
private const val MIN_ZOOM_VALUE = 1.0
private const val MAX_ZOOM_VALUE = 200.0

/**
 * With kotlinx serialization, input that omits a defaulted property decodes to that default.
 */
@Serializable
data class ManualWaypointsMissionState(
    val id: String,
    val missionName: String,
    val catalogId: String,
    val waypoints: List<ManualWaypointState> = emptyList(),
    val anchoringType: AnchoringType,
    val minXYDistance: Double = MIN_XY_MANUAL_WAYPOINTS_DISTANCE,
    val maxXYDistance: Double = MAX_XY_MANUAL_WAYPOINTS_DISTANCE,
    val minZ: Double = MIN_Z_MANUAL_WAYPOINTS_DISTANCE,
    val maxZ: Double = MAX_Z_MANUAL_WAYPOINTS_DISTANCE,
    val minPitch: Double,
    val maxPitch: Double,
    val minZoom: Double = MIN_ZOOM_VALUE,
    val maxZoom: Double = MAX_ZOOM_VALUE,
    val allowedAreaTypes: Set<AreaType> = setOf(),
)
