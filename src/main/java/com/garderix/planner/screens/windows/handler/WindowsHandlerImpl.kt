/*
 * Arranges the map, 3D and FPV windows: which one fills the front, which ones sit minimized in the
 * two side slots, and which ones are collapsed or missing. Every change is computed by a helper
 * that returns a new map from window type to window state, then goes through postNewWindowState.
 * That method skips unchanged maps, sets up or disposes the 3D and FPV handlers, saves the front
 * window type and posts the result to the one WindowsState live data. The three nested handlers
 * read that same live data. Input comes from clicks, event-bus events, the FPV and mission API
 * connection streams, app state, mission selection, profile changes and gallery uploads, which
 * also decide whether the state buttons show.
 */
package com.garderix.planner.screens.windows.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.connection.api.FpvApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.RequestMoveWindowToFront
import com.garderix.planner.entities.eventbus.UndoRedoHide
import com.garderix.planner.entities.eventbus.UndoRedoShow
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandlerImpl
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.Destination
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.ActionType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import kotlinx.serialization.json.Json

/**
 * Most constructor arguments are only forwarded to the nested handlers built below.
 * withStateButtons turns state-button handling on or off. defaultFrontWindowType,
 * saveLastOpenedWindowType and the saved last window type choose the window pushed to the front at
 * startup. isCalibrationFpv goes to the FPV handler.
 */
