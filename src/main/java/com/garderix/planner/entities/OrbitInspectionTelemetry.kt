/*
 * Holds one snapshot of an orbit inspection: its state, the current orbit index, the past orbit
 * items, the radius, the photo progress and a count of findings.
 */
package com.garderix.planner.entities

import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionHistoryItem
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitRadius

/**
 * Nothing here ties the nullable fields to the state, so each of them may be null independently.
 */
data class OrbitInspectionTelemetry(
    val state: OrbitInspectionState,
    val currentOrbitIndex: Int?,
    val history: List<OrbitInspectionHistoryItem.OrbitItem>,
    val radius: OrbitRadius?,
    val photosProgress: OrbitInspectionPhotosProgress?,
    val findingsCount: Int,
)
