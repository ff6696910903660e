/*
 * Keeps one observable list of FlightState for the selected site, mixing tracks read from
 * FlightRepository with the live flight reported by the connected mission API. Site changes from
 * StateManager reload the stored tracks. Flight states add, refresh or close the live entry, and
 * user actions toggle selection or delete entries. Every change goes through update, which applies
 * a function to the current list under a lock and publishes the result. When the live flight ends,
 * it is marked as not flying and saved under the site selected at that moment.
 */
package com.garderix.planner.model.flight

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.flight.impl.FlightImpl
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.FlightDTO
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.state.StateManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton
import com.garderix.core.common.entities.flight.FlightState as CoreFlightState

/**
 * The flown tracks of the selected site: loaded from the flight table when the site changes,
 * extended by the flight the drone is flying now, which is stored under the site when it ends.
 */
@Singleton
class FlightManagerImpl @Inject constructor(
    coreApi: CoreApi,
    private val flightRepository: FlightRepository,
    private val stateManager: StateManager,
    private val profileTranslator: DroneProfileTranslator,
) : FlightManager {

    /**
     * Holds the published list; readers fall back to an empty list when it has no value.
     */
    private val flightsState = StateFlowable<List<FlightState>>(emptyList())
    private val disposables = CompositeDisposable()
    /**
     * Guards the read, change and publish steps in update, so two changes arriving on different
     * threads cannot overwrite each other.
     */
    private val lock = Any()

    /**
     * Written by the state and flight callbacks and read from other threads, hence volatile.
     * siteId tells a late repository reply whether its site is still selected, and flyingFlight
     * marks the live flight.
     */
    @Volatile
    private var siteId: String? = null
    @Volatile
    private var flyingFlight: FlightImpl? = null

    /**
     * The current site is loaded first; after that the state stream reloads only when the selected
     * site id differs from the one last loaded.
     */
    init {
        loadFlightsOfSite(stateManager.lastState.selectedSiteId)
        disposables.add(
            stateManager.state.subscribe({ (state, _) ->
                if (state.selectedSiteId != siteId) loadFlightsOfSite(state.selectedSiteId)
            }, { Logger.logError("Flights: state stream failed: ${it.localizedMessage}") })
        )
        // switchMap drops the previous connection's flight stream whenever the mission API state
        // changes. A state other than Connected yields an empty stream, so no flight states arrive
        // until a new connection.
        disposables.add(
            coreApi.missionApiFlow
                .switchMap { (it as? MissionApiConnectionState.Connected)?.api?.dataApi?.flightFlow?.flowable ?: Flowable.empty() }
                .subscribe(::onFlightState) { Logger.logError("Flights: flight stream failed: ${it.localizedMessage}") }
        )
    }

    override val flightsStateFlow: Flowable<List<FlightState>> get() = flightsState.flowable

    override val currentFlightsState: List<FlightState> get() = flightsState.value ?: emptyList()

    override val isFlighting: Boolean get() = flyingFlight != null

    /**
     * Toggles the selection of the entry with this guid; an unknown id leaves the list as it was.
     */
    override fun onFlightSelectionChange(flightId: String) = update { flights ->
        flights.map { if (it.flight.guid == flightId) it.copy(isSelected = !it.isSelected) else it }
    }

    override fun deleteFlights(flightIds: List<String>) {
        // The flight being flown is not stored yet, so it stays.
        val ids = flightIds.filter { it != flyingFlight?.guid }
        // The list changes at once, before the repository delete completes; a failed delete is
        // only logged.
        update { flights -> flights.filter { it.flight.guid !in ids } }
        disposables.add(
            flightRepository.deleteFlights(ids)
                .subscribe({}, { Logger.logError("Failed to delete flights: ${it.localizedMessage}") })
        )
    }

    override fun selectAll() = update { flights -> flights.map { it.copy(isSelected = true) } }

    override fun unselectAll() = update { flights -> flights.map { it.copy(isSelected = false) } }

    private fun loadFlightsOfSite(newSiteId: String?) {
        siteId = newSiteId
        if (newSiteId == null) {
            // With no site, the stored tracks are cleared and only the live flight, if any, stays.
            update { flights -> flights.filter { it.isFlying } }
            return
        }
        // DTOs whose conversion throws are skipped instead of failing the whole load.
        disposables.add(
            flightRepository.getFlightsForSite(newSiteId)
                .map { dtos -> dtos.mapNotNull { runCatching { it.toFlight(profileTranslator) }.getOrNull() } }
                .subscribe({ stored ->
                    // A reply for a site that is no longer selected is dropped.
                    if (siteId != newSiteId) return@subscribe
                    // Selections survive the reload by guid, and a stored copy of the live flight
                    // is left out so it does not appear twice. Example: A selected, stored [A, B]
                    // and live C give [A selected, B, C flying].
                    update { flights ->
                        val selected = flights.filter { it.isSelected }.map { it.flight.guid }.toSet()
                        stored.filter { it.guid != flyingFlight?.guid }
                            .map { FlightState(it, isFlying = false, isSelected = it.guid in selected) } +
                            flights.filter { it.isFlying }
                    }
                }, { Logger.logError("Failed to load flights of site $newSiteId: ${it.localizedMessage}") })
        )
    }

    private fun onFlightState(state: CoreFlightState) {
        val flight = state.flight
        // A non-null flight replaces its old entry and moves it to the end of the list, keeping
        // its selection.
        if (flight != null) {
            flyingFlight = flight
            update { flights ->
                val others = flights.filter { it.flight.guid != flight.guid }
                val wasSelected = flights.any { it.flight.guid == flight.guid && it.isSelected }
                others + FlightState(flight, isFlying = true, isSelected = wasSelected)
            }
            return
        }
        // The flight has ended: it becomes a stored track of the selected site.
        val finished = flyingFlight ?: return
        // A null state with no live flight has already returned above; otherwise the flight is
        // closed only once, because flyingFlight is cleared here.
        flyingFlight = null
        update { flights -> flights.map { if (it.flight.guid == finished.guid) it.copy(isFlying = false) else it } }
        // Without a selected site, the finished flight stays in the list but is not saved.
        val site = siteId ?: return
        disposables.add(
            flightRepository.saveFlights(site, listOf(FlightDTO.fromFlight(finished)))
                .subscribe({}, { Logger.logError("Failed to save flight ${finished.guid}: ${it.localizedMessage}") })
        )
    }

    /**
     * change receives the current list and returns the whole new list, which is published as it
     * is; it runs while the lock is held.
     */
    private fun update(change: (List<FlightState>) -> List<FlightState>) {
        synchronized(lock) {
            flightsState.onNext(change(currentFlightsState))
        }
    }
}
