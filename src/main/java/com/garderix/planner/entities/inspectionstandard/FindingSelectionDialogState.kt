package com.garderix.planner.entities.inspectionstandard

/**
 * Controls whether the finding selection menu is shown, with its content and callbacks.
 */
sealed class FindingSelectionDialogState {

    /** Finding selection menu is hidden. */
    data object Hidden : FindingSelectionDialogState()

    /** Finding selection menu is shown with the given content and callbacks. */
    data class Visible(
        val standardSublist: List<InspectionStandard>,
        val lastUsedFindings: List<InspectionFinding>,
        val currentFindingNotePath: String,
        val currentMenuMode: FindingSelectionMenuMode,
        val onStandardSelected: (InspectionStandard) -> Unit,
        val onSavedFindingTap: (InspectionFinding) -> Unit,
        val onCleanNotesPath: () -> Unit,
        val onToggleMenuMode: () -> Unit,
        val onCloseMenu: () -> Unit,
        val onShowFindingsList: () -> Unit,
    ) : FindingSelectionDialogState()
}
