package com.garderix.planner.model.flight

import io.reactivex.rxjava3.core.Flowable

interface FlightManager {
    /**
     * flightsStateFlow emits the whole list; currentFlightsState is a snapshot of it.
     */
    val flightsStateFlow: Flowable<List<FlightState>>
    val currentFlightsState: List<FlightState>
    fun onFlightSelectionChange(flightId: String)
    fun deleteFlights(flightIds: List<String>)
    fun selectAll()
    fun unselectAll()
    val isFlighting: Boolean
}
