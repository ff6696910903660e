/*
 * Holds one popup row's six text cells, any of which may be null.
 */
package com.garderix.planner.entities.inspectioncontrols

data class InspectionTelemetryPopupRow(
    val indexText: String?,
    val nameText: String?,
    val radiusText: String?,
    val gimbalText: String?,
    val timeText: String?,
    val photoText: String?,
)
