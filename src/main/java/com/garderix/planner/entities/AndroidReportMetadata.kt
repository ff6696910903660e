/*
 * Serializable report metadata carrying optional waypoint position names and orbit inspection
 * info, both null by default.
 */
package com.garderix.planner.entities

import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionReportInfo
import kotlinx.serialization.Serializable

@Serializable
data class AndroidReportMetadata(
    val waypointsPositionNames: List<String>? = null,
    val orbitInspectionReportInfo: OrbitInspectionReportInfo? = null
)
