package com.garderix.planner.model.flight

import io.reactivex.rxjava3.core.Flowable

interface FlightManager {
    /**
     * getFlightsStateFlow emits the whole list; getCurrentFlightsState returns a snapshot of it.
     */
    fun getFlightsStateFlow(): Flowable<List<FlightState>>
    fun getCurrentFlightsState(): List<FlightState>
    fun onFlightSelectionChange(flightId: String)
    fun deleteFlights(flightIds: List<String>)
    fun selectAll()
    fun unselectAll()
    val isFlighting: Boolean
}