internal class WindowsHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val json : Json,
    private val mapsProvider: MapsProvider,
    private val stateManager: StateManager,
    private val soundManager: SoundManager,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val networkManager: NetworkManager,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val mapTileLoader: MapTileLoader,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val bindingsManager: CustomBindingsManager,
    private val droneProfileManager: DroneProfileManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val userProgressRepository: UserProgressRepository,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val findingsManager: InspectionFindingsManager,
    private val standardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val androidPermissionManager: AndroidPermissionManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val stateRepository: StateRepository,
    private val inspectionRepository: InspectionHistoryRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val withStateButtons: Boolean,
    private val defaultFrontWindowType: WindowType,
    private var saveLastOpenedWindowType: Boolean,
    private val mapSettings: MapSettings = MapSettings(),
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val isCalibrationFpv: Boolean = false,
    private val liveStreamingManager: LiveStreamingManager,
) : RootHandler(eventBus), WindowsHandler {
    // The single source of window layout, passed to all three nested handlers; it starts as
    // WindowsState.DEFAULT and is written only by postNewWindowState.
    private val windowsState = VolatileMutableLiveData(WindowsState.DEFAULT)
    // Starts true, so requireValue on it always has a value; Destination events on the event bus
    // update it.
    private val isMainContainer = VolatileMutableLiveData(true)
    // Property initializers run in declaration order, so the three handler fields must stay below
    // windowsState, which they receive.
    private val mapHandler: MapHandlerImpl = createMapHandler(windowsState)
    private val threeDHandler = createThreeDHandler(windowsState)
    private val fpvHandler = createFpvHandler(windowsState)
    // Starts hidden. It is written by updateStateButtonsVisibility, the undo/redo events and the
    // map handler's visibility stream, and the last write wins.
    private val stateButtonsVisible = MutableLiveData(false)
    // Read once at construction; only the startup placement of the FPV and 3D windows uses it.
    private val initLastWindowType = userProgressRepository.getLastWindowType()
    private val showGalleryModeWarning = MutableLiveData<FileUploadInProgressConfirmationState>(FileUploadInProgressConfirmationState.NotShowing)
    // Written by the upload flow subscription and read when the FPV window is expanded. Null until
    // the first emission, which counts as no upload in progress.
    @Volatile
    private var fileUploadState: FileUploadState? = null

    // Once forceShowThreeD sets it, nothing here clears it. It lets applyThreeDSceneValidity keep
    // the 3D window without a valid scene, but the USE_THREE_D functionality must still be
    // enabled.
    private var forceShow3d: Boolean = false

    // Order matters: pushToFreeSlot fills SLOT_1 before SLOT_2. When both the 3D and FPV windows
    // appear at startup, the 3D window placed by startObservingStateUpdates takes the first free
    // slot before FPV is handled.
    init {
        setHandlers(mapHandler, threeDHandler, fpvHandler)

        // Before any MapMode event arrives, visibility is computed as if the map were in viewing
        // mode.
        updateStateButtonsVisibility(MapMode.MapViewing())
        startObservingMapModeChanges()
        startObservingStateButtonsVisibility()
        startObservingStateUpdates()
        startObservingFpvApiConnectionState()
        startObservingMissionApiConnectionState()
        startListeningToMoveWindowRequests()
        startObservingMissionSelectionStateChange()
        startObservingAppProfileUpdates()
        startObservingNumberOfFilesUploaded()
        startObservingCurrentContainer()
    }

    // COLLAPSED becomes MINIMIZED in its slot, MINIMIZED moves to front, MAXIMIZED is already at
    // front. A 3D window collapsed by its handler stays collapsed and a message is shown instead.
    // The FPV window goes through the gallery upload check first.
    override fun onExpandWindowClick(windowType: WindowType) {
        // Works on a copy of the current map. Nothing happens if there is no state yet or the
        // window type is not present.
        val newState = windowsState.value?.state?.toMutableMap() ?: return
        val windowState = newState[windowType] ?: return
        // A non-maximized FPV window goes through the upload check, which leads to the same mode
        // changes through expandWindow. A maximized FPV window falls through to the ignore branch.
        if (windowType == WindowType.FPV && windowState.mode != WindowMode.MAXIMIZED) return handleFpvWindowExpanded()
        when (windowState.mode) {
            WindowMode.COLLAPSED -> {
                if (windowType == WindowType.THREE_D && threeDHandler.isForceCollapsed()) {
                    sendMessageToShow(R.string.scene_is_too_large_for_3d)
                } else {
                    postNewWindowState(changeWindowMode(windowType, WindowMode.MINIMIZED, newState))
                }
            }
            WindowMode.MINIMIZED -> {
                postNewWindowState(moveWindowToFront(windowType, newState))
                updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
            }
            WindowMode.MAXIMIZED -> { /* ignore */ }
        }
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
    }

    // Collapsing never removes the window; it keeps an entry marked COLLAPSED.
    override fun onCollapseWindowClick(windowType: WindowType) = collapseWindow(windowType)

    // Runs when the user confirms the upload warning: uploads are cancelled, media-providing mode
    // is switched off, FPV is expanded and the warning is hidden.
    override fun onConfirmedOpeningCameraAbortingUpload() {
        openFpvWindowDisablingGalleryMode()
        showGalleryModeWarning.postValue(FileUploadInProgressConfirmationState.NotShowing)
    }

    override fun areStateButtonsVisible(): LiveData<Boolean> = stateButtonsVisible
    override fun getWindowsState(): LiveData<WindowsState> = windowsState.asLiveData()
    override fun galleryModeWarningData(): LiveData<FileUploadInProgressConfirmationState> = showGalleryModeWarning
    // Safe to call at any time, because isMainContainer is given a value when it is created.
    override fun getIsCurrentContainerMain(): Boolean = isMainContainer.requireValue()
    override fun isCurrentContainerMain(): LiveData<Boolean> = isMainContainer.asLiveData()
    override fun getMapHandler(): MapHandler = mapHandler
    override fun getFpvHandler(): FpvHandler = fpvHandler
    override fun getThreeDHandler(): ThreeDHandler = threeDHandler

    // Only tells the handler of the resized window; the map handler uses onAfterWindowsStateChange
    // and the other two use notifyAfterWindowsStateChange.
    override fun onWindowResized(windowType: WindowType) {
        when (windowType) {
            WindowType.MAP -> mapHandler.onAfterWindowsStateChange()
            WindowType.THREE_D -> threeDHandler.notifyAfterWindowsStateChange()
            WindowType.FPV -> fpvHandler.notifyAfterWindowsStateChange()
        }
    }

    override fun forceMoveFpvWindowToFront() {
        forceMoveWindowToFront(WindowType.FPV)
    }

    // Not part of the WindowsHandler interface. It sets the flag first, so that
    // applyThreeDSceneValidity adds a missing 3D window to a free slot without bringing it to the
    // front.
    fun forceShowThreeD() {
        forceShow3d = true
        applyThreeDSceneValidity(true, false)
    }

    // Throws through requireValue if the live data has no value.
    override fun getCurrentWindowsState(): WindowsState = windowsState.requireValue()

    // While gallery files are uploading, the warning asks first; its confirmation cancels the
    // uploads and expands the window.
    private fun handleFpvWindowExpanded() {
        // Reads the field once, so the in-progress check and the two counts come from the same
        // snapshot.
        val uploadState = fileUploadState
        if (uploadState != null && uploadState.isUploadInProgress()) {
            // The dialog receives the uploaded and total counts, for example 3 of 10 files.
            showGalleryModeWarning.postValue(
                FileUploadInProgressConfirmationState.Showing(uploadState.successfullyUploadedCount, uploadState.totalFilesCount)
            )
        } else {
            expandWindow(WindowType.FPV)
        }
    }

    private fun openFpvWindowDisablingGalleryMode() {
        // Uploads are cancelled before the mode switch. The completion and any error of
        // disableMediaProvidingMode are ignored, and the subscription is kept through
        // addDisposable.
        galleryManager.galleryFileUploadManager.cancelFileUploads()
        addDisposable(galleryManager.galleryFileUploadManager.disableMediaProvidingMode().subscribe({}, { _ -> }))
        expandWindow(WindowType.FPV)
    }

    // Same mode changes as onExpandWindowClick, but without the FPV upload check or the check for
    // a 3D window collapsed by its handler.
    private fun expandWindow(windowType: WindowType) {
        val newState = windowsState.value?.state?.toMutableMap() ?: return
        val windowState = newState[windowType] ?: return
        when (windowState.mode) {
            WindowMode.COLLAPSED -> {
                postNewWindowState(changeWindowMode(windowType, WindowMode.MINIMIZED, newState))
            }
            WindowMode.MINIMIZED -> {
                postNewWindowState(moveWindowToFront(windowType, newState))

            }
            WindowMode.MAXIMIZED -> { /* ignore */ }
        }
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
    }

    // No-op until the live data has a state.
    private fun collapseWindow(windowType: WindowType) {
        val newState = windowsState.value?.state ?: return
        postNewWindowState(collapseWindowInState(newState, windowType))
    }

    private fun startObservingMapModeChanges() {
        // Each map mode change recomputes button visibility and checks again whether the 3D window
        // should exist. Stream errors are ignored.
        val globalDisposable = eventBus.getEvents(MapMode::class).subscribe({ mapMode: MapMode ->
            updateStateButtonsVisibility(mapMode)
            applyThreeDSceneValidity(isDesiredToSee3DScene(stateManager.lastState), false)
        }, { _ -> })
        disposables.add(globalDisposable)

        // Undo/redo listeners are registered here, so they exist only after this method runs in
        // init.
        listenToUndoRedoEvents()
    }

    // A true value from the map handler still passes through the full visibility rule; a false
    // value hides the buttons directly.
    private fun startObservingStateButtonsVisibility() = observeWhileNotCleared(mapHandler.shouldStateButtonsBeVisible()) {
        if (it) {
            updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
        } else {
            stateButtonsVisible.postValue(false)
        }
    }

    // Changes only the mode and keeps the position. If the type is missing, the input map is
    // returned unchanged.
    private fun changeWindowMode(
        windowType: WindowType,
        newMode: WindowMode,
        state: Map<WindowType, WindowState>,
    ): Map<WindowType, WindowState> {
        val newState = state.toMutableMap()
        val currentWindowState = state[windowType] ?: return state
        val updatedState = currentWindowState.copy(mode = newMode)
        newState[windowType] = updatedState
        return newState
    }

    // Changes only the position and keeps the mode. If the type is missing, the input map is
    // returned unchanged.
    private fun changeWindowPosition(
        windowType: WindowType,
        newPosition: WindowPosition,
        state: Map<WindowType, WindowState>,
    ): Map<WindowType, WindowState> {
        val newState = state.toMutableMap()
        val currentWindowState = state[windowType] ?: return state
        val updatedState = currentWindowState.copy(position = newPosition)
        newState[windowType] = updatedState
        return newState
    }

    // Only adds or removes the 3D window; an existing 3D window is never moved. For example, with
    // USE_THREE_D enabled, forceShow3d false, a valid scene and no 3D entry, the window goes to a
    // free slot, or to the front if immediatelyPushToFront is true. With an invalid scene and an
    // existing entry, the window is hidden.
    private fun applyThreeDSceneValidity(
        is3dSceneValid: Boolean,
        immediatelyPushToFront: Boolean,
    ) {
        val shouldShow3d = appSetupManager.isEnabled(AppFunctionality.USE_THREE_D) && (forceShow3d || is3dSceneValid)
        val currentWindowType = windowsState.value?.state?.get(WindowType.THREE_D)
        if (shouldShow3d) {
            if (currentWindowType == null) {
                if (immediatelyPushToFront) {
                    pushToFront(WindowType.THREE_D)
                } else {
                    pushToFreeSlot(WindowType.THREE_D)
                }
            }
        } else {
            if (currentWindowType != null) {
                hideWindow(WindowType.THREE_D)
            }
        }
    }

    // The buttons show only when FPV is not maximized and the mission state is IDLE. For example,
    // FPV MINIMIZED and IDLE gives true, while FPV MAXIMIZED gives false. A null map mode does not
    // block them, and a missing FPV entry counts as not maximized.
    private fun updateStateButtonsVisibility(mapMode: MapMode?) {
        if (!withStateButtons) {
            return
        }
        if (mapMode != null && !mapMode.isWithStateButtons()) {
            stateButtonsVisible.postValue(false)
            return
        }

        val state = windowsState.value?.state ?: return

        // With no connected mission API, the mission counts as IDLE.
        val simplifiedMissionState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState?.simplifiedState ?: SimplifiedState.IDLE
        val isFpvNotMaximized = (state[WindowType.FPV]?.mode != WindowMode.MAXIMIZED)
        val shouldBeVisible = isFpvNotMaximized && (simplifiedMissionState == SimplifiedState.IDLE)
        stateButtonsVisible.postValue(shouldBeVisible)
    }

    // These events set visibility directly, bypassing the rule in updateStateButtonsVisibility
    // until the next time it runs.
    private fun listenToUndoRedoEvents() {
        disposables.add(eventBus.getEvents(UndoRedoShow::class).subscribe({ _: UndoRedoShow ->
            stateButtonsVisible.postValue(true)
        }, { _: Throwable -> }))
        disposables.add(eventBus.getEvents(UndoRedoHide::class).subscribe({ _: UndoRedoHide ->
            stateButtonsVisible.postValue(false)
        }, { _: Throwable -> }))
    }

    private fun postNewWindowState(newState: Map<WindowType, WindowState>) {
        // An equal map is dropped, so repeated requests neither set up nor dispose the nested
        // handlers again and observers see no new post.
        if (newState == windowsState.value?.state) {
            return
        }
        // Setup or disposal of the 3D and FPV handlers follows whether each type is present in the
        // new map, and runs on the Android main thread.
        Completable.create { emitter ->
            if (newState[WindowType.THREE_D] == null) {
                threeDHandler.dispose()
            } else {
                threeDHandler.setupHandler()
            }

            if (newState[WindowType.FPV] == null) {
                fpvHandler.dispose()
            } else {
                fpvHandler.setupHandler()
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})

        // Saves the window at FRONT so the next startup can restore it through getLastWindowType.
        // If no window is at FRONT, nothing is saved.
        newState.entries.find { (_, state) ->
            state.position == WindowPosition.FRONT
        }?.let { (windowType, _) ->
            userProgressRepository.saveLastWindowType(windowType)
        }

        windowsState.postValue(WindowsState(newState))
    }

    // The map window can never be removed, only moved.
    private fun hideWindow(windowType: WindowType) {
        if (windowType == WindowType.MAP) {
            return
        }
        val newState = windowsState.value?.state?.toMutableMap() ?: return

        postNewWindowState(hideWindow(newState, windowType))
    }

    // Changes the given map in place and returns it. For example, with 3D at FRONT, MAP in SLOT_1
    // and FPV in SLOT_2, hiding 3D removes it and brings MAP to the front, freeing SLOT_1 if no
    // remaining window counts as at front. FPV then moves from SLOT_2 to SLOT_1.
    private fun hideWindow(
        state: MutableMap<WindowType, WindowState>,
        windowType: WindowType,
    ): MutableMap<WindowType, WindowState> {
        val hiddenWindowState = state[windowType] ?: return state
        state.remove(windowType)
        if (hiddenWindowState.position == WindowPosition.FRONT) {
            // moveWindowToFront returns a separate map, so its contents are copied back into the
            // map being changed.
            val updatedState = moveWindowToFront(WindowType.MAP, state).toMutableMap()
            state.clear()
            state.putAll(updatedState)
        }
        state
            .entries
            .find { (_, state) ->
                state.position == WindowPosition.SLOT_2
            }
            ?.let { (mappedOtherWindowType, otherWindowState) ->
                // the window left in the second slot moves to the first one if it is free
                if (state.isNotEmpty() && state.entries.any { (_, windowState) ->
                        windowState.position == WindowPosition.SLOT_1
                }) {
                    // we already have first slot occupied
                } else {
                    state[mappedOtherWindowType] = otherWindowState
                        .copy(position = WindowPosition.SLOT_1)
                }
            }
        return state
    }

    // If the window is at the front, the map first takes the front and the window takes the map's
    // old position. For example, with FPV at FRONT and MAP in SLOT_1, the result is MAP FRONT
    // MAXIMIZED and FPV SLOT_1 COLLAPSED.
    private fun collapseWindowInState(
        state: Map<WindowType, WindowState>,
        windowType: WindowType,
    ): Map<WindowType, WindowState> {
        val newState = state.toMutableMap()
        val requestedState = state[windowType] ?: return newState
        if (requestedState.position == WindowPosition.FRONT) {
            val modifiedState = moveWindowToFront(WindowType.MAP, state)
            newState.clear()
            newState.putAll(modifiedState.toMutableMap())
        }
        // Read again because moveWindowToFront may have replaced the entry.
        val extractedState = newState[windowType] ?: return newState
        newState[windowType] = extractedState.copy(mode = WindowMode.COLLAPSED)
        return newState
    }

    // Unlike the other push helpers, this one uses the default state when the live data has none.
    private fun pushToFront(windowType: WindowType) {
        val state = windowsState.value?.state ?: WindowsState.DEFAULT.state
        postNewWindowState(moveWindowToFront(windowType, state))
    }

    // Used for a connected FPV API when the caller asks for the window to be collapsed.
    private fun pushToFreeSlotAndCollapse(windowType: WindowType) {
        val state = windowsState.value?.state ?: return
        val modifiedState = pushToFreeSlotInState(windowType, state)
        postNewWindowState(collapseWindowInState(modifiedState, windowType))
    }

    private fun pushToFreeSlot(windowType: WindowType) {
        val state = windowsState.value?.state ?: return
        postNewWindowState(pushToFreeSlotInState(windowType, state))
    }

    // The added window is always MINIMIZED and replaces any entry of the same type. SLOT_2 is
    // chosen whenever some window holds SLOT_1, without checking whether SLOT_2 is taken.
    private fun pushToFreeSlotInState(
        windowType: WindowType,
        state: Map<WindowType, WindowState>,
    ): Map<WindowType, WindowState> {
        val newState = state.toMutableMap()
        if (state.any { (_, state) ->
            state.position == WindowPosition.SLOT_1
        }) {
            newState[windowType] = WindowState(
                position = WindowPosition.SLOT_2,
                mode = WindowMode.MINIMIZED,
            )
        } else {
            newState[windowType] = WindowState(
                position = WindowPosition.SLOT_1,
                mode = WindowMode.MINIMIZED,
            )
        }
        return newState
    }

    private fun startObservingFpvApiConnectionState() {
        // Only this first check can push FPV to the front. For example, with MAP as the default
        // front, saving enabled and FPV as the last saved type, FPV opens at the front.
        processNewFpvApiConnectionState(
            coreApi.fpvApi.value,
            collapseFpvWindow = false,
            pushToFront = (defaultFrontWindowType == WindowType.FPV)
                    || (saveLastOpenedWindowType && initLastWindowType == WindowType.FPV)
        )
        // Later connection changes never push FPV to the front. A stream error hides the FPV
        // window.
        disposables.add(coreApi.fpvApi.flowable.subscribe({ newApiState ->
            processNewFpvApiConnectionState(
                newApiState,
                collapseFpvWindow = false,
                pushToFront = false
            )
        }, { _ ->
            hideWindow(WindowType.FPV)
        }))
    }

    // Precedence for a connected API: collapse, then front, then a free slot only when FPV is
    // absent. A null state is ignored, and every state other than Connected hides the window.
    private fun processNewFpvApiConnectionState(
        newApiState: FpvApiConnectionState?,
        collapseFpvWindow: Boolean,
        pushToFront: Boolean,
    ) {
        newApiState ?: return

        when (newApiState) {
            is FpvApiConnectionState.Connected -> {
                when {
                    collapseFpvWindow -> pushToFreeSlotAndCollapse(WindowType.FPV)
                    pushToFront -> pushToFront(WindowType.FPV)
                    !isFpvWindowAlreadyShown() -> pushToFreeSlot(WindowType.FPV)
                }
            }
            else -> hideWindow(WindowType.FPV)
        }
    }

    private fun isFpvWindowAlreadyShown(): Boolean {
        val windowState = windowsState.value?.state?.get(WindowType.FPV)
        return windowState != null
    }

    private fun startObservingMissionApiConnectionState() {
        // Starts from the current value, or Disconnected if there is none, before following later
        // changes.
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        disposables.add(coreApi.missionApi.flowable.subscribe({ newApiState: MissionApiConnectionState ->
            onNewMissionApiConnectionState(newApiState)
        }, { _ ->
            updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
        }))
    }

    // A Connected state subscribes to execution-state updates under the "MISSION" key; any other
    // state resets that key. The current execution state is then handled with a null previous
    // state, so a mission already in pre-flight preparation brings FPV to the front at once.
    private fun onNewMissionApiConnectionState(
        newApiState: MissionApiConnectionState
    ) {
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
        (newApiState as? MissionApiConnectionState.Connected)?.let { connectedMissionApi ->
            val disposable = connectedMissionApi.api.dataApi.missionExecutionState.flowable.subscribe({ stateChange: MissionExecutionStateUpdate ->
                onNewMissionExecutionState(stateChange.lastState, stateChange.newState)
            }, { _ -> })
            addReusableDisposable(disposable, "MISSION")
            onNewMissionExecutionState(null, connectedMissionApi.api.dataApi.currentMissionExecutionState)
        } ?: run {
            resetReusableDisposables("MISSION")
        }
    }

    private fun onNewMissionExecutionState(
        prevState: MissionExecutionState?,
        newState: MissionExecutionState?
    ) {
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
        // Reacts only to transitions into pre-flight preparation, or into waiting for an orbit
        // asset inspection action. For example, Idle to PreFlightPreparation moves FPV to the
        // front, while PreFlightPreparation to PreFlightPreparation does nothing.
        if (
            (prevState !is MissionExecutionState.PreFlightPreparation && newState is MissionExecutionState.PreFlightPreparation)
            || (!isOrbitAssetInspectionState(prevState) && isOrbitAssetInspectionState(newState))
        ) {
            // moveWindowToFront also adds FPV if it is not shown yet.
            val modifiedState = moveWindowToFront(WindowType.FPV, windowsState.requireValue().state)
            postNewWindowState(modifiedState)
        }
        // An execution state other than IDLE always asks for the 3D window, so every mission
        // change checks it again.
        applyThreeDSceneValidity(isDesiredToSee3DScene(stateManager.lastState), false)
    }

    private fun isOrbitAssetInspectionState(state: MissionExecutionState?) : Boolean =
        state is MissionExecutionState.WaitingForUserAction && state.actionType is ActionType.OrbitAssetInspection

    // The startup check may push the 3D window to the front, using the same rule as FPV. Later
    // state emissions only add it to a free slot or remove it.
    private fun startObservingStateUpdates() {
        applyThreeDSceneValidity(
            isDesiredToSee3DScene(stateManager.lastState),
            (defaultFrontWindowType == WindowType.THREE_D) ||
                    (saveLastOpenedWindowType && initLastWindowType == WindowType.THREE_D)
        )
        // Only the first element of each emitted pair is used.
        val stateDisposable = stateManager.state.subscribe({ (newState, _) ->
            applyThreeDSceneValidity(
                isDesiredToSee3DScene(newState),
                false
            )
        }, { _ -> })
        disposables.add(stateDisposable)
    }

    private fun startObservingMissionSelectionStateChange() {
        // Selecting missions can change the result of isDesiredToSee3DScene when the area state is
        // empty.
        disposables.add(missionManager.getSelectedMissionsFlow().subscribe({
            applyThreeDSceneValidity(isDesiredToSee3DScene(stateManager.lastState), false)
        }, { _ -> }))
    }

    private fun startObservingCurrentContainer() {
        addDisposable(eventBus.getEvents(Destination::class).subscribe({
            // Any destination that is not an InternalDestination counts as the main container.
            val container = (it as? InternalDestination)?.container ?: InternalDestination.Container.MAIN
            isMainContainer.postValue(container == InternalDestination.Container.MAIN)
        }, { _ -> }))
    }

    private fun startObservingNumberOfFilesUploaded() {
        addDisposable(galleryManager.galleryFileUploadManager.getFileUploadStateFlow().subscribe({
            fileUploadState = it
        }, { _ -> }))
    }

    // With no connected mission API, the state counts as Idle.
    private fun getCurrentExecutionState() : MissionExecutionState {
        return coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState ?: MissionExecutionState.Idle
    }

    // A mission that is not IDLE always shows 3D. Otherwise a non-empty area state shows it, an
    // empty mission state hides it, and in the remaining case any selected mission shows it. For
    // example, with IDLE, an empty area, missions present and none selected, the result is false.
    private fun isDesiredToSee3DScene(newState: State): Boolean {
        val simplifiedMissionState = getCurrentExecutionState().simplifiedState
        val isMissionExecuting = simplifiedMissionState != SimplifiedState.IDLE
        if (isMissionExecuting) {
            return true
        }

        return when {
            !newState.areaState.isEmpty() -> true
            newState.missionState.isEmpty() -> false
            else -> {
                val selectedMissions = missionManager.getSelectedMissions()
                selectedMissions.isNotEmpty()
            }
        }
    }

    // The subscription handles new requests. The check after it handles a request stored before
    // subscribing. Both consume the stored event with takeLastEvent, so it is not handled again
    // later.
    private fun startListeningToMoveWindowRequests() {
        disposables.add(eventBus.getEvents(RequestMoveWindowToFront::class).subscribe({ ev: RequestMoveWindowToFront ->
            eventBus.takeLastEvent(RequestMoveWindowToFront::class)
            windowsState.value?.state?.toMutableMap()?.let { newState ->
                newState[ev.type]?.position?.let { newPosition ->
                    if (newPosition != WindowPosition.FRONT) {
                        // Requests for a window already at the front, or for a type not shown, are
                        // ignored.
                        postNewWindowState(moveWindowToFront(ev.type, newState))
                    }
                }
            }
        }, { _: Throwable -> }))
        eventBus.takeLastEvent(RequestMoveWindowToFront::class)?.let { ev: RequestMoveWindowToFront ->
            windowsState.value?.state?.toMutableMap()?.let { newState ->
                newState[ev.type]?.position?.let { newPosition ->
                    if (newPosition != WindowPosition.FRONT) {
                        postNewWindowState(moveWindowToFront(ev.type, newState))
                    }
                }
            }
        }
    }

    // The window that was at the front takes the requested window's old position and becomes
    // MINIMIZED. For example, with MAP at FRONT and FPV in SLOT_1, FPV becomes FRONT MAXIMIZED and
    // MAP becomes SLOT_1 MINIMIZED.
    private fun moveWindowToFront(
        windowType: WindowType,
        state: Map<WindowType, WindowState>,
    ): Map<WindowType, WindowState> {
        // With an empty map, the result holds only the requested window at the front.
        if (state.isEmpty()) {
            val mapWindowState = WindowState(
                position = WindowPosition.FRONT,
                mode = WindowMode.MAXIMIZED
            )
            return mapOf(windowType to mapWindowState)
        }

        val windowState = state[windowType]
        // A window not yet shown gives the demoted window SLOT_1 when only one window exists,
        // otherwise SLOT_2. For example, with MAP at FRONT and 3D in SLOT_1, bringing FPV forward
        // moves MAP to SLOT_2.
        val windowPosition = windowState?.position ?: when {
            state.size == 1 -> WindowPosition.SLOT_1
            else -> WindowPosition.SLOT_2
        }
        // Uses the first entry whose position reports isAtFront.
        val windowTypeAtFront = state
            .entries
            .find { (_, state) ->
                state.position.isAtFront
            }
            ?.key

        val newState = state.toMutableMap()

        if (windowTypeAtFront != null) {
            newState[windowTypeAtFront] = WindowState(
                position = windowPosition,
                mode = WindowMode.MINIMIZED
            )
        }
        newState[windowType] = WindowState(
            position = WindowPosition.FRONT,
            mode = WindowMode.MAXIMIZED,
        )
        return newState
    }

    // All three nested handlers get the same windowsState instance, so they see every layout this
    // class posts.
    private fun createFpvHandler(
        windowsState: VolatileMutableLiveData<WindowsState>
    ): FpvHandlerImpl {
        return FpvHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            windowsState = windowsState,
            soundManager = soundManager,
            navigationManager = navigationManager,
            userDataRepository = userDataRepository,
            isCalibration = isCalibrationFpv,
            appSetupManager = appSetupManager,
            liveStreamingManager = liveStreamingManager,
        )
    }

    // The map handler can bring any window to the front through forceMoveWindowToFront.
    private fun createMapHandler(windowsState: VolatileMutableLiveData<WindowsState>) = MapHandlerImpl(
        coreApi = coreApi,
        eventBus = eventBus,
        json = json,
        stateManager = stateManager,
        mapsProvider = mapsProvider,
        imageManager = imageManager,
        pluginService = pluginService,
        flightManager = flightManager,
        networkManager = networkManager,
        stringProvider = stringProvider,
        licenceManager = licenceManager,
        missionManager = missionManager,
        galleryManager  = galleryManager,
        userDataManager = userDataManager,
        appSetupManager = appSetupManager,
        droneStateObserver = droneStateObserver,
        taskOrderManager = taskOrderManager,
        navigationManager = navigationManager,
        userDataRepository = userDataRepository,
        bindingsManager = bindingsManager,
        droneProfileManager = droneProfileManager,
        assetMetadataManager = assetMetadataManager,
        droneLocationManager = droneLocationManager,
        guidanceManager = guidanceManager,
        findingsManager = findingsManager,
        standardsManager = standardsManager,
        syncManager = syncManager,
        inspectionRepository = inspectionRepository,
        permissionManager = androidPermissionManager,
        deviceLocationManager = deviceLocationManager,
        prePlannedMissionsManager = prePlannedMissionsManager,
        towerInspectionRepository = towerInspectionRepository,
        inspectionReportRepository = inspectionReportRepository,
        guidanceRepository = guidanceRepository,
        globalSettingsRepository = globalSettingsRepository,
        mapSettings = mapSettings,
        menuState = menuState,
        windowsState = windowsState,
        savedMapLocation = savedMapOrientation,
        onWindowRequested = ::forceMoveWindowToFront,
    )

    // The callback brings the map to the front; by moveWindowToFront's rule the 3D window then
    // takes the map's old position, MINIMIZED.
    private fun createThreeDHandler(
        windowsState: VolatileMutableLiveData<WindowsState>,
    ) = ThreeDHandlerImpl(
        coreApi = coreApi,
        eventBus = eventBus,
        stateManager = stateManager,
        stringProvider = stringProvider,
        networkManager = networkManager,
        missionManager = missionManager,
        mapTileLoader = mapTileLoader,
        userDataManager = userDataManager,
        profileManager = droneProfileManager,
        userDataRepository = userDataRepository,
        droneLocationManager = droneLocationManager,
        locationManager = deviceLocationManager,
        windowsState = windowsState,
        collapse3DWhenOnFront = {
            windowsState.value?.state?.toMutableMap()?.let { control ->
                val newState = moveWindowToFront(WindowType.MAP, control)
                postNewWindowState(newState)
            }
        }
    )

    // Unlike the event-bus requests, this also adds a window that is not shown, because a missing
    // position is not FRONT.
    private fun forceMoveWindowToFront(windowType: WindowType) {
        windowsState.value?.state?.toMutableMap()?.let { newState ->
            val previousWindowPosition = newState[windowType]?.position
            if (previousWindowPosition != WindowPosition.FRONT) {
                val modifiedState = moveWindowToFront(windowType, newState)
                postNewWindowState(modifiedState)
                updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
            }
        }
    }

    // A profile change can switch USE_THREE_D on or off, so the 3D window is checked again. Errors
    // are ignored.
    private fun startObservingAppProfileUpdates() {
        addDisposable(
            appSetupManager
                .profilesChangedEventFlow
                .subscribe(
                    {
                        applyThreeDSceneValidity(isDesiredToSee3DScene(stateManager.lastState), false)
                    },
                    {},
                )
        )
    }
}
