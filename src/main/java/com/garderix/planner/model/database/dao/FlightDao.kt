/*
 * Declares flight storage operations: save one, delete by id, and read all flights or one site's
 * flights as Single lists.
 */
package com.garderix.planner.model.database.dao

import com.garderix.planner.entities.FlightDTO

import io.reactivex.rxjava3.core.Single

interface FlightDao {
    fun saveFlight(flight: FlightDTO)

    fun deleteFlightById(id: String)

    fun getAllFlightsForSite(siteId: String): Single<List<FlightDTO>>

    fun getAll(): Single<List<FlightDTO>>
}
