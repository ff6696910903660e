/*
 * Declares flight storage in two parts. The first is a stateful current flight log that is
 * started, appended to, and then finished, force-finished or aborted. The second is reactive
 * persistence of flight records, either per site or across all sites.
 */
package com.garderix.planner.model.persistance.repositories.flight

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.FlightDTO
import com.garderix.planner.entities.FlightLogLine
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File

interface FlightRepository {

    data class FlightLogInfo(val guid: String, val name: String)

    fun startWritingNewFlightLog(connectedDrone: ProfileDrone?)

    /**
     * The function receives the first log line and returns its replacement. The replacement's type
     * is nullable.
     */
    fun updateFirstLogLineOfCurrentFlightLog(logUpdate: (FlightLogLine) -> FlightLogLine?)

    fun addLogLineToCurrentFlightLog(logLine: FlightLogLine)

    fun addLogLinesToCurrentFlightLog(logLines: List<FlightLogLine>)

    /**
     * Finishing is the only log step that returns a Completable. The other log steps are plain
     * synchronous calls.
     */
    fun finishCurrentFlightLog(): Completable

    fun forceFinishCurrentFlightLog()

    fun abortLog()

    fun getCurrentFlightLogInfo(): FlightLogInfo?

    fun getFinishedLogFiles(): List<File>

    fun saveFlights(siteId: String, flights: List<FlightDTO>): Completable

    fun getFlightsForSite(siteId: String): Single<List<FlightDTO>>

    fun getFlights(): Single<List<FlightDTO>>

    fun deleteFlights(ids: List<String>): Completable
}
