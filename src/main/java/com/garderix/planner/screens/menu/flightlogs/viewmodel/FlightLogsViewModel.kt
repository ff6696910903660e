/*
 * Contract between the flight log screen and its state holder: the view forwards clicks through
 * the on-methods and observes the LiveData values for list, dialog, actions, empty message and
 * selection.
 */
package com.garderix.planner.screens.menu.flightlogs.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.FlightLogListItem

interface FlightLogsViewModel {

    /**
     * Summarizes how many listed logs are selected: none, some, or every one.
     */
    enum class SelectionState {
        NOTHING,
        PARTIAL,
        ALL
    }

    fun onBackClick()
    fun onDeleteClick()
    fun onShareClick()
    fun onDeleteConfirmed()
    fun onDeleteLogsDialogDismissed()
    fun onChangeSelectionClick()

    val flightsToShow: LiveData<List<FlightLogListItem>>
    val isDeleteFlightsDialogVisible: LiveData<Boolean>
    val isActionOptionsVisible: LiveData<Boolean>
    val isNoLogsMessageVisible: LiveData<Boolean>
    val noLogsFoundMessage: LiveData<String>
    val currentSelectionState: LiveData<SelectionState>
}
