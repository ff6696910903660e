/*
 * Declares the contract for the finding selection dialog, covering its state, visibility queries
 * and show, hide, toggle and close actions, plus a nullable redo widget stream and its tap
 * callback.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.inspectionstandard.FindingSelectionDialogState

interface InspectionStandardsHandler {
    val findingSelectionDialogState: LiveData<FindingSelectionDialogState>

    fun isFindingSelectionDialogVisible(): Boolean
    fun onCloseFindingSelectionDialog()

    fun toggleFindingSelectionDialogVisibility()

    fun showFindingSelectionDialog()

    fun hideFindingSelectionDialog()

    val showRedoWidget: LiveData<String?>

    fun isStandardsAvailable(): Boolean
    fun onRedoFindingTap()
}
