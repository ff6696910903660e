/*
 * Defines what the load-flights screen needs from its view model: the row list plus back and
 * select-all actions.
 */
package com.garderix.planner.screens.menu.loadflights.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.LoadFlightListItem

interface LoadFlightsViewModel {
    fun onBackClick()
    val flightsToShow: LiveData<List<LoadFlightListItem>>
    fun onSelectAllClick()
}
