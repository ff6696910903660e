/*
 * Keeps the layout of the planner's windows as a map from each window type to its position and
 * mode, and publishes it through windowsState. Button clicks, map-mode events, camera and mission
 * connection flows and state-manager updates each build a new map from the current value. Every
 * change then goes through postNewWindowState, which also posts the before and after change
 * events. While a location is being selected, the layout is saved and later restored. A separate
 * flag keeps a user's full-screen choice from being undone by map-mode changes.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.windowconfiguration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.CancelChoosingArea
import com.garderix.planner.entities.eventbus.UndoRedoHide
import com.garderix.planner.entities.eventbus.UndoRedoShow
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.events.BeforeWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus

internal class WindowConfigurationHandlerImpl(
        private val logger: Logger,
        private val coreApi: CoreApi,
        private val eventBus: DhEventBus,
        private val stateManager: RStateManager
) : RootHandler(eventBus), WindowConfigurationHandler {

    /**
     * Set by onFullScreenOnClick and cleared by onFullScreenOffClick
     * */
    private var explicitFullScreenOn: Boolean = false
    /**
     * Guards enter and exit so each runs once per selection; it also stops
     * applyThreeDSceneValidity from changing the layout while a location is being chosen.
     */
    private var selectingLocationModeOn = false
    /**
     * Snapshot of the layout taken on entering location selection; exitSelectingLocationMode
     * restores it and then clears it back to null.
     */
    private var savedWindowsState: Map<WindowType, WindowState>? = null

    /**
     * Starts from WindowsState.DEFAULT, so the null-value early returns below only happen if the
     * value is later emptied.
     */
    private val windowsState = VolatileMutableLiveData(WindowsState.DEFAULT)
    /**
     * Fed by updateStateButtonsVisibility and also set directly by the undo/redo show and hide
     * events, so whichever posts last wins.
     */
    private val stateButtonsVisible = MutableLiveData<Boolean>()

    init {
        // Button visibility is computed once from the last MapMode before any subscription exists,
        // so it has a value even if no new MapMode arrives.
        val lastMapMode = eventBus.getLastEvent(MapMode::class)
        updateStateButtonsVisibility(lastMapMode)

        startObservingMapModeChanges()
        startObservingStateUpdates()

        startObservingCameraApiConnectionState()
        startObservingMissionApiConnectionState()
        startObservingCancelChoosingAreaEvents()
    }

    /**
     * Each click moves a window one step toward the front: COLLAPSED becomes MINIMIZED in its
     * current slot, MINIMIZED is swapped to the front, and MAXIMIZED is left as it is.
     */
    override fun onExpandWindowClick(windowType: WindowType) {
        val lastWindowsStateConfiguration = windowsState.value?.state?.toMutableMap() ?: return
        val lastState = lastWindowsStateConfiguration[windowType] ?: return
        when (lastState.mode) {
            WindowMode.COLLAPSED -> {
                postNewWindowState(changeWindowMode(windowType, WindowMode.MINIMIZED, lastWindowsStateConfiguration))
            }
            WindowMode.MINIMIZED -> {
                postNewWindowState(moveWindowToFront(windowType, lastWindowsStateConfiguration))
            }
            WindowMode.MAXIMIZED -> {}
        }

        // Recomputed after every click because the buttons depend on whether MAP or THREE_D is
        // MAXIMIZED.
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
    }

    /**
     * Only the mode changes; the window keeps its position, so a collapsed window still holds its
     * slot.
     */
    override fun onCollapseWindowClick(windowType: WindowType) {
        val lastWindowsStateConfiguration = windowsState.value?.state?.toMutableMap() ?: return
        val lastState = lastWindowsStateConfiguration[windowType] ?: return
        lastWindowsStateConfiguration[windowType] = lastState.copy(mode = WindowMode.COLLAPSED)

        postNewWindowState(lastWindowsStateConfiguration)
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
    }

    override fun areStateButtonsVisible(): LiveData<Boolean> = stateButtonsVisible

    override fun getWindowsState(): LiveData<WindowsState> = this.windowsState.asLiveData()

    override fun onFullScreenOnClick() {
        processFullScreenOn(false)
    }

    override fun onFullScreenOffClick() {
        processFullscreenModeOff(false)
    }

    /**
     * Takes a snapshot of the layout, brings MAP to the front in full screen and drops FPV and
     * THREE_D. This way only the map is shown while a location is picked.
     */
    private fun enterSelectingLocationMode() {
        if (selectingLocationModeOn) return
        selectingLocationModeOn = true
        var lastStateWindowsStateConfiguration = windowsState.value?.state ?: return
        saveConfiguration()

        // MAP is moved to the front only when it has no position yet or its position is not at the
        // front.
        if (lastStateWindowsStateConfiguration[WindowType.MAP]?.position != null && lastStateWindowsStateConfiguration[WindowType.MAP]!!.position!!.isAtFront) {
        } else {
            lastStateWindowsStateConfiguration = moveWindowToFront(WindowType.MAP, lastStateWindowsStateConfiguration)
        }

        // A map that has just been moved to the front may be at FRONT rather than FULL_SCREEN, so
        // it is forced to FULL_SCREEN here.
        val newState = lastStateWindowsStateConfiguration.let {
            if (it[WindowType.MAP]?.position != WindowPosition.FULL_SCREEN) changeWindowPosition(
                    WindowType.MAP,
                    WindowPosition.FULL_SCREEN, lastStateWindowsStateConfiguration
            )
            else it
        }.toMutableMap().apply {
            remove(WindowType.FPV)
            remove(WindowType.THREE_D)
        }

        postNewWindowState(newState)
    }

    /**
     * Restores the saved layout. THREE_D is removed if the state manager's last state is empty.
     * Otherwise THREE_D is put back MINIMIZED in SLOT_1, or in SLOT_2 if SLOT_1 is taken. This
     * rebuilds the window that enterSelectingLocationMode removed.
     */
    private fun exitSelectingLocationMode() {
        if (!selectingLocationModeOn) return
        selectingLocationModeOn = false
        // If nothing was saved, the flag is still cleared but no layout is posted.
        val lastStateWindowsStateConfiguration = savedWindowsState ?: return
        val newState = if (stateManager.lastState.isEmpty()) lastStateWindowsStateConfiguration.toMutableMap().apply {
            this.remove(WindowType.THREE_D)
        } else {
            lastStateWindowsStateConfiguration.toMutableMap().apply {
                if (this[WindowType.THREE_D]?.position == null) {
                    val slot1Taken = values.any { it.position == WindowPosition.SLOT_1 }
                    this[WindowType.THREE_D] = WindowState(if (slot1Taken) WindowPosition.SLOT_2 else WindowPosition.SLOT_1, WindowMode.MINIMIZED)
                }
            }
        }

        postNewWindowState(newState)
        // Cleared only after posting, so a later exit without a new entry finds no snapshot.
        savedWindowsState = null
    }

    /**
     * A window moved to the front opens full screen when the user turned full screen on or the
     * window type asks for it by default; otherwise it goes to FRONT.
     */
    private fun getTargetPosition(windowType: WindowType): WindowPosition {
        return if (explicitFullScreenOn || windowType.fullScreenByDefault) WindowPosition.FULL_SCREEN else WindowPosition.FRONT
    }

    private fun startObservingMapModeChanges() {
        // For each MapMode, location selection is entered or left first; full screen then follows
        // the mode's default. After that, the buttons and the THREE_D window are updated, and the
        // THREE_D update runs last because it is skipped while selecting.
        disposables.add(eventBus.getEvents(MapMode::class).subscribe {
            if (it.isSelectingLocation()) {
                enterSelectingLocationMode()
            } else {
                exitSelectingLocationMode()
            }

            if (it.isFullScreenByDefault) {
                if (!windowsState.nonNullableValue.isFullscreen) {
                    processFullScreenOn(true)
                }
            } else {
                if (windowsState.nonNullableValue.isFullscreen) {
                    processFullscreenModeOff(true)
                }
            }

            updateStateButtonsVisibility(it)
            applyThreeDSceneValidity(stateManager.lastState.isNotEmpty)
        })

        // exitSelectingLocationMode returns early once the flag is off, so a second subscriber to
        // this event makes no further change.
        disposables.add(eventBus.getEvents(CancelChoosingArea::class).subscribe {
            exitSelectingLocationMode()
        })

        listenToUndoRedoEvents()
    }

    /**
     * The system flag tells map-mode requests apart from user clicks; only a user click marks full
     * screen as explicit. The first window at FRONT becomes FULL_SCREEN. If no window is at FRONT,
     * nothing is posted, but a user click still sets the flag.
     */
    private fun processFullScreenOn(system: Boolean) {
        val newState = windowsState.value?.state?.toMutableMap() ?: return
        if (!system) {
            explicitFullScreenOn = true
        }
        val lastStateItemAtFront = newState.entries.find { it.value.position == WindowPosition.FRONT } ?: return
        newState[lastStateItemAtFront.key] = lastStateItemAtFront.value.copy(position = WindowPosition.FULL_SCREEN)
        this.postNewWindowState(newState)
    }

    /**
     * The reverse of processFullScreenOn: the first FULL_SCREEN window returns to FRONT, and a
     * user click clears the explicit flag.
     */
    private fun processFullscreenModeOff(system: Boolean) {
        if (system && explicitFullScreenOn) {
            // Fullscreen was turned on explicitly by the user
            return
        }
        val newState = windowsState.value?.state?.toMutableMap() ?: return
        if (!system) {
            explicitFullScreenOn = false
        }
        val lastStateItemAtPosition = newState.entries.find { it.value.position == WindowPosition.FULL_SCREEN } ?: return
        newState[lastStateItemAtPosition.key] = lastStateItemAtPosition.value.copy(position = WindowPosition.FRONT)
        postNewWindowState(newState)
    }

    /**
     * Returns a changed copy; if the window type is missing, the input map is returned unchanged,
     * so postNewWindowState sees no change and posts nothing.
     */
    private fun changeWindowMode(
            windowType: WindowType,
            newMode: WindowMode,
            lastWindowsStateConfiguration: Map<WindowType, WindowState>
    ): Map<WindowType, WindowState> {
        val newState = lastWindowsStateConfiguration.toMutableMap()
        val map = lastWindowsStateConfiguration[windowType]?.copy(mode = newMode)
                ?: return lastWindowsStateConfiguration
        newState[windowType] = map
        return newState
    }

    /**
     * Works the same way as changeWindowMode, but replaces the position and keeps the mode.
     */
    private fun changeWindowPosition(
            windowType: WindowType,
            newPosition: WindowPosition,
            lastWindowsStateConfiguration: Map<WindowType, WindowState>
    ): Map<WindowType, WindowState> {
        val newState = lastWindowsStateConfiguration.toMutableMap()
        val map = lastWindowsStateConfiguration[windowType]?.copy(position = newPosition)
                ?: return lastWindowsStateConfiguration
        newState[windowType] = map
        return newState
    }

    /**
     * THREE_D is shown only while the planner state is non-empty. It is added to a free slot when
     * it is valid and missing, and hidden when it is invalid and present; otherwise nothing
     * changes.
     */
    private fun applyThreeDSceneValidity(validMap: Boolean) {
        if (selectingLocationModeOn) return
        val threeDModelWindowState = windowsState.value?.state?.get(WindowType.THREE_D)
        if (validMap) {
            if (threeDModelWindowState == null) {
                pushToFreeSlot(WindowType.THREE_D)
            }
        } else {
            if (threeDModelWindowState == null) {
                return
            }
            hideWindow(WindowType.THREE_D)
        }
    }

    /**
     * A map mode without state buttons always hides them. Otherwise they show only when MAP or
     * THREE_D is MAXIMIZED and no mission is executing. A disconnected mission API counts as Idle.
     * A null mapMode skips the first check.
     */
    private fun updateStateButtonsVisibility(mapMode: MapMode?) {
        if (mapMode != null && !mapMode.isWithStateButtons()) {
            stateButtonsVisible.postValue(false)
            return
        }
        val windowsState = windowsState.value?.state ?: return

        val missionExecutionState =
                (coreApi.missionApi as? MissionApiConnectionState.MissionApiConnected)?.api?.getDataApi()?.currentMissionExecutionState
                        ?: MissionExecutionState.Idle

        val newValue = (windowsState[WindowType.MAP]?.mode == WindowMode.MAXIMIZED
                || windowsState[WindowType.THREE_D]?.mode == WindowMode.MAXIMIZED
                ) && missionExecutionState !is MissionExecutionState.Executing

        stateButtonsVisible.postValue(newValue)
    }

    private fun listenToUndoRedoEvents() {
        disposables.add(eventBus.getEvents(UndoRedoShow::class).subscribe {
            stateButtonsVisible.postValue(true)
        })
        disposables.add(eventBus.getEvents(UndoRedoHide::class).subscribe {
            stateButtonsVisible.postValue(false)
        })
    }

    /**
     * Posting a map equal to the current one does nothing, so no events fire. Otherwise
     * BeforeWindowsStateChange is posted right away. AfterWindowsStateChange is posted from the
     * callback carried inside the new WindowsState.
     */
    private fun postNewWindowState(newWindowsState: Map<WindowType, WindowState>) {
        if (newWindowsState == windowsState.value?.state) return
        windowsState.postValue(WindowsState(newWindowsState, {
            eventBus.postEvent(AfterWindowsStateChange(newWindowsState))
        }))
        eventBus.postEvent(BeforeWindowsStateChange(newWindowsState))
    }

    /**
     * MAP is never hidden. If the removed window was at FRONT or FULL_SCREEN, MAP is brought to
     * the front. For example, with THREE_D at FRONT, MAP in SLOT_1 and FPV in SLOT_2, hiding
     * THREE_D puts MAP at the front, which frees SLOT_1, and FPV then moves from SLOT_2 up to
     * SLOT_1.
     */
    private fun hideWindow(windowType: WindowType) {
        if (windowType == WindowType.MAP) return
        var lastWindowsStateConfiguration = windowsState.value?.state?.toMutableMap() ?: return
        val lastState = lastWindowsStateConfiguration[windowType] ?: return
        val atFront = lastState.position == WindowPosition.FRONT || lastState.position == WindowPosition.FULL_SCREEN

        lastWindowsStateConfiguration.remove(windowType)

        if (atFront) lastWindowsStateConfiguration =
                moveWindowToFront(WindowType.MAP, lastWindowsStateConfiguration).toMutableMap()

        // The window in slot 2 moves up when slot 1 is free
        val slot2State = lastWindowsStateConfiguration.entries.find { it.value.position == WindowPosition.SLOT_2 }
        if (slot2State != null) {
            if (lastWindowsStateConfiguration.values.find { it.position == WindowPosition.SLOT_1 } == null) {
                lastWindowsStateConfiguration[slot2State.key] = slot2State.value.copy(position = WindowPosition.SLOT_1)
            }
        }

        postNewWindowState(lastWindowsStateConfiguration)
    }

    /**
     * The window always goes in MINIMIZED, in SLOT_2 if any window holds SLOT_1 and in SLOT_1
     * otherwise. Any existing entry for that type is replaced.
     */
    private fun pushToFreeSlot(windowType: WindowType) {
        val lastWindowsStateConfiguration = windowsState.value?.state?.toMutableMap() ?: return
        val slot1Window = lastWindowsStateConfiguration.values.find { it.position == WindowPosition.SLOT_1 } != null

        if (slot1Window) {
            lastWindowsStateConfiguration[windowType] = WindowState(WindowPosition.SLOT_2, WindowMode.MINIMIZED)
        } else {
            lastWindowsStateConfiguration[windowType] = WindowState(WindowPosition.SLOT_1, WindowMode.MINIMIZED)
        }

        postNewWindowState(lastWindowsStateConfiguration)
    }

    private fun saveConfiguration() {
        this.savedWindowsState = windowsState.value?.state
    }

    private fun startObservingCancelChoosingAreaEvents() {
        disposables.add(eventBus.getEvents(CancelChoosingArea::class).subscribe {
            exitSelectingLocationMode()
        })
    }

    /**
     * The current camera state is handled first, so an already connected camera gets its FPV
     * window before the flow emits. A flow error hides FPV.
     */
    private fun startObservingCameraApiConnectionState() {
        processNewCameraApiConnectionState(coreApi.cameraApi)

        disposables.add(coreApi.cameraApiFlow.subscribe({
            processNewCameraApiConnectionState(it)
        }, {
            hideWindow(WindowType.FPV)
        }))
    }

    /**
     * A null connection state leaves the layout as it is; a connected camera adds FPV, and any
     * other state hides it.
     */
    private fun processNewCameraApiConnectionState(connectionState: CameraApiConnectionState?) {
        if (connectionState == null) {
            return
        }

        if (connectionState is CameraApiConnectionState.CameraApiConnected) {
            pushToFreeSlot(WindowType.FPV)
        } else {
            hideWindow(WindowType.FPV)
        }
    }

    private fun startObservingMissionApiConnectionState() {
        disposables.add(coreApi.missionApiFlow.subscribe({
            onNewMissionApiConnectionState(it)
        }, {
            updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
        }))
    }

    /**
     * The execution-state subscription is stored under the "MISSION" key, and that key is reset
     * when the API is not connected. Button visibility follows the mission as it starts and stops
     * executing.
     */
    private fun onNewMissionApiConnectionState(state: MissionApiConnectionState) {
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
        if (state is MissionApiConnectionState.MissionApiConnected) {
            val disposable = state.api.getDataApi().getMissionExecutionStateFlow().subscribe {
                onNewMissionExecutionState(it)
            }
            addReusableDisposable(disposable, "MISSION")
        } else {
            resetReusableDisposables("MISSION")
        }
    }

    private fun onNewMissionExecutionState(state: MissionExecutionState) {
        updateStateButtonsVisibility(eventBus.getLastEvent(MapMode::class))
    }

    /**
     * The current state is applied once before subscribing, so THREE_D matches the planner state
     * from the start.
     */
    private fun startObservingStateUpdates() {
        applyThreeDSceneValidity(stateManager.lastState.isNotEmpty)
        disposables.add(stateManager.state.subscribe {
            applyThreeDSceneValidity(it.isNotEmpty())
        })
    }

    /**
     * Swaps windowType with the window that is at the front. The old front window takes
     * windowType's previous position, or SLOT_1 or SLOT_2 when windowType had no entry, and
     * becomes MINIMIZED. windowType becomes MAXIMIZED at the target position. For example, with
     * MAP at FRONT and FPV in SLOT_1, moving FPV gives MAP in SLOT_1, MINIMIZED, and FPV at FRONT,
     * MAXIMIZED.
     */
    private fun moveWindowToFront(
            windowType: WindowType,
            lastWindowsStateConfiguration: Map<WindowType, WindowState>
    ): Map<WindowType, WindowState> {
        val fullScreenMustBe = getTargetPosition(windowType)
        // With no windows at all, the result holds only windowType, at its target position.
        if (lastWindowsStateConfiguration.isEmpty()) {
            return mapOf(windowType to WindowState(fullScreenMustBe, WindowMode.MAXIMIZED))
        }

        val position = lastWindowsStateConfiguration[windowType]?.position
            ?: if (lastWindowsStateConfiguration.size == 1) WindowPosition.SLOT_1 else WindowPosition.SLOT_2

        val frontWindow = lastWindowsStateConfiguration.entries.find { it.value.position.isAtFront }?.key
        val newState = lastWindowsStateConfiguration.toMutableMap().apply {
            if (frontWindow != null) {
                this[frontWindow] = WindowState(position, WindowMode.MINIMIZED)
            }

            this[windowType] = WindowState(fullScreenMustBe, WindowMode.MAXIMIZED)
        }
        return newState
    }
}
