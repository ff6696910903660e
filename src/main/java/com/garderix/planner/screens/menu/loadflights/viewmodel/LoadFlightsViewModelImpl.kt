/*
 * Loads the flights of the site named in the navigation destination and turns each one into a list
 * row. It also tracks which rows are selected. The repository subscription in init replaces the
 * whole list on each result. A row starts selected when its guid is in
 * destination.selectedFlights. Row clicks and select-all post new lists of copied items instead of
 * changing rows in place. Back navigation hands the siteId and the selected ids to SiteDetails.
 */
package com.garderix.planner.screens.menu.loadflights.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.entities.LoadFlightListItem
import com.garderix.planner.entities.eventbus.navigation.internal.LoadFlights
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteDetails
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.formatYearMonthDayTime
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class LoadFlightsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    flightRepository: FlightRepository,
    navigationManager: NavigationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
) : ViewModelWithParams(eventBus, navigationManager, state), LoadFlightsViewModel {
    /**
     * Read from saved state. It supplies siteId for the query and any previously selected flight
     * guids.
     */
    private val destination = getInitializingDestination(LoadFlights.serializer())
    private val mutableFlightsToShow = VolatileMutableLiveData<List<LoadFlightListItem>>()
    override val flightsToShow: LiveData<List<LoadFlightListItem>>
        get() = mutableFlightsToShow.asLiveData()

    init {
        // The subscription is registered with addDisposable. On error nothing is posted, so the
        // list keeps no value.
        addDisposable(flightRepository.getFlightsForSite(destination.siteId).subscribe({
            mutableFlightsToShow.postValue(it.mapNotNull {
                // mapNotNull drops every flight whose toFlight returns null, so unconvertible
                // records never become rows.
                it.toFlight(droneProfileTranslator)?.let {
                    LoadFlightListItem(
                        it.guid,
                        Date(it.startTimeMillis).formatYearMonthDayTime(),
                        it.droneProfile.id,
                        NumberUtils.roundDigits(it.trajectory.distanceMeters, 1),
                        "Photo",
                        ::onFlightClick,
                        destination.selectedFlights?.contains(it.guid) ?: false
                    )
                }
            })
        }, {
            // loading errors are ignored
        }))
    }

    /**
     * If rows A, B and C exist and only B is selected, SiteDetails receives the siteId and a list
     * with B's id. If there are no rows yet, it receives an empty list.
     */
    override fun onBackClick() {
        navigateTo(
            SiteDetails(
                destination.siteId,
                mutableFlightsToShow.value.orEmpty().filter { it.isSelected }.map { it.id }
            )
        )
    }

    private fun onFlightClick(clicked: LoadFlightListItem) {
        val values = mutableFlightsToShow.value.orEmpty().toMutableList()
        // The row is located by id rather than by position. If the list was replaced and the id is
        // gone, the click does nothing.
        val index = values.indexOfFirst { it.id == clicked.id }
        if (index != -1) {
            // The toggle is based on the clicked item's own flag, and the result replaces the
            // entry at that index.
            values[index] = clicked.copy(isSelected = !clicked.isSelected)
            mutableFlightsToShow.postValue(values)
        }
    }

    override fun onSelectAllClick() {
        // This only ever sets selection to true. A row that is already selected stays selected,
        // and nothing is cleared.
        mutableFlightsToShow.postValue(mutableFlightsToShow.value.orEmpty().map { it.copy(isSelected = true) })
    }

}
