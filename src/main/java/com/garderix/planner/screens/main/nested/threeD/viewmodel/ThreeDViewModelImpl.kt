/*
 * Feeds the 3D drawer with one ThreeDDrawerState built from several sources: mission selection
 * events, the planner state stream, device location, drone location and gimbal orientation. Each
 * source posts a copy of the current value with one field replaced. Window-mode events decide
 * whether the tool set is shown. When the 3D window is maximized, the padded planner bounds go to
 * a terrain intersection request, the selected missions are synced, and only after both succeed
 * does the terrain button appear. Subscriptions go into the inherited disposables, except gimbal
 * orientation, which is grouped under its own token so it can be reset alone when the gimbal is
 * not connected.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.mission.DeviceLocationData
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.RState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.MissionsSelectionState
import com.garderix.planner.entities.eventbus.UndoRedoHide
import com.garderix.planner.entities.eventbus.UndoRedoShow
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.events.BeforeWindowsStateChange
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Token passed to addReusableDisposable and resetReusableDisposables to group the gimbal
 * orientation subscription apart from the other disposables.
 */
private const val GIMBAL_TOKEN = "GIMBAL"

@HiltViewModel
class ThreeDViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    locationManager: DeviceLocationManager,
    private val stateManager: RStateManager,
    private val networkManager: NetworkManager,
    private val persistenceManager: PersistenceManager,
    private val profileManager: DroneProfileManager,
    private val droneLocationManager: DroneLocationManager
) : RootViewModel(logger, eventBus, navigationManager), ThreeDViewModel {

    /**
     * Rebuilt from each new planner state; it stays null while the state has no geo bounds or no
     * user token is stored.
     */
    private var terrainViewUrl: String? = null

    /**
     * Every updater reads value!! and posts a copy, so this must never start empty; the default
     * ThreeDDrawerState ensures a non-null starting value.
     */
    private val threeDDrawerState = VolatileMutableLiveData(ThreeDDrawerState())
    private val threeDToolsVisible = MutableLiveData<Boolean>()
    private val terrainButtonVisible = MutableLiveData(false)
    /**
     * Starts in THREE_D and is set back to THREE_D whenever the 3D window is in any mode other
     * than MAXIMIZED.
     */
    private val presentingMode = VolatileMutableLiveData(ThreeDViewModel.Mode.THREE_D)

    /**
     * Each observer first applies the latest known value and then subscribes for updates, so the
     * drawer shows current data before any new event arrives.
     */
    init {
        startObservingMissionSelectionState(eventBus)
        startObservingDroneLocation()
        startObservingStateChanges(eventBus)
        threeDToolsVisible.postValue(false)
        startObservingWindowModeChanges(eventBus)
        startDeviceLocationDisplaying(locationManager)
    }

    /**
     * Replays the last selection, if one was ever posted, then follows every new selection event.
     */
    private fun startObservingMissionSelectionState(eventBus: DhEventBus) {
        eventBus.getLastEvent(MissionsSelectionState::class)?.let {
            updateMissionSelectionState(it)
        }
        disposables.add(eventBus.getEvents(MissionsSelectionState::class).subscribe {
            updateMissionSelectionState(it)
        })
    }

    private fun startObservingWindowModeChanges(eventBus: DhEventBus) {
        // The starting mode comes from the last AfterWindowsStateChange, while later updates react
        // to BeforeWindowsStateChange events.
        processNewWindowMode(eventBus.getLastEvent(AfterWindowsStateChange::class)?.newState?.get(WindowType.THREE_D)?.mode)
        disposables.add(eventBus.getEvents(BeforeWindowsStateChange::class).subscribe {
            processNewWindowMode(it.newState[WindowType.THREE_D]?.mode)
        })
    }

    /**
     * An event with no 3D-window entry, or no mode for it, leaves tool visibility, button and mode
     * untouched.
     */
    private fun processNewWindowMode(mode: WindowMode?) {
        if (mode == null) return
        threeDToolsVisible.postValue(mode == WindowMode.MAXIMIZED)
        refreshTerrainButtonState(mode)
    }

    private fun startObservingStateChanges(eventBus: DhEventBus) {
        threeDDrawerState.postValue(
            threeDDrawerState.value!!.copy(
                stateData = stateManager.lastState
            )
        )
        terrainViewUrl = createTerrainViewUrlFromState(stateManager.lastState)
        disposables.add(
            stateManager.state
                .subscribe { state ->
                    threeDDrawerState.postValue(
                        threeDDrawerState.value!!.copy(
                            stateData = state
                        )
                    )
                    terrainViewUrl = createTerrainViewUrlFromState(state)
                    // Each new planner state reruns the window-mode handling with the last applied
                    // layout. That hides the terrain button and, when the window is maximized,
                    // starts a fresh intersection for the new bounds.
                    processNewWindowMode(
                        eventBus.getLastEvent(AfterWindowsStateChange::class)
                            ?.newState?.get(WindowType.THREE_D)?.mode
                    )
                }
        )
    }

    /**
     * Shows the current device location at once if one is known, then updates on every emitted
     * location.
     */
    private fun startDeviceLocationDisplaying(locationManager: DeviceLocationManager) {
        locationManager.currentLocation?.let { location ->
            threeDDrawerState.postValue(
                threeDDrawerState.value!!.copy(
                    deviceLocation = DeviceLocationData(location)
                )
            )
        }
        disposables.add(
            locationManager.locationFlow
                .subscribe { location ->
                    threeDDrawerState.postValue(
                        threeDDrawerState.value!!.copy(
                            deviceLocation = DeviceLocationData(location)
                        )
                    )
                }
        )
    }

    private fun startObservingDroneLocation() {
        // The last known location, if any, is drawn first; drone position and gimbal
        // subscriptions are always set up.
        droneLocationManager.lastKnownLocation?.let { lastLocation ->
            updateDronePositionState(lastLocation)
        }
        run {
            disposables.add(
                droneLocationManager.locationFlow
                    .subscribe {
                        // Flow items without a directed 3D position are skipped and keep the
                        // previous drone drawing.
                        it.position3dDirected?.let { location ->
                            updateDronePositionState(location)
                        }
                    }
            )
            // Applies the gimbal connection state present now, then re-evaluates it on each
            // gimbalApiFlow emission.
            processNewGimbalApiState(coreApi.gimbalApi)
            disposables.add(
                coreApi.gimbalApiFlow.subscribe {
                    processNewGimbalApiState(coreApi.gimbalApi)
                }
            )
        }
    }

    /**
     * While connected, every gimbal orientation emission redraws the drone at the manager's
     * current location, so the drawn camera direction follows the gimbal. In any other connection
     * state the subscription grouped under GIMBAL_TOKEN is reset.
     */
    private fun processNewGimbalApiState(gimbalApi: GimbalApiConnectionState) {
        if (gimbalApi is GimbalApiConnectionState.GimbalApiConnected) {
            addReusableDisposable(
                gimbalApi.api.dataApi.gimbalOrientationFlow.subscribe {
                    droneLocationManager.currentLocation?.let {
                        updateDronePositionState(it)
                    }
                },
                GIMBAL_TOKEN
            )
        } else {
            resetReusableDisposables(GIMBAL_TOKEN)
        }
    }

    /**
     * Web intersection data is kept only when exactly one mission is selected. Example: selecting
     * missions A and B posts selectedMissions [A, B] with webIntersection [], and selecting none
     * clears it the same way.
     */
    private fun updateMissionSelectionState(lastSelectionState: MissionsSelectionState) {
        var newState = threeDDrawerState.value!!.copy(
            selectedMissions = lastSelectionState.selectedMissions
        )
        if (lastSelectionState.selectedMissions.size != 1) {
            newState = newState.copy(webIntersection = listOf())
        }
        threeDDrawerState.postValue(newState)
    }

    /**
     * The drone is drawn only when a lens profile is connected, the gimbal API is connected and it
     * reports a non-empty orientation; otherwise the previous drone data stays. Only the first
     * gimbal's orientation goes into the position record, together with the point and yaw.
     */
    private fun updateDronePositionState(position: Position3dDirected) {
        profileManager.connectedLensProfile?.let { profile ->
            val gimbalApi = coreApi.gimbalApi
            if (gimbalApi is GimbalApiConnectionState.GimbalApiConnected) {
                val gimbal = gimbalApi.api.dataApi.gimbalOrientation
                if (gimbal != null && !gimbal.isEmpty()) {
                    threeDDrawerState.postValue(
                        threeDDrawerState.value!!.copy(
                            drone = DroneDisplayingData(
                                DronePositionRecord(
                                    position.position3d.asPoint(),
                                    position.yaw,
                                    gimbal.gimbals[0]
                                ),
                                profile
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * MAXIMIZED shows the tools and starts the terrain intersection; any other mode hides the
     * tools and returns to the 3D view. In both cases the terrain button is hidden first and comes
     * back only after a successful sync.
     */
    private fun refreshTerrainButtonState(newMode: WindowMode?) {
        newMode?.let {
            val isVisible = newMode == WindowMode.MAXIMIZED
            threeDToolsVisible.postValue(isVisible)
            terrainButtonVisible.postValue(false)
            if (isVisible) {
                intersectTerrain()
            } else {
                presentingMode.postValue(ThreeDViewModel.Mode.THREE_D)
            }
        }
    }

    private fun intersectTerrain() {
        val stateIn = stateManager.lastState
        // Bounds are padded by one meter before the request. Without geo bounds no request is made
        // and the button stays hidden.
        val bounds = stateIn.geoBounds?.padMeters(1.0)
        if (bounds != null) {
            disposables
                .add(
                    networkManager
                        .intersectTerrain(bounds.rectangle)
                        .subscribe({ result ->
                            if (result.rows.isNotEmpty()) {
                                // Only visible rows count, ordered by their global value. An empty
                                // result, or one with no visible rows, syncs nothing and leaves
                                // the button hidden.
                                val sortedIntersection = result
                                    .rows
                                    .filter { it.visible }
                                    .sortedBy { it.global }

                                if (sortedIntersection.isNotEmpty()) {
                                    // Reads the latest state again instead of stateIn, so the sync
                                    // uses the state at response time, which may differ from the
                                    // state at request time.
                                    val currentState = stateManager.lastState
                                    val reserveMissionState = currentState.missionState

                                    // Only the selected missions are synced for the terrain view
                                    var newMissionState: MissionState =
                                        MissionStateImpl()

                                    // With no selection event ever posted, no missions match, so
                                    // an empty mission state is synced.
                                    val selectedMissionIds =
                                        eventBus.getLastEvent(MissionsSelectionState::class)
                                            ?.selectedMissions
                                            ?: emptyList()

                                    reserveMissionState.missions
                                        .filter { selectedMissionIds.contains(it.missionGuid) }
                                        .forEach { mission ->
                                            newMissionState =
                                                newMissionState.addMission(mission)
                                        }

                                    // Everything except the mission set is taken unchanged from
                                    // the current state.
                                    val stateForExport =
                                        currentState
                                            .replaceMissionState(newMissionState)

                                    // Failures of this sync and of the intersection request are
                                    // both posted as a MessageEvent with the error text and leave
                                    // the button hidden.
                                    disposables.add(
                                        networkManager
                                            .sessionSyncAndroidTerrain(
                                                stateForExport, true
                                            )
                                            .subscribe({
                                                // The layout may have changed while the requests
                                                // ran. The button is shown only if the last
                                                // AfterWindowsStateChange still has the 3D window
                                                // MAXIMIZED, and any missing entry counts as not
                                                // maximized.
                                                val newButtonState =
                                                    eventBus
                                                        .getLastEvent(
                                                            AfterWindowsStateChange::class
                                                        )
                                                        ?.newState
                                                        ?.get(WindowType.THREE_D)
                                                        ?.mode
                                                        ?.let { newMode ->
                                                            newMode == WindowMode.MAXIMIZED
                                                        }
                                                        ?: false

                                                if (newButtonState) {
                                                    terrainButtonVisible.postValue(true)
                                                }
                                            }, { error ->
                                                eventBus.postEvent(
                                                    MessageEvent("Error: ${error.message}")
                                                )
                                            })
                                    )
                                }
                            }
                        }, { error ->
                            eventBus.postEvent(MessageEvent("Error: ${error.message}"))
                        })
                )
        }
    }

    /**
     * Returns null unless the state has geo bounds with a center point and a token is stored. The
     * center is written as latitude and longitude joined by a hyphen, so a center of 52.1 and 4.3
     * gives center=52.1-4.3.
     */
    private fun createTerrainViewUrlFromState(state: RState): String? {
        return state.geoBounds?.centerPoint()?.let { centerPoint ->
            persistenceManager.userDataRepository.getToken()?.let { token ->
                "https://app.planner.example?key=${token}&view=terrain&mobile=true" +
                        "&center=${centerPoint.latitude}-${centerPoint.longitude}"
            }
        }
    }

    override fun isToolsSetVisible(): LiveData<Boolean> {
        return threeDToolsVisible
    }

    override fun isTerrainButtonVisible(): LiveData<Boolean> {
        return terrainButtonVisible
    }

    override fun getThreeDState(): LiveData<ThreeDDrawerState> {
        return threeDDrawerState.asLiveData()
    }

    /**
     * Replaces the whole drawer state with the one sent by the view. Fields set by the observers
     * are overwritten until their next update.
     */
    override fun onStateChanged(state: ThreeDDrawerState) {
        threeDDrawerState.postValue(state)
    }

    override fun getCurrentMode(): LiveData<ThreeDViewModel.Mode> {
        return presentingMode.asLiveData()
    }

    /**
     * Switches to the other mode and hides undo/redo while the terrain view is shown, showing it
     * again on return to 3D.
     */
    override fun onTerrainViewToggle() {
        val mode = if (presentingMode.value == ThreeDViewModel.Mode.THREE_D) {
            ThreeDViewModel.Mode.TERRAIN
        } else {
            ThreeDViewModel.Mode.THREE_D
        }
        presentingMode.postValue(mode)

        eventBus.postEvent(
            if (mode == ThreeDViewModel.Mode.TERRAIN) {
                UndoRedoHide
            } else {
                UndoRedoShow
            }
        )
    }

    /**
     * Returns the URL built from the most recent planner state, or null when none could be built.
     */
    override fun getUrlForTerrain(): String? {
        return terrainViewUrl
    }
}
