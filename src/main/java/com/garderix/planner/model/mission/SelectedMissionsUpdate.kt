package com.garderix.planner.model.mission

import com.garderix.shared.entities.Mission

/**
 * Update for the currently selected missions.
 *
 * @param missions The selected missions.
 * @param updateMissionsVisibility True if missions visibility should also be updated.
 */
data class SelectedMissionsUpdate(
    val missions: List<Mission>,
    val updateMissionsVisibility: Boolean
)
