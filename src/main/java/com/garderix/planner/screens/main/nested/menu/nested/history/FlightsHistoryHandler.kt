/*
 * Contract for the flight history menu. It covers the button, menu and selection callbacks, a
 * delete flow with confirmation, and LiveData for visibility, the flights list and the selection
 * state.
 */
package com.garderix.planner.screens.main.nested.menu.nested.history

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.FlightListItem
import com.garderix.planner.screens.main.nested.menu.SelectionState

interface FlightsHistoryHandler {
    fun onCloseMenuClick()
    fun onShowHistoryClick()
    fun onChangeSelectionClick()
    fun onDeleteClick()

    /**
     * These two answer the confirmation dialog that is shown after a delete click.
     */
    fun onDeleteFlightsConfirmed()
    fun onDeleteFlightsDismissed()

    fun onFlightClick(fli: FlightListItem)
    fun isButtonVisible(): LiveData<Boolean>
    fun isMenuVisible(): LiveData<Boolean>
    fun isDeleteOptionVisible(): LiveData<Boolean>
    fun isDeleteFlightsDialogVisible(): LiveData<Boolean>
    fun getFlightsToShow(): LiveData<List<FlightListItem>>
    fun getCurrentSelectionState(): LiveData<SelectionState>
}
