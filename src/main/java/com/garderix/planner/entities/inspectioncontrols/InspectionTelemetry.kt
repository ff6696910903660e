/*
 * Holds one telemetry item's icon, texts, badge and error or selected flags, plus an optional
 * popup and click handler.
 */
package com.garderix.planner.entities.inspectioncontrols

data class InspectionTelemetry(
    val iconResId: Int?,
    val text: String?,
    val additionalText: String?,
    val badgeText: Int? = null,
    val isWithError: Boolean = false,
    val isSelected: Boolean = false,
    val popup: InspectionTelemetryPopup? = null,
    val onClick: (() -> Unit)? = null,
)
