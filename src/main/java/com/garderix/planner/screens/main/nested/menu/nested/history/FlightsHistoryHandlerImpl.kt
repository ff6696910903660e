/*
 * Drives the flight history menu from FlightManager's flight states. On creation it renders the
 * current states, then renders again on each emission of flightsStateFlow. Each render rebuilds
 * the sorted row items, the button and delete-option visibility, and the selection summary. User
 * actions are passed to FlightManager, and the displayed list changes only when new states arrive;
 * onChangeSelectionClick also posts its expected selection state straight away.
 */
package com.garderix.planner.screens.main.nested.menu.nested.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.planner.entities.FlightListItem
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.flight.FlightState
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.formatMonthDayTime
import java.util.Date

class FlightsHistoryHandlerImpl(
    eventBus: DhEventBus, private val flightManager: FlightManager, private val appSetupManager: AppSetupManager
) : RootHandler(eventBus), FlightsHistoryHandler {

    private val isButtonVisible = VolatileMutableLiveData<Boolean>()
    private val isMenuVisible = VolatileMutableLiveData(false)
    private val deleteFlightsDialogVisible = MutableLiveData<Boolean>()
    private val isDeleteOptionVisible = MutableLiveData(false)
    private val flightsToShow = VolatileMutableLiveData<List<FlightListItem>>()
    private val selectionState = VolatileMutableLiveData(SelectionState.NONE)

    /**
     * This block runs after the LiveData fields above, because Kotlin initialises in declaration
     * order. If it came before them, setFlightsState would use fields that are not yet
     * initialised.
     */
    init {
        startObservingIsFlyingState()
    }

    override fun onCloseMenuClick() {
        isMenuVisible.postValue(false)
    }

    override fun onChangeSelectionClick() {
        // Example: with 2 of 3 flights selected (PARTIAL), a click selects all and shows ALL. A
        // second click unselects all and shows NONE.
        when (selectionState.requireValue()) {
            SelectionState.ALL -> {
                flightManager.unselectAll()
                selectionState.postValue(SelectionState.NONE)
            }
            SelectionState.NONE, SelectionState.PARTIAL -> {
                flightManager.selectAll()
                selectionState.postValue(SelectionState.ALL)
            }
        }
    }

    override fun onDeleteClick() {
        deleteFlightsDialogVisible.postValue(true)
    }

    override fun getCurrentSelectionState() = selectionState.asLiveData()

    override fun onFlightClick(fli: FlightListItem) {
        // The click is forwarded only if the item equals a row in the displayed list, so an unset
        // or empty list makes every click do nothing. No local state changes here.
        val currentFlights = flightsToShow.value?.toMutableList() ?: mutableListOf()
        val idx = currentFlights.indexOf(fli)
        if (idx != -1) {
            flightManager.onFlightSelectionChange(fli.id)
        }
    }

    override fun onShowHistoryClick() {
        showMenu()
    }

    override fun isButtonVisible() = isButtonVisible.asLiveData()

    override fun isMenuVisible() = isMenuVisible.asLiveData()

    override fun isDeleteOptionVisible(): LiveData<Boolean> = isDeleteOptionVisible

    override fun isDeleteFlightsDialogVisible(): LiveData<Boolean> = deleteFlightsDialogVisible

    override fun getFlightsToShow(): LiveData<List<FlightListItem>> =
        flightsToShow.asLiveData()

    override fun onDeleteFlightsConfirmed() {
        onDeleteConfirmed()
        deleteFlightsDialogVisible.postValue(false)
    }

    override fun onDeleteFlightsDismissed() {
        deleteFlightsDialogVisible.postValue(false)
    }

    fun showMenu() {
        isMenuVisible.postIfHasChanged(true)
    }

    fun hideMenu() {
        isMenuVisible.postIfHasChanged(false)
    }

    private fun setFlightsState(flightsState: List<FlightState>) {
        // An empty state list hides both the history button and an open menu. Otherwise the button
        // shows only if the flight history menu functionality is enabled.
        val hide = flightsState.isEmpty()
        isButtonVisible.postIfHasChanged(appSetupManager.isEnabled(AppFunctionality.USE_FLIGHT_HISTORY_MENU) && !hide)
        if (hide) {
            hideMenu()
        }

        // Rows are sorted by start time, earliest first: starts at 900 and 100 ms become rows 100
        // then 900, each labelled with month, day and time.
        val newFlightsToShow = flightsState
            .sortedBy { it.flight.startTimeMillis }
            .map {
                FlightListItem(
                    it.flight.guid,
                    Date(it.flight.startTimeMillis).formatMonthDayTime(),
                    it.flight.missionName,
                    it.isSelected,
                    it.isFlying,
                )
            }

        // The list is posted only when the mapped result differs, so repeated identical emissions
        // do not post it again.
        if (flightsToShow.value != newFlightsToShow) {
            flightsToShow.postValue(newFlightsToShow)
        }
        isDeleteOptionVisible.postValue(flightsState.any { it.isSelected })

        updateSelectionState()
    }

    private fun updateSelectionState() {
        val flightsList = flightsToShow.value ?: listOf()
        val selectedCount = flightsList.count { it.isSelected }
        // Zero is checked first, so an empty list gives NONE rather than ALL. For example, 3 rows
        // with 1 selected give PARTIAL, and 3 of 3 selected give ALL.
        val newSelectionState = if (selectedCount == 0) {
            SelectionState.NONE
        } else if (selectedCount == flightsList.size) {
            SelectionState.ALL
        } else {
            SelectionState.PARTIAL
        }
        selectionState.postValue(newSelectionState)
    }

    private fun onDeleteConfirmed() {
        // The guids come from FlightManager's current states, not from the displayed rows, and
        // only selected flights are included.
        flightManager.deleteFlights(flightManager.currentFlightsState.filter { it.isSelected }.map { it.flight.guid })
    }

    private fun startObservingIsFlyingState() {
        // The current states are rendered before subscribing, so the UI is filled before any
        // emission arrives. The subscription is kept in disposables, and its error callback does
        // nothing.
        setFlightsState(flightManager.currentFlightsState)
        disposables.add(
            flightManager.flightsStateFlow.subscribe({ newFlights ->
                setFlightsState(newFlights)
            }, { })
        )
    }
}
