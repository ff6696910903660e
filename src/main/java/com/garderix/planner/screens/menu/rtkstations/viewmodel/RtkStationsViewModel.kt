/*
 * Declares what the RTK stations screen observes, namely the station list items and the
 * search-button state, and the user actions it forwards.
 */
package com.garderix.planner.screens.menu.rtkstations.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.RtkStationItem

interface RtkStationsViewModel {

    val rtkStations: LiveData<List<RtkStationItem>>
    val searchButtonState: LiveData<SearchButtonState>
    fun onStartSearchingRtkStations()
    fun onStopSearchingRtkStations()
    fun onCloseClick()

    enum class SearchButtonState {
        SEARCH,
        SEARCHING,
        DISCONNECT
    }
}
