/*
 * Groups a titled popup's header row, body rows and an optional summary row that may be null.
 */
package com.garderix.planner.entities.inspectioncontrols

data class InspectionTelemetryPopup(
    val title: String,
    val headerRow: InspectionTelemetryPopupRow,
    val rows: List<InspectionTelemetryPopupRow>,
    val summaryRow: InspectionTelemetryPopupRow?,
)
