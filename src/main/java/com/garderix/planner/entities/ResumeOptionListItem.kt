/*
 * Describes one resume choice with an optional waypoint id, a label, a selection state and a click
 * callback.
 */
package com.garderix.planner.entities

data class ResumeOptionListItem(
    val waypointId: Int?,
    val text: String,
    val isSelected: Boolean,
    val onClickListener: (ResumeOptionListItem) -> Unit
)
