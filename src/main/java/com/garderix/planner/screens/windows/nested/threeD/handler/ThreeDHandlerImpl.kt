/*
 * Keeps one ThreeDDrawerState for the 3D window up to date by merging many separate sources: the
 * map state, the selected missions, the mission in execution, the drone position with gimbal and
 * liftoff data, the device location and the visible map bounds. Each source is read once for its
 * current value and then subscribed to. Every update reads the latest drawer state, copies it with
 * only its own fields changed, and posts it while holding stateChangeLock. Map states can be
 * cropped to the visible bounds on a background thread and are checked against a size limit, and
 * an oversized scene turns cropping on or collapses the 3D window. Window mode changes control the
 * tool visibility, the terrain request that reveals the terrain button, and the return to 3D mode.
 */
package com.garderix.planner.screens.windows.nested.threeD.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.mission.DeviceLocationData
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ThreeDExtraButtons
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.UndoRedoHide
import com.garderix.planner.entities.eventbus.UndoRedoShow
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.StateCropperImpl
import com.garderix.planner.screens.missionsetup.computeMergedMission
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.max

/**
 * Exposes the drawer state, button visibility and presenting mode as LiveData, and changes the
 * shared windowsState itself when the scene is too large to draw.
 */
class ThreeDHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val missionManager: MissionManager,
    private val mapTileLoader: MapTileLoader,
    private val userDataManager: UserDataManager,
    private val profileManager: DroneProfileManager,
    private val userDataRepository: UserDataRepository,
    private val droneLocationManager: DroneLocationManager,
    private val locationManager: DeviceLocationManager,
    private val windowsState: VolatileMutableLiveData<WindowsState>,
    private val collapse3DWhenOnFront: () -> Unit,
) : RootHandler(eventBus), ThreeDHandler {

    companion object {
        /**
         * Upper limit for the larger of the scene's north-south and east-west extents, in meters;
         * a scene at or above it counts as too large.
         */
        private const val MAX_SCENE_SIDE_LENGTH_METERS = 20_000
    }

    /**
     * Single source of truth for the drawer; it starts with no drone data so the drone stays
     * hidden until a position arrives.
     */
    private val threeDState = VolatileMutableLiveData(
        ThreeDDrawerState(
            droneDataToShow = DroneDisplayingData(updateMissionsForPosition = false)
        )
    )

    /**
     * Written when a new map state arrives and read by drone-location callbacks on other threads;
     * while true, drone data is hidden until vertical GPS calibration reports done.
     */
    @Volatile
    private var isStateWithASL = stateManager.lastState.isWithASL()

    /**
     * Guards setupHandler so the subscriptions are created only once between calls to dispose.
     */
    private var isSetup = false
    private val sliderVisible = MutableLiveData<Boolean>()
    private val presentingMode = VolatileMutableLiveData(ThreeDHandler.Mode.THREE_D)

    /**
     * Rebuilt on each call to processNewState and returned as it stands by getUrlForTerrain; it
     * stays null until a state with geo bounds and a user token has been processed.
     */
    private var terrainViewUrl: String? = null
    /**
     * Holds the running crop job so that a newer map state or bounds update can dispose it before
     * starting its own.
     */
    private var cropStateDisposable: Disposable? = null
    private val threeDToolsVisible = MutableLiveData(false)
    private val terrainButtonVisible = VolatileMutableLiveData(false)
    private val threeDIntroButtonVisible = VolatileMutableLiveData(false)
    private val threeDExtraButtons = MediatorLiveData<ThreeDExtraButtons>()
    /**
     * Set when an oversized scene collapses the window even with cropping on; the next scene that
     * fits clears it and lifts the window back to minimized.
     */
    private var isForceCollapsed = false
    private var isThreeDIntroEnabled = false
    /**
     * Makes each read-copy-post sequence on threeDState run one at a time, so concurrent sources
     * don't overwrite each other's fields with stale copies.
     */
    private val stateChangeLock = Object()
    /**
     * Starts from the persisted user choice; onChangeIsCroppingClick writes every change back to
     * the repository.
     */
    private val sceneCroppingEnabled = VolatileMutableLiveData(userDataRepository.getIsCroppingEnabled())

    init {
        // Built at construction so getThreeDExtraButtons already reacts before setupHandler runs.
        setupExtraButtonsMediator()
    }

    /**
     * Each start method pushes its source's current value first and then subscribes, so the drawer
     * is filled right away instead of waiting for the first emission.
     */
    override fun setupHandler() {
        if (!isSetup) {
            isSetup = true
            startObservingMissionSelectionState()
            startObservingDroneLocation()
            startObservingStateChanges()
            startObservingWindowModeChanges()
            startDeviceLocationDisplaying()
            startObservingMissionApiFlow()
            startObservingDroneReady()
            startObservingMapBounds()
            startObservingCroppingEnabled()
        }
    }

    override fun dispose() {
        // Clearing the flag lets a later setupHandler call subscribe again after the base class
        // has dropped the subscriptions.
        isSetup = false
        super.dispose()
    }

    override fun isToolsSetVisible(): LiveData<Boolean> = threeDToolsVisible

    override fun isSliderVisible(): LiveData<Boolean> = sliderVisible

    override fun isTerrainButtonVisible(): LiveData<Boolean> = terrainButtonVisible.asLiveData()

    override fun getThreeDState(): LiveData<ThreeDDrawerState> = threeDState.asLiveData()

    /**
     * The caller's state supplies the drawer-side fields, while all fields owned by this handler
     * are taken from the last posted state, so a UI update can't roll back drone, area, mission,
     * tile or location data.
     */
    override fun onStateChanged(state: ThreeDDrawerState) = synchronized(stateChangeLock) {
        val lastState = threeDState.requireValue()
        post3dState(
            state.copy(
                droneDataToShow = lastState.droneDataToShow,
                areaState = lastState.areaState,
                selectedMissions = lastState.selectedMissions,
                tileState = lastState.tileState,
                deviceLocationToShow = lastState.deviceLocationToShow,
                currentMission = lastState.currentMission,
                recordedMission = lastState.recordedMission,
            )
        )
    }

    override fun getCurrentMode(): LiveData<ThreeDHandler.Mode> = presentingMode.asLiveData()

    override fun onTerrainViewToggle() {
        // Switches between the two modes; undo/redo is offered only in 3D mode and hidden in
        // terrain mode.
        val oldMode = presentingMode.value
        val mode = if (oldMode == ThreeDHandler.Mode.THREE_D) {
            ThreeDHandler.Mode.TERRAIN
        } else {
            ThreeDHandler.Mode.THREE_D
        }

        presentingMode.postValue(mode)

        when (mode) {
            ThreeDHandler.Mode.THREE_D -> eventBus.postEvent(UndoRedoShow)
            ThreeDHandler.Mode.TERRAIN -> eventBus.postEvent(UndoRedoHide)
        }
    }

    override fun onChangeIsCroppingClick() {
        // Turning cropping off is allowed only when the full uncropped scene, limited to the
        // selected missions, fits under the size limit; otherwise a message is shown and cropping
        // stays on. Turning it on is always allowed.
        if (sceneCroppingEnabled.requireValue()) {
            if (isSceneInBounds(stateManager.lastState, missionManager.getSelectedMissions().map { it.guid }.toSet())) {
                sceneCroppingEnabled.postValue(false)
                userDataRepository.saveIsCroppingEnabled(false)
            } else {
                sendMessageToShow(R.string.scene_is_too_large_for_3d)
            }
        } else {
            sceneCroppingEnabled.postValue(true)
            userDataRepository.saveIsCroppingEnabled(true)
        }
    }

    override fun setThreeDIntroButtonVisible(visible: Boolean) {
        threeDIntroButtonVisible.postValue(visible)
        // Kept as a plain field as well; the mediator reads the LiveData value, not this flag.
        isThreeDIntroEnabled = visible
    }

    override fun isThreeDIntroButtonVisible(): LiveData<Boolean> = threeDIntroButtonVisible.asLiveData()

    override fun getThreeDExtraButtons(): LiveData<ThreeDExtraButtons> = threeDExtraButtons

    override fun getUrlForTerrain(): String? = terrainViewUrl

    override fun showRecordedMission(mission: Mission) = synchronized(stateChangeLock) {
        post3dState(threeDState.requireValue().copy(recordedMission = mission))
    }

    override fun isForceCollapsed(): Boolean = isForceCollapsed

    /**
     * True only when the map has a THREE_D entry and its position is FRONT; a missing entry maps
     * to false.
     */
    override fun isWindowAtFront(): LiveData<Boolean> = windowsState.asLiveData().map {
        it.state[WindowType.THREE_D]?.position == WindowPosition.FRONT
    }

    override fun isSceneCroppingEnabled(): LiveData<Boolean> = sceneCroppingEnabled.asLiveData()

    override fun getMapTileLoader(): MapTileLoader = mapTileLoader

    /**
     * Each source recomputes the button count from its new value and the other source's current
     * value, treating a not-yet-set value as false.
     */
    private fun setupExtraButtonsMediator() {
        threeDExtraButtons.addSource(terrainButtonVisible.asLiveData()) {
            val threeDIntroButtonVisible = threeDIntroButtonVisible.value ?: false
            threeDExtraButtons.postValue(getExtraButtons(it, threeDIntroButtonVisible))
        }
        threeDExtraButtons.addSource(threeDIntroButtonVisible.asLiveData()) {
            val terrainButtonVisible = terrainButtonVisible.value ?: false
            threeDExtraButtons.postValue(getExtraButtons(terrainButtonVisible, it))
        }
    }

    /**
     * Counts visible extra buttons: both visible gives TWO, neither gives NONE, exactly one gives
     * ONE.
     */
    private fun getExtraButtons(terrainButtonVisible: Boolean, threeDIntroButtonVisible: Boolean): ThreeDExtraButtons {
        return when {
            terrainButtonVisible && threeDIntroButtonVisible -> ThreeDExtraButtons.TWO
            !terrainButtonVisible && !threeDIntroButtonVisible -> ThreeDExtraButtons.NONE
            terrainButtonVisible || threeDIntroButtonVisible -> ThreeDExtraButtons.ONE

            else -> ThreeDExtraButtons.NONE
        }
    }

    private fun startObservingMissionApiFlow() {
        // Processes the current connection before subscribing, so a mission already running at
        // setup is shown at once.
        processNewMissionConnectionState(
            coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected),
        )

        addDisposable(
            coreApi.missionApi.flowable.subscribe(::processNewMissionConnectionState) { },
        )
    }

    private fun processNewMissionConnectionState(connectionState: MissionApiConnectionState) {
        // On connect, the current execution state is applied and then its stream is followed; the
        // subscription is filed under the "MISSION" key so a disconnect can reset it.
        if (connectionState is MissionApiConnectionState.Connected) {
            processNewMissionExecutionState(connectionState.api.dataApi.currentMissionExecutionState)

            val missionSubscription = connectionState.api.dataApi.missionExecutionState.flowable.subscribe(
                { missionExecutionState ->
                    processNewMissionExecutionState(missionExecutionState.newState)
                }, { },
            )
            addReusableDisposable(missionSubscription, "MISSION")
        } else {
            // On disconnect the drawer is given the Idle state, and the execution-state
            // subscription filed under "MISSION" is reset.
            processNewMissionExecutionState(MissionExecutionState.Idle)
            resetReusableDisposables("MISSION")
        }
    }

    private fun processNewMissionExecutionState(executionState: MissionExecutionState?) = synchronized(stateChangeLock) {
        updateMissionInExecution(executionState)
    }

    private fun startObservingMapBounds() {
        // Debounced by 500 ms, so while the user keeps panning or zooming only the bounds that
        // stay unchanged for half a second are processed.
        addDisposable(
            eventBus.getEvents(BoundsUpdated::class)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    processCroppedState(stateManager.lastState, missionManager.getSelectedMissions().map { it.guid }.toSet(), it.bounds)
                }, { })
        )
    }

    private fun startObservingCroppingEnabled() {
        // Applies the stored setting immediately, then re-crops or restores the full scene on
        // every change of the flag.
        update3dSceneCropping(sceneCroppingEnabled.requireValue())
        observeWhileNotCleared(sceneCroppingEnabled.asLiveData()) {
            update3dSceneCropping(isCroppingEnabled = it)
        }
    }

    private fun updateMissionInExecution(executionState: MissionExecutionState?) {
        // A null state, a null queue or a queue with no missions all give a null currentMission;
        // otherwise the queued missions are merged into one, starting from the queue's starting
        // position.
        val mergedMission = executionState?.queueInExecution?.takeIf { it.missions.isNotEmpty() }?.let { executionQueue ->
            computeMergedMission(
                pointToStart = executionQueue.startingPosition.point3d,
                missions = executionQueue.missions.map { it.core },
            )
        }
        val lastState = threeDState.requireValue()

        post3dState(lastState.copy(currentMission = mergedMission))
    }

    private fun update3dSceneCropping(isCroppingEnabled: Boolean) {
        // With cropping on, the state is cropped to the last posted map bounds; with it off, the
        // full area is posted together with the selected missions without a size check here.
        val lastState = stateManager.lastState
        val bounds = getLastCroppingBounds()
        if (isCroppingEnabled) {
            processCroppedState(lastState, missionManager.getSelectedMissions().map { it.guid }.toSet(), bounds)
        } else {
            processNewState(lastState.areaState, missionManager.getSelectedMissions())
        }
    }

    private fun startObservingMissionSelectionState() {
        // Applies the current selection first so the drawer and the slider match it before the
        // first emission.
        processNewSelectionState(missionManager.getSelectedMissions())

        val selectedMissionsSubscription = missionManager.getSelectedMissionsFlow().subscribe(
            { missionSelection ->
                processNewSelectionState(missionSelection.missions)
            },
            { },
        )

        disposables.add(selectedMissionsSubscription)
    }

    private fun processNewSelectionState(missions: List<Mission>?) = synchronized(stateChangeLock) {
        // The slider appears only for exactly one selected mission; a null list gives a null size,
        // which isn't 1, so it is hidden.
        val isSingleMissionSelected = missions?.size == 1
        sliderVisible.postValue(isSingleMissionSelected)

        var lastState = threeDState.requireValue()

        // Animation objects belong to a single mission, so they are dropped whenever zero or
        // several missions are selected.
        if (!isSingleMissionSelected) {
            lastState = lastState.copy(missionAnimationObjects = emptyList())
        }

        // A null selection is stored as an empty list so the drawer never sees null.
        post3dState(lastState.copy(selectedMissions = missions ?: emptyList()))
    }

    private fun startObservingWindowModeChanges() {
        observeWhileNotCleared(windowsState.asLiveData()) { windowsState ->
            val newMode = windowsState.state.get(WindowType.THREE_D)?.mode
            // Windows states without a THREE_D entry are ignored.
            processNewWindowMode(newMode ?: return@observeWhileNotCleared)
        }
    }

    private fun processNewWindowMode(newMode: WindowMode) {
        // Tools are shown only in the maximized mode.
        threeDToolsVisible.postValue(newMode == WindowMode.MAXIMIZED)
        refreshTerrainButtonState(newMode)
    }

    private fun refreshTerrainButtonState(newMode: WindowMode) {
        // The button is hidden first and revealed again only by a terrain request that succeeds
        // while the window is maximized; any other mode also forces the view back to 3D.
        terrainButtonVisible.postValue(false)
        if (newMode == WindowMode.MAXIMIZED) {
            intersectTerrain()
        } else {
            presentingMode.postValue(ThreeDHandler.Mode.THREE_D)
        }
    }

    private fun handleNewState(state: State) {
        // Each new map state is cropped against the last posted bounds, and the selected mission
        // guids are read from the mission manager each time.
        val bounds = getLastCroppingBounds()
        processCroppedState(state, missionManager.getSelectedMissions().map { it.guid }.toSet(), bounds)
        // The ASL flag is updated after the crop job has been started; drone updates arriving in
        // between still use the previous flag.
        isStateWithASL = state.isWithASL()
    }

    private fun startObservingStateChanges() {
        handleNewState(stateManager.lastState)

        // Only the first element of each emitted pair, the State, is used.
        stateManager.state
            .subscribe({ mapState -> handleNewState(mapState.first) }, { })
            .also { disposable -> disposables.add(disposable) }
    }

    private fun processCroppedState(
        newState: State,
        selectedMissions: Set<String>,
        bounds: Polygon?,
    ) {
        // Disposing the previous job keeps an older, slower crop from posting after a newer one.
        cropStateDisposable?.dispose()
        cropStateDisposable = Single.fromCallable {
            var state = newState
            // Cropping applies only when it is enabled and bounds exist; otherwise the state is
            // checked uncropped.
            if (sceneCroppingEnabled.requireValue() && bounds != null) {
                state = getCroppedStateFromState(newState, bounds)
            }
            if (isSceneInBounds(state, selectedMissions)) {
                // A fitting scene replaces the area, recenters the camera and posts the result
                // through processNewState, which also rebuilds the terrain URL.
                processNew3dState(get3dStateCentered(get3dStateWithUpdatedState(state)))
                // If an earlier oversized scene collapsed the window, it is lifted back to
                // minimized now that the scene fits.
                if (isForceCollapsed) {
                    unCollapse3dIfNeeded()
                }
                isForceCollapsed = false
            } else {
                // Too large: first retry with cropping turned on, otherwise collapse the 3D window
                if (!sceneCroppingEnabled.requireValue()) {
                    sceneCroppingEnabled.postValue(true)
                    processCroppedState(newState, selectedMissions, bounds)
                } else {
                    // With cropping already on and the scene still too large, the window is
                    // collapsed and the area is emptied so nothing oversized is drawn.
                    isForceCollapsed = true
                    collapse3d()
                    synchronized(stateChangeLock) {
                        post3dState(threeDState.requireValue().copy(areaState = AreaStateImpl.EMPTY))
                    }
                }
            }
        }.subscribeOn(Schedulers.computation())
            .subscribe(
                { },
                { Logger.logError(it.localizedMessage) })
    }

    /**
     * Only selected missions count toward the extent; a state without geo bounds is treated as
     * fitting. Example: extents of 15,000 m by 25,000 m give a max of 25,000, which is not below
     * 20,000, so the scene doesn't fit.
     */
    private fun isSceneInBounds(state: State, selectedMissions: Set<String>): Boolean {
        return clearUnselectedMissions(state, selectedMissions).geoBounds?.let {
            max(it.northSouthMeters(), it.eastWestMeters()) < MAX_SCENE_SIDE_LENGTH_METERS
        } ?: true
    }

    /**
     * Keeps the area and keeps only missions whose guid is in the set; an empty set leaves no
     * missions.
     */
    private fun clearUnselectedMissions(state: State, selectedMissions: Set<String>): State {
        return state.replaceMissionState(
            MissionStateImpl.createFromData(
                state.missionState.missions.filter { mission ->
                    selectedMissions.contains(mission.guid)
                }
            )
        )
    }

    /**
     * Does nothing when there is no THREE_D entry or it is already collapsed, so the message
     * appears once per collapse; a window at the front also triggers the collapse callback.
     */
    private fun collapse3d() {
        windowsState.value?.state?.toMutableMap()?.let { map ->
            val windowState = map[WindowType.THREE_D]
            if (windowState != null && windowState.mode != WindowMode.COLLAPSED) {
                sendMessageToShow(R.string.scene_is_too_large_for_3d)
                map[WindowType.THREE_D] = windowState.copy(mode = WindowMode.COLLAPSED)
                windowsState.postValue(windowsState.requireValue().copy(state = map))
                if (windowState.position == WindowPosition.FRONT) {
                    collapse3DWhenOnFront()
                }
            }
        }
    }

    /**
     * Only a window collapsed at that moment is changed, and it is restored to minimized rather
     * than to its earlier mode.
     */
    private fun unCollapse3dIfNeeded() {
        windowsState.value?.state?.toMutableMap()?.let { map ->
            val windowState = map[WindowType.THREE_D]
            if (windowState != null && map[WindowType.THREE_D]?.mode == WindowMode.COLLAPSED) {
                map[WindowType.THREE_D] = windowState.copy(mode = WindowMode.MINIMIZED)
                windowsState.postValue(windowsState.requireValue().copy(state = map))
            }
        }
    }

    private fun processNew3dState(threeDDrawerState: ThreeDDrawerState) {
        processNewState(threeDDrawerState.areaState, threeDDrawerState.selectedMissions)
    }

    /**
     * Rebuilds the map state from the area and the selected missions only, then stores the terrain
     * URL and posts the area before releasing the lock.
     */
    private fun processNewState(areaState: AreaState, selectedMissions: List<Mission>) = synchronized(stateChangeLock) {
        val mapState = StateImpl(
            areaState = areaState,
            missionState =
            MissionStateImpl.createFromData(
                selectedMissions,
            ),
        )

        terrainViewUrl = createTerrainViewUrlFromState(mapState)
        post3dState(get3dStateWithUpdatedState(mapState))
    }

    private fun startDeviceLocationDisplaying() {
        // Posts the current location, which may be null, before following the location stream.
        processNewDeviceLocation(locationManager.getCurrentLocation())

        disposables.add(
            locationManager.getLocationFlow().subscribe(::processNewDeviceLocation) { },
        )
    }

    private fun processNewDeviceLocation(location: Point2d?) = synchronized(stateChangeLock) {
        val threeDState = threeDState.requireValue()

        post3dState(threeDState.copy(deviceLocationToShow = DeviceLocationData(location)))
    }

    private fun startObservingDroneLocation() {
        droneLocationManager.getLastKnownLocation()?.let { position ->
            updateDronePositionState(position)
        }

        // Emissions without a point are skipped, so the last drone position stays on screen.
        disposables.add(
            droneLocationManager.getLocationFlow().subscribe({ location ->
                location.point?.let {
                    updateDronePositionState(it)
                }
            }, {}),
        )

        // Gimbal and aircraft connections are watched so that pitch and liftoff changes also
        // refresh the drone record, not only location updates.
        val gimbalApiState = coreApi.gimbalApi.getValueOrDefault(GimbalApiConnectionState.Disconnected)
        processNewGimbalApiState(gimbalApiState)

        disposables.add(
            coreApi.gimbalApi.flowable.subscribe(::processNewGimbalApiState) { },
        )

        val aircraftApiState = coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected)
        processNewAircraftApiState(aircraftApiState)

        disposables.add(
            coreApi.aircraftApi.flowable.subscribe(::processNewAircraftApiState) { },
        )
    }

    private fun processNewAircraftApiState(state: AircraftApiConnectionState) {
        if (state is AircraftApiConnectionState.Connected) {
            // Any liftoff-position emission rebuilds the drone record from the current location;
            // the subscription is filed under "AIRCRAFT" and reset on disconnect.
            val subscription = state.api.dataApi.droneLiftoffPosition.flowable.subscribe(
                {
                    droneLocationManager.getCurrentLocation()?.let { position ->
                        updateDronePositionState(position)
                    }
                },
                { },
            )
            addReusableDisposable(subscription, "AIRCRAFT")
        } else {
            resetReusableDisposables("AIRCRAFT")
        }
    }

    private fun processNewGimbalApiState(state: GimbalApiConnectionState) {
        if (state is GimbalApiConnectionState.Connected) {
            // Any gimbal-pitch emission rebuilds the drone record so the camera orientation
            // updates even while the drone doesn't move; it is filed under "GIMBAL" and reset on
            // disconnect.
            val subscription = state.api.dataApi.gimbalPitchDegrees.flowable.subscribe(
                {
                    droneLocationManager.getCurrentLocation()?.let { position ->
                        updateDronePositionState(position)
                    }
                },
                { },
            )
            addReusableDisposable(subscription, "GIMBAL")
        } else {
            resetReusableDisposables("GIMBAL")
        }
    }

    private fun updateDronePositionState(dronePosition: PointWithOrientation) {
        // For an ASL state, the drone is hidden unless calibration is reported done; a missing
        // aircraft data API also counts as not done.
        if (isStateWithASL && coreApi.aircraftDataApi?.isVerticalGpsCalibrationDone != true) {
            synchronized(stateChangeLock) {
                val state = threeDState.value!!
                post3dState(
                    state.copy(
                        droneDataToShow = DroneDisplayingData(
                            updateMissionsForPosition = false,
                            position = null,
                            droneLiftoffPosition = null,
                            lensProfile = null,
                        )
                    )
                )
            }
            return
        }
        // The gimbal orientation and the liftoff position are read at the time of the update and
        // are null when the matching API isn't connected.
        val lensProfile = profileManager.getConnectedLensProfile()
        val dronePositionRecord = DronePositionRecord(
            position = dronePosition.point3d,
            yaw = dronePosition.yaw,
            gimbalOrientation = coreApi.connectedGimbalApi?.dataApi?.gimbalPitchDegrees?.value?.let {
                GimbalOrientation(GimbalPitch(it))
            },
        )

        val liftoffPosition = coreApi.connectedAircraftApi?.dataApi?.droneLiftoffPosition?.value?.value

        synchronized(stateChangeLock) {
            val state = threeDState.value!!
            post3dState(
                state.copy(
                    droneDataToShow = DroneDisplayingData(
                        updateMissionsForPosition = false,
                        position = dronePositionRecord,
                        droneLiftoffPosition = liftoffPosition,
                        lensProfile = lensProfile,
                    ),
                ),
            )
        }
    }

    private fun startObservingDroneReady() {
        processDroneReady(coreApi.isDroneReady.getValueOrDefault(false))

        addDisposable(
            coreApi.isDroneReady.flowable.subscribe({ isDroneReady ->
                processDroneReady(isDroneReady)
            }, { }),
        )
    }

    private fun processDroneReady(isDroneReady: Boolean) {
        // Only the not-ready case changes the drawer, clearing all drone data; a ready drone is
        // shown again by the next position update.
        if (!isDroneReady) {
            synchronized(stateChangeLock) {
                post3dState(threeDState.requireValue().copy(droneDataToShow = DroneDisplayingData(false)))
            }
        }
    }

    private fun getCroppedStateFromState(state: State, bounds: Polygon): State {
        return StateCropperImpl(state, bounds).croppedState
    }

    private fun getLastCroppingBounds(): Polygon? {
        // Gives the bounds of the most recent BoundsUpdated on the event bus, or null if none has
        // been posted.
        return (eventBus.getLastEvent(BoundsUpdated::class) as? BoundsUpdated)?.bounds
    }

    private fun intersectTerrain() {
        // Only the selected missions are shown and synced for the terrain view. Without geo bounds
        // no request is made and the terrain button stays hidden.
        val stateForExport = clearUnselectedMissions(stateManager.lastState, missionManager.getSelectedMissions().map { it.guid }.toSet())
        // The bounds are padded by one meter before their rectangle is sent for terrain
        // intersection.
        val bounds = stateForExport.geoBounds?.padMeters(1.0) ?: return
        addDisposable(
            networkManager.intersectTerrain(bounds.rectangle)
                .filter { result -> result.rows.any { it.visible } }
                .flatMapCompletable { networkManager.sessionSyncAndroidTerrain(stateForExport, true) }
                .subscribe({
                    // The window may have changed during the request, so the button is shown only
                    // if the 3D window is still maximized.
                    if (windowsState.value?.state?.get(WindowType.THREE_D)?.mode == WindowMode.MAXIMIZED) {
                        terrainButtonVisible.postValue(true)
                    }
                }, { error -> sendMessageToShow("Error: ${error.message}") })
        )
    }

    private fun createTerrainViewUrlFromState(state: State): String? {
        // Gives null when the state has no geo bounds or there is no user token. The center is
        // written as latitude, a hyphen, then longitude; for example, 48.1 and 11.5 give
        // "center=48.1-11.5".
        return state.geoBounds?.centerPoint()?.let { coordinates ->
            userDataManager.userToken?.let { userToken ->
                val protocol = "https://"
                val url = "terrain-viewer.example"
                val viewMode = "view=terrain"
                val mobilePortrait = "mobile=true"
                protocol + url + "?key=" + userToken + "&" + viewMode + "&" + mobilePortrait + "&" + "center=" + coordinates.latitude + "-" + coordinates.longitude
            }
        }
    }

    /**
     * Every posted drawer state is stamped with the latest map state from the state manager,
     * whichever source triggered the update.
     */
    private fun post3dState(drawerState: ThreeDDrawerState) {
        threeDState.postValue(
            drawerState.copy(
                actualState = stateManager.lastState,
            ),
        )
    }

    private fun get3dStateCentered(old3dState: ThreeDDrawerState): ThreeDDrawerState {
        // Recenters the camera on the copy just before posting, which is used only when a fitting
        // scene replaces the area.
        return old3dState.copy().apply { this.cameraState.centerView() }
    }

    /**
     * Keeps every other drawer field from the last posted state and replaces only the area.
     */
    private fun get3dStateWithUpdatedState(newState: State): ThreeDDrawerState =
        threeDState.requireValue().copy(
            areaState = newState.areaState,
        )

    override fun notifyAfterWindowsStateChange() {}
}
