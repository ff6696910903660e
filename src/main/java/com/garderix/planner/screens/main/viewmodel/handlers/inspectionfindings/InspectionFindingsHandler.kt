/*
 * Exposes the inspection findings menu state and the pending delete confirmation as observable
 * LiveData, with callbacks to confirm or cancel that deletion.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.inspectionstandard.FindingsMenuState

interface InspectionFindingsHandler {
    val findingsMenuState: LiveData<FindingsMenuState>

    val isDeleteFindingConfirmationVisible: LiveData<String?>

    fun onConfirmDeleteFindingClick(findingId: String)

    fun onCancelDeleteFindingClick()
}
