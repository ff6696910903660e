/*
 * Backs the RTK stations screen. It turns the RTK API's connection state, scan state and station
 * list into the list items and search-button state declared by RtkStationsViewModel, and it sends
 * user actions to the RTK API as commands. On creation it sends a stop-search command, then
 * handles the current RTK API connection state and every later one. A Connected state subscribes
 * to the scan state and the station stream under the key "AIRCRAFT". A Disconnected state resets
 * that key, reports the loss and leaves the screen. Command failures are reported as messages on
 * the event bus.
 */
package com.garderix.planner.screens.menu.rtkstations.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConnectionState
import com.garderix.planner.entities.RtkStationItem
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKStationSettings
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RtkStationsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
) : ViewModelWithParams(eventBus, navigationManager, state), RtkStationsViewModel {

    /**
     * Starts empty. Each station-list emission replaces the whole list, section titles included.
     */
    override val rtkStations = MutableLiveData<List<RtkStationItem>>(emptyList())
    override val searchButtonState = MutableLiveData(RtkStationsViewModel.SearchButtonState.SEARCH)

    init {
        // Stop is sent before observation starts, so a scan left running does not contradict the
        // initial SEARCH state. With no connected RTK API the ?. chain yields null and no command
        // is sent.
        onStopSearchingRtkStations()
        startObservingRtkConnectionState()
    }

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onStartSearchingRtkStations() {
        // The button shows SEARCHING before the command is even sent. Only the error callback puts
        // it back to SEARCH.
        searchButtonState.postValue(RtkStationsViewModel.SearchButtonState.SEARCHING)
        addDisposable(
            coreApi.connectedRtkApi?.actionApi?.startSearchingRtkStations()?.subscribe(
                { executionState ->
                    val commandState = executionState.subcommandsState.lastOrNull()
                    // Only the last subcommand's state is checked. A warning there is shown to the
                    // user but leaves the button as SEARCHING.
                    if (commandState is CommandExecutionState.CompletedWithWarning) {
                        eventBus.postEvent(MessageEvent(commandState.message))
                    }
                },
                {
                    searchButtonState.postValue(RtkStationsViewModel.SearchButtonState.SEARCH)
                    eventBus.postEvent(MessageEvent(formatString(R.string.failed_to_start_searching_rtk_stations)))
                }
            )
        )
    }

    override fun onStopSearchingRtkStations() {
        addDisposable(
            coreApi.connectedRtkApi?.actionApi?.stopSearchingRtkStations()?.subscribe(
                { },
                {
                    // A failed stop only posts a message and leaves the button state unchanged.
                    eventBus.postEvent(MessageEvent(formatString(R.string.failed_to_stop_searching_rtk_stations)))
                }
            )
        )
    }

    private fun startObservingRtkConnectionState() {
        // The current value is handled at once, with Disconnected used when none is held, so
        // opening the screen without an RTK connection closes it immediately.
        processNewRtkConnectionState(coreApi.rtkApi.getValueOrDefault(RtkApiConnectionState.Disconnected))

        addDisposable(
            coreApi.rtkApi.flowable.subscribe({
                processNewRtkConnectionState(it)
            }, {
            })
        )
    }

    private fun processNewRtkConnectionState(connectionState: RtkApiConnectionState) {
        when (connectionState) {
            RtkApiConnectionState.Disconnected -> {
                // Subscriptions that the Connected branch registered under "AIRCRAFT" are reset
                // before the screen is left.
                resetReusableDisposables("AIRCRAFT")
                eventBus.postEvent(MessageEvent(formatString(R.string.rtk_not_connected)))
                navigateBack()
            }

            is RtkApiConnectionState.Connected -> {
                addReusableDisposable(
                    connectionState.api.dataApi.rtkStationConnectionState.flowable
                        .subscribe({
                            // Only SCANNING changes the button here. Any other scan state leaves
                            // it as it was.
                            if (it == RtkStationConnectionState.SCANNING) {
                                searchButtonState.postValue(RtkStationsViewModel.SearchButtonState.SEARCHING)
                            }
                        }, { }),
                    "AIRCRAFT"
                )

                addReusableDisposable(
                    connectionState.api.dataApi.rtkStations.flowable
                        .subscribe({ stations ->
                            val rtkStationItems = stations.map {
                                // ConnectedRtkStation maps to CONNECTED. Every other station type
                                // counts as AVAILABLE, which is the only state onStationClick acts
                                // on.
                                val connectionStateItem: ConnectionState = when (it) {
                                    is RtkStation.ConnectedRtkStation -> ConnectionState.CONNECTED
                                    else -> ConnectionState.AVAILABLE
                                }
                                // Both click handlers capture this station's id. Settings opens
                                // for any station, while a click connects only when the captured
                                // state is AVAILABLE.
                                RtkStationItem.Station(
                                    id = it.id,
                                    signalLevel = it.signalLevel,
                                    name = it.name,
                                    connectionState = connectionStateItem,
                                    onItemClickListener = { onStationClick(it.id, connectionStateItem) },
                                    onSettingsClickListener = { navigateTo(RTKStationSettings(it.id)) },
                                )
                            }.sortedBy { it.connectionState == ConnectionState.AVAILABLE }.toMutableList<RtkStationItem>()

                            // Connected stations sort first; they get their own section title above the available ones.
                            val connectedRtkStation = rtkStationItems.firstOrNull()
                            val isConnectedRtkStationPresentAndValid =
                                connectedRtkStation is RtkStationItem.Station && connectedRtkStation.connectionState != ConnectionState.AVAILABLE

                            if (isConnectedRtkStationPresentAndValid) {
                                // Example: stations A (available), B (connected) and C (available)
                                // sort stably to [B, A, C]. Because false sorts before true, the
                                // result becomes [current title, B, A, C].
                                rtkStationItems.add(0, RtkStationItem.Title(formatString(R.string.current_rtk_station)))
                            }

                            val headline = RtkStationItem.Title(formatString(R.string.available_rtk_stations))
                            // A size above 2 means at least one station follows the current title
                            // and the connected one, so the example becomes [current title, B,
                            // available title, A, C]. A connected station alone gets no available
                            // title, and an empty list gets no titles at all.
                            if (isConnectedRtkStationPresentAndValid && rtkStationItems.size > 2) {
                                rtkStationItems.add(2, headline)
                            } else if (!isConnectedRtkStationPresentAndValid && rtkStationItems.isNotEmpty()) {
                                rtkStationItems.add(0, headline)
                            }

                            rtkStations.postValue(rtkStationItems)

                            if (isConnectedRtkStationPresentAndValid) {
                                // A connected station always turns the button into DISCONNECT,
                                // whatever the scan state.
                                searchButtonState.postValue(RtkStationsViewModel.SearchButtonState.DISCONNECT)
                            } else if (
                                stations.isNotEmpty() &&
                                connectionState.api.dataApi.rtkStationConnectionState.value == RtkStationConnectionState.SCANNING
                            ) {
                                // With nothing connected, the button returns to SEARCH only when
                                // stations arrived while the scan-state snapshot reads SCANNING.
                                // Otherwise it keeps its current state.
                                searchButtonState.postValue(RtkStationsViewModel.SearchButtonState.SEARCH)
                            }

                        }, { }),
                    "AIRCRAFT"
                )
            }
        }
    }

    private fun onStationClick(id: Int, connectionState: ConnectionState) {
        // Clicking the connected station does nothing. A failed connect only posts a message.
        if (connectionState == ConnectionState.AVAILABLE) {
            addDisposable(
                coreApi.connectedRtkApi?.actionApi?.connectToRtkStation(id)?.subscribe(
                    { },
                    {
                        eventBus.postEvent(MessageEvent(formatString(R.string.failed_to_connect_to_rtk_station)))
                    }
                )
            )
        }
    }
}
