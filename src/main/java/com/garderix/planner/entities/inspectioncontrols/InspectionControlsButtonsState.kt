/*
 * Describes the inspection controls panel as either hidden or shown with its progress, title,
 * buttons and limits; either variant exposes an InspectionState for callers to branch on.
 */
package com.garderix.planner.entities.inspectioncontrols

sealed class InspectionControlsButtonsState {
    abstract val inspectionState: InspectionState

    data object NotVisible : InspectionControlsButtonsState() {
        /**
         * Hidden controls always report no inspection.
         */
        override val inspectionState: InspectionState
            get() = InspectionState.NoInspection
    }

    data class Visible(
        val progress: InspectionProgress,
        val title: String,
        val buttons: List<InspectionControlsButtonState>,
        val areButtonsEnabled: Boolean,
        val allTitles: List<String>,
        val maxButtonsCount: Int,
        override val inspectionState: InspectionState
    ) : InspectionControlsButtonsState()
}
