/*
 * Keeps the map screen's mission-editing state and turns user actions into new MissionState and
 * MapOverlayState values: which mission is selected, which dialog or menu is open, and whether
 * waypoint moving or rotating is on. Opening a dialog posts a Visible state filled with current
 * values. Applying it reads that state, hides the dialog, rewrites waypoints of the selected
 * mission, stores the result in currentMissionState, reports it through onMissionStateUpdated,
 * then redraws through MissionDrawer as clean, display, reselect. Waypoint and mission clicks do
 * not change the selection directly; they post MapMode events on the event bus, which come back
 * through setMissionEditingModOn or setEditingWaypointsModOn. selectedMission is held here while
 * the waypoint selection itself is read from MissionDrawer.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.area.MarkerType
import com.garderix.core.common.entities.area.round
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalPitch
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.core.common.entities.waypoints.WaypointRegular
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.common.utils.NumberUtils
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.planner.R
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.AltitudeDialogState
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.AltitudeDialogState.AltitudeDialogNotVisible
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.AltitudeDialogState.AltitudeDialogVisible
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.MissionNameDialogState
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.MissionNameDialogState.MissionNameDialogNotVisible
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.MissionNameDialogState.MissionNameDialogVisible
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.RangeDialogState
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.RangeDialogState.RangeDialogNotVisible
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.RangeDialogState.RangeDialogVisible
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler.VisibleMissionMenuType
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.drawer.MissionDrawer
import com.garderix.planner.services.eventbus.DhEventBus

/**
 * Handler behind the mission overlay. It owns no map rendering itself: every overlay change goes
 * out through onNewMapOverlayState, every mission change through onMissionStateUpdated, and the
 * latest overlay, theme and map mode are pulled through the provider lambdas at the moment they
 * are needed. onExitEditing is called when leaving editing with no waypoints selected, and
 * onEditingFinished after a mission is deleted.
 */
class MapMissionOverlayHandlerImpl(
    private val eventBus: DhEventBus,
    private val onExitEditing: () -> Unit,
    currentMissionState: MissionState,
    private val onNewMapOverlayState: (MapOverlayState) -> Unit,
    private val onMissionStateUpdated: (MissionState) -> Unit,
    private val mapModeProvider: () -> MapMode,
    private val mapOverlayStateProvider: () -> MapOverlayState,
    private val mapThemeProvider: () -> MapTheme,
    private val onMissionClickSkipped: (Position2d) -> Unit,
    private val stringProvider: StringProvider,
    private val onEditingFinished: () -> Unit
) : RootHandler(eventBus), MapMissionOverlayHandler {

    /**
     * Whole set of missions as this handler last knew it. Readable from outside but replaced only
     * here, either by setMissionState or by each edit that stores an updated mission.
     */
    override var currentMissionState: MissionState = currentMissionState
        private set

    /**
     * Mission currently open for editing, or null when none is. Almost every action returns early
     * when this is null, so clearing it effectively disables the editing actions until a MapMode
     * event selects a mission again.
     */
    private var selectedMission: Mission? = null

    /**
     * Altitude dialog shared by the per-waypoint and whole-mission altitude actions; the Visible
     * variant carries the values that onApplyDialogAltitude reads back.
     */
    private val _waypointAltitudeDialogState =
        VolatileMutableLiveData<AltitudeDialogState>(AltitudeDialogNotVisible)
    override val waypointAltitudeDialogState get() = _waypointAltitudeDialogState.asLiveData()

    /**
     * Gimbal pitch dialog, used for both selected waypoints and the whole mission; the range
     * offered is -90 to 30 in steps of 1.
     */
    private val _gimbalDialogState =
        VolatileMutableLiveData<RangeDialogState>(RangeDialogNotVisible)
    override val gimbalDialogState get() = _gimbalDialogState.asLiveData()

    /**
     * Yaw dialog, used for both selected waypoints and the whole mission; the range offered is 0
     * to 360 in steps of 1.
     */
    private val _yawDialogState =
        VolatileMutableLiveData<RangeDialogState>(RangeDialogNotVisible)
    override val yawDialogState get() = _yawDialogState.asLiveData()

    private val _missionNameDialogState =
        VolatileMutableLiveData<MissionNameDialogState>(MissionNameDialogNotVisible)
    override val missionNameDialogState get() = _missionNameDialogState.asLiveData()

    /**
     * Which settings menu is open. At most one is shown at a time, and NONE means all are closed.
     */
    private val _visibleMissionMenuType =
        VolatileMutableLiveData(VisibleMissionMenuType.NONE)
    override val visibleMissionMenuType get() = _visibleMissionMenuType.asLiveData()

    private val _isMissionLassoToolActivated = VolatileMutableLiveData(false)
    override val isMissionLassoToolActivated get() = _isMissionLassoToolActivated.asLiveData()

    /**
     * Whether selected waypoints can be dragged. The type is nullable, and readers treat null as
     * off.
     */
    private val _isMovingWaypointOn = VolatileMutableLiveData<Boolean?>()

    /**
     * Whether selected waypoints can be rotated. Kept opposite to moving: turning one on posts
     * false for the other.
     */
    private val _isRotatingWaypointOn = VolatileMutableLiveData<Boolean?>()

    /**
     * Waypoints offered when several share one marker, as pairs of waypoint id and display label;
     * null hides the dialog.
     */
    private val _isSelectWaypointDialogVisible =
        MutableLiveData<List<Pair<Int, String>>?>()
    override val isSelectWaypointDialogVisible: LiveData<List<Pair<Int, String>>?>
        get() = _isSelectWaypointDialogVisible

    /**
     * Chain variant of moving, only reachable while moving is already on with more than one
     * waypoint selected.
     */
    private val _isMoveChainOn = VolatileMutableLiveData<Boolean?>()
    override val isMoveChainOn get() = _isMoveChainOn.asLiveData()

    private val _isRotateChainOn = VolatileMutableLiveData<Boolean?>()
    override val isRotateChainOn get() = _isRotateChainOn.asLiveData()

    /**
     * Drawer that renders missions and holds the waypoint selection. Its callbacks route map
     * clicks back into this handler. When it edits the plan itself, the mission is swapped in by
     * deleting and re-adding it under the same id, and the state is reported only when it asks for
     * that with updateState.
     */
    private val missionDrawer = MissionDrawer(
        eventBus = eventBus,
        onMissionClick = { guid, position -> onMissionClick(guid, position) },
        onNewMapOverlayState = onNewMapOverlayState,
        getSelectedMission = { selectedMission },
        onDronePlanUpdated = { mission, updateState ->
            selectedMission = mission
            this.currentMissionState = this.currentMissionState
                .deleteMission(mission.missionId)
                .addMission(mission)
            if (updateState) onMissionStateUpdated(this.currentMissionState)
        },
        mapOverlayStateProvider = mapOverlayStateProvider,
        mapThemeProvider = mapThemeProvider,
        onMarkerClick = { onMarkerClick(it) }
    )

    /**
     * Rotate button visibility is decided by the drawer, not by this handler.
     */
    override val isRotateButtonVisible get() = missionDrawer.isRotateButtonVisible

    /**
     * Starts with the waypoint picker hidden, no menu open and all move and rotate flags off.
     */
    init {
        _isSelectWaypointDialogVisible.postValue(null)
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        resetToolbarToDefault()
    }

    /**
     * Puts the move, rotate and both chain flags back to false without touching the overlay; the
     * drawer's drag and rotation settings are left as they are.
     */
    override fun resetToolbarToDefault() {
        _isMoveChainOn.postValue(false)
        _isRotateChainOn.postValue(false)
        _isMovingWaypointOn.postValue(false)
        _isRotatingWaypointOn.postValue(false)
    }

    //***************************//
    //          ALTITUDE         //
    //***************************//

    override fun onAltitudeDialogStateUpdated(dialogData: AltitudeDialogData) {
        // Each change in the dialog is posted back as a new Visible state, so the value applied
        // later is the last one the user entered.
        _waypointAltitudeDialogState.postValue(AltitudeDialogVisible(dialogData))
    }

    override fun onDismissDialogAltitude() {
        _waypointAltitudeDialogState.postValue(AltitudeDialogNotVisible)
    }

    /**
     * Applies the altitude dialog to the selected waypoints, or to every waypoint of the plan when
     * none are selected. A null state returns before hiding; otherwise the dialog is hidden even
     * if it was not visible or no mission is selected.
     */
    override fun onApplyDialogAltitude() {
        val dialogState = _waypointAltitudeDialogState.value ?: return
        _waypointAltitudeDialogState.postValue(AltitudeDialogNotVisible)
        if (dialogState !is AltitudeDialogVisible) return
        val mission = selectedMission ?: return

        var waypoints = mission.dronePlan.waypoints
        val interestingIds = getSelectedWaypoints().map { it.id }
        // An empty selection means the whole plan. Even then interestingIds stays empty, so the
        // redraw below reselects no waypoints.
        val interestingWaypoints = if (interestingIds.isEmpty()) waypoints.waypointsList
        else getSelectedWaypoints()
        val updatedWaypoints = dialogState.dialogData.let { dialogData ->
            if (dialogData.relativeModeOn) {
                // Relative mode adds relativeValue to each waypoint's own altitude, so 50 and 80
                // with +10 give 60 and 90. The limits passed are 2.0 as the lower limit for a
                // liftoff waypoint, -200.0 for any other, and 1500.0 as the upper.
                interestingWaypoints.map { wp ->
                    val newAltitude = NumberUtils.minMaxBounds(
                        wp.position.altitude + dialogData.relativeValue,
                        if (wp.isLiftoff) 2.0 else -200.0,
                        1500.0
                    )
                    wp.replaceAltitude(newAltitude)
                }
            } else {
                // Absolute mode gives every affected waypoint the same absoluteValue, under the
                // same lower and upper limits as relative mode.
                interestingWaypoints.map { wp ->
                    val newAltitude = NumberUtils.minMaxBounds(
                        dialogData.absoluteValue,
                        if (wp.isLiftoff) 2.0 else -200.0,
                        1500.0
                    )
                    wp.replaceAltitude(newAltitude)
                }
            }
        }

        // Each updated waypoint is folded back into the full list one at a time, so waypoints
        // outside the selection keep their values.
        updatedWaypoints.forEach { waypoints = waypoints.replaceWaypoint(it) }
        val updatedMission = mission.replaceDronePlan(mission.dronePlan.replaceWaypointList(waypoints))
        selectedMission = updatedMission
        currentMissionState = currentMissionState.addMission(updatedMission)
        onMissionStateUpdated(currentMissionState)

        // The selected mission's drawing is cleared and drawn again from the updated mission. The
        // same waypoint ids are then reselected, so the selection survives the redraw.
        val newState = missionDrawer.cleanSelectedMission(mapOverlayStateProvider())
            .let { missionDrawer.displayMission(it, updatedMission) }
            .let { missionDrawer.setMissionSelected(it, updatedMission, interestingIds) }
        onNewMapOverlayState(newState)
    }

    //***************************//
    //          GIMBAL           //
    //***************************//

    override fun onGimbalDialogStateUpdated(value: Float) {
        // Re-posts the gimbal dialog with the new value while keeping its -90 to 30 range.
        _gimbalDialogState.postValue(
            RangeDialogVisible(
                RangeDialogData(
                    value = value,
                    min = -90f,
                    max = 30f,
                    increment = 1f
                )
            )
        )
    }

    override fun onDismissDialogGimbal() {
        _gimbalDialogState.postValue(RangeDialogNotVisible)
    }

    /**
     * Applies one gimbal pitch to the selected waypoints, or to all of them when none are
     * selected. The dialog is hidden before the mission check, so it closes even when nothing is
     * applied.
     */
    override fun onApplyDialogGimbal() {
        val dialogState = _gimbalDialogState.value
        _gimbalDialogState.postValue(RangeDialogNotVisible)
        val mission = selectedMission ?: return
        if (dialogState is RangeDialogVisible) {
            var waypoints = mission.dronePlan.waypoints
            val interestingIds = getSelectedWaypoints().map { it.id }
            val interestingWaypoints = if (interestingIds.isEmpty()) waypoints.waypointsList
            else getSelectedWaypoints()
            // Only WaypointRegular gets a new pitch; liftoff, landing and other kinds pass through
            // unchanged. GimbalList.build is given a single pitch, so one orientation is applied
            // to each regular waypoint.
            val updatedWaypoints = interestingWaypoints.map { wp ->
                when (wp) {
                    is WaypointRegular -> wp.replaceGimbalOrientations(
                        GimbalList.build(
                            GimbalPitch(dialogState.dialogData.value)
                        )
                    )
                    else -> wp
                }
            }

            updatedWaypoints.forEach { waypoints = waypoints.replaceWaypoint(it) }
            val updatedMission = mission.replaceDronePlan(mission.dronePlan.replaceWaypointList(waypoints))
            selectedMission = updatedMission
            currentMissionState = currentMissionState.addMission(updatedMission)
            onMissionStateUpdated(currentMissionState)

            // Redraw order matches the altitude apply: clean, display the updated mission, then
            // reselect the same waypoint ids.
            val newState = missionDrawer.cleanSelectedMission(mapOverlayStateProvider())
                .let { missionDrawer.displayMission(it, updatedMission) }
                .let { missionDrawer.setMissionSelected(it, updatedMission, interestingIds) }
            onNewMapOverlayState(newState)
        }
    }

    //***************************//
    //          YAW              //
    //***************************//

    override fun onYawDialogStateUpdated(value: Float) {
        // Re-posts the yaw dialog with the new value while keeping its 0 to 360 range.
        _yawDialogState.postValue(
            RangeDialogVisible(
                RangeDialogData(
                    value = value,
                    min = 0f,
                    max = 360f,
                    increment = 1f
                )
            )
        )
    }

    override fun onDismissDialogYaw() {
        _yawDialogState.postValue(RangeDialogNotVisible)
    }

    /**
     * Applies one yaw to the selected waypoints, or to the whole plan when none are selected. Only
     * WaypointRegular gets replaceMidYaw; other kinds are kept as they are.
     */
    override fun onApplyDialogYaw() {
        val dialogState = _yawDialogState.value
        _yawDialogState.postValue(RangeDialogNotVisible)
        val mission = selectedMission ?: return
        if (dialogState is RangeDialogVisible) {
            var waypoints = mission.dronePlan.waypoints
            val interestingIds = getSelectedWaypoints().map { it.id }
            val interestingWaypoints = if (interestingIds.isEmpty()) waypoints.waypointsList
            else getSelectedWaypoints()
            val updatedWaypoints = interestingWaypoints.map { wp ->
                when (wp) {
                    is WaypointRegular -> wp.replaceMidYaw(Yaw(dialogState.dialogData.value))
                    else -> wp
                }
            }

            updatedWaypoints.forEach { waypoints = waypoints.replaceWaypoint(it) }
            val updatedMission = mission.replaceDronePlan(
                mission.dronePlan.replaceWaypointList(waypoints)
            )
            selectedMission = updatedMission
            currentMissionState = currentMissionState.addMission(updatedMission)
            onMissionStateUpdated(currentMissionState)

            val newState = missionDrawer.cleanSelectedMission(mapOverlayStateProvider())
                .let { missionDrawer.displayMission(it, updatedMission) }
                .let { missionDrawer.setMissionSelected(it, updatedMission, interestingIds) }
            onNewMapOverlayState(newState)
        }
    }

    //***************************//
    //          MISSION NAME     //
    //***************************//

    override fun onDialogMissionNameUpdated(name: String) {
        // Each edit to the name field re-posts the Visible state, so apply uses the latest text.
        _missionNameDialogState.postValue(
            MissionNameDialogVisible(name)
        )
    }

    override fun onDismissDialogSetMissionName() {
        _missionNameDialogState.postValue(MissionNameDialogNotVisible)
    }

    /**
     * Renames the selected mission to the name held by the dialog. Unlike the other apply actions,
     * it checks the mission before hiding, so with no mission selected the dialog state is left as
     * it was. The overlay is not redrawn here.
     */
    override fun onApplyDialogSetMissionName() {
        val mission = selectedMission ?: return
        val dialogState = _missionNameDialogState.value
        _missionNameDialogState.postValue(MissionNameDialogNotVisible)
        if (dialogState is MissionNameDialogVisible) {
            val updatedMission = mission.replaceName(dialogState.name)
            this.selectedMission = updatedMission
            currentMissionState = currentMissionState.addMission(updatedMission!!)
            onMissionStateUpdated(currentMissionState)
        }
    }

    /**
     * Closes the menu and opens the name dialog filled with the selected mission's name, or with
     * an empty name when none is selected.
     */
    override fun onSetMissionNameClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        _missionNameDialogState.postValue(
            MissionNameDialogVisible(selectedMission?.missionName ?: "")
        )
    }


    //***************************//
    //          SELECT WAYPOINT  //
    //***************************//

    override fun onDirectAtPoiClick() {}

    /**
     * Exposes the mission under edit; it is null outside mission editing.
     */
    override fun getSelectedMission(): Mission? = selectedMission

    /**
     * Replaces the whole mission state and drops the selection, because the previously selected
     * mission may not be in the new state.
     */
    override fun setMissionState(missionState: MissionState) {
        currentMissionState = missionState
        selectedMission = null
    }

    /**
     * Called when the user picks one entry from the shared-marker dialog. The dialog is hidden
     * first, then the chosen waypoint is handed to the drawer. An unknown id or missing mission
     * only hides the dialog.
     */
    override fun onWaypointSelected(id: Int) {
        _isSelectWaypointDialogVisible.postValue(null)
        val dronePlan = selectedMission ?: return
        val chosenWaypoint = dronePlan.dronePlan.waypoints.getWaypoint(id) ?: return
        missionDrawer.addChosenMarker(chosenWaypoint)
    }

    /**
     * Hides the shared-marker dialog without choosing a waypoint.
     */
    override fun onDismissDialogSelectWaypoint() {
        _isSelectWaypointDialogVisible.postValue(null)
    }

    //***************************//
    //          WPS MENU         //
    //***************************//

    override fun onExitEditingClick() {
        // With no waypoints selected this leaves editing altogether. Otherwise it only leaves
        // waypoint editing: the overlay is reset and a MissionEditing event keeps the same mission
        // open.
        if (missionDrawer.getSelectedWaypoints().isEmpty()) {
            onExitEditing()
        } else {
            val mapOverlayState = mapOverlayStateProvider()
            val newMapOverlayState = setEditingWaypointsModOff(mapOverlayState)
            onNewMapOverlayState(newMapOverlayState)
            selectedMission?.let { dronePlan ->
                eventBus.postEvent(MapMode::class, MapMode.MissionEditing(dronePlan.missionGuid))
            }
        }
    }

    /**
     * Removes the selected waypoints, never the liftoff or landing ones. If only two waypoints
     * would remain, the mission is deleted instead. For example, liftoff, two regular waypoints
     * and landing with both regulars selected leaves two, so the whole mission goes.
     */
    override fun onDeleteWaypointClick() {
        val dronePlan = selectedMission ?: return
        val updatedWaypointsList = dronePlan.dronePlan.waypoints.waypoints.filterNot {
            it.id in getSelectedWaypointIds() && !it.isLanding && !it.isLiftoff
        }
        // The return passes control to onDeleteMissionClick, so nothing below runs in that case.
        if (updatedWaypointsList.size == 2) return onDeleteMissionClick()

        // update drone plan
        selectedMission = dronePlan.replaceDronePlan(
            dronePlan.dronePlan.replaceWaypointList(
                WaypointList.Builder()
                    .addAll(updatedWaypointsList)
                    .build()
            )
        )
        // Adding the mission under its existing id puts the shortened plan into the state. The
        // overlay is redrawn by the MissionEditing event posted next rather than here.
        currentMissionState = currentMissionState.addMission(selectedMission!!)
        onMissionStateUpdated(currentMissionState)

        // send change to MapMode.MissionEditing
        val missionGuid = selectedMission?.missionGuid ?: return
        eventBus.postEvent(MapMode::class, MapMode.MissionEditing(missionGuid))
    }

    /**
     * Deletes the selected mission from the state, clears the selection, removes it from the
     * overlay, turns mission editing off and then reports that editing has finished. With no
     * mission selected it does nothing.
     */
    override fun onDeleteMissionClick() {
        val missionId = selectedMission?.missionId ?: return
        currentMissionState = currentMissionState.deleteMission(missionId)
        onMissionStateUpdated(currentMissionState)
        selectedMission = null
        val newMapOverlayState = mapOverlayStateProvider().let {
            missionDrawer.deleteSelectedMission(it)
        }.let {
            missionDrawer.setEditingMissionsOff(it)
        }

        onNewMapOverlayState(newMapOverlayState)
        onEditingFinished()
    }

    /**
     * Toggles the waypoint menu that fits the selection. A liftoff or landing waypoint anywhere in
     * the selection wins, so a liftoff plus three regulars opens LIFTOFF_LANDING. Otherwise one
     * waypoint opens SINGLE_WAYPOINT and more than one opens MULTI_WAYPOINTS.
     */
    override fun onWaypointSettingsClick() {
        _visibleMissionMenuType.postValue(
            when {
                getSelectedWaypoints().any { it.isLanding || it.isLiftoff } -> {
                    getSwitchedWaypointSettingsMenu(VisibleMissionMenuType.LIFTOFF_LANDING)
                }
                // The return inside the postValue argument leaves the whole function, so an empty
                // selection posts nothing.
                getSelectedWaypoints().size == 0 -> return
                getSelectedWaypoints().size == 1 -> getSwitchedWaypointSettingsMenu(VisibleMissionMenuType.SINGLE_WAYPOINT)
                else -> getSwitchedWaypointSettingsMenu(VisibleMissionMenuType.MULTI_WAYPOINTS)
            }
        )
    }

    /**
     * Clicking the button of the menu already shown closes it. If SINGLE_WAYPOINT is open and
     * asked for again, the result is NONE; a different menu replaces it.
     */
    private fun getSwitchedWaypointSettingsMenu(menu: VisibleMissionMenuType) = menu.let {
        if (_visibleMissionMenuType.value == it) {
            VisibleMissionMenuType.NONE
        } else {
            it
        }
    }

    override fun onCloseWaypointMenuClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
    }

    /**
     * Opens the altitude dialog in absolute mode, filled with the first selected waypoint's
     * altitude and a zero relative offset. With nothing selected, only the menu closes.
     */
    override fun onSetWaypointAltitudeClick() {
        onCloseWaypointMenuClick()
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            _waypointAltitudeDialogState.postValue(
                AltitudeDialogVisible(
                    AltitudeDialogData(
                        relativeModeOn = false,
                        absoluteValue = selectedWaypoints.first().position.altitude,
                        relativeValue = 0.0
                    )
                )
            )
        }
    }

    /**
     * The gimbal dialog opens only when at least one REGULAR waypoint is selected, filled with
     * their average pitch. For example, pitches of -90 and -30 give -60.0.
     */
    override fun onSetWaypointGimbalClick() {
        onCloseWaypointMenuClick()
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.any { it.type == WaypointType.REGULAR }) {
            _gimbalDialogState.postValue(
                RangeDialogVisible(
                    RangeDialogData(
                        value = calculateAverageGimbalPitch(selectedWaypoints),
                        min = -90f,
                        max = 30f,
                        increment = 1f
                    )
                )
            )
        }
    }

    /**
     * Yaw cannot be set when a liftoff or landing waypoint is selected. In either case a message
     * is posted and no dialog opens; otherwise the dialog starts at the average yaw of the REGULAR
     * waypoints.
     */
    override fun onSetWaypointYawClick() {
        onCloseWaypointMenuClick()
        val selectedWaypoints = getSelectedWaypoints()

        if (selectedWaypoints.any { it.isLiftoff }) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cannot_set_yaw_on_liftoff)))
            return
        }

        if (selectedWaypoints.any { it.isLanding }) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cannot_set_yaw_on_liftoff)))
            return
        }

        if (selectedWaypoints.isNotEmpty())
            _yawDialogState.postValue(
                RangeDialogVisible(
                    RangeDialogData(
                        value = calculateAverageYaw(selectedWaypoints),
                        min = 0f,
                        max = 360f,
                        increment = 1f
                    )
                )
            )
    }

    /**
     * Averages the clockwise-from-north degrees over the REGULAR waypoints only, then applies
     * round(1). For example, 90 and 180 give 135.0.
     */
    private fun calculateAverageYaw(waypoints: List<Waypoint>): Float {
        val waypointsWithYaw = waypoints.filter { it.type == WaypointType.REGULAR }
        return waypointsWithYaw.map { it.midYaw.clockwiseFromNorthDegrees }.sum().div(waypointsWithYaw.size).round(1).toFloat()
    }

    /**
     * Averages the pitch of each REGULAR waypoint's first gimbal orientation, then applies
     * round(1); other waypoint kinds are not counted in the sum or the divisor.
     */
    private fun calculateAverageGimbalPitch(waypoints: List<Waypoint>): Float {
        val waypointsWithGimbalPitch = waypoints.filter { it.type == WaypointType.REGULAR }
        return waypointsWithGimbalPitch.sumOf { it.gimbalOrientations.first().pitch.pitchDegrees }.div(waypointsWithGimbalPitch.size).round(1).toFloat()
    }

    //*************************//
    //          MISSION        //
    //*************************//

    override fun onMissionSettingsClick() {
        // Opening or closing the mission menu always turns the lasso off first, then toggles the
        // MISSION menu.
        postIsMissionLassoToolActivated(false)
        if (_visibleMissionMenuType.value == VisibleMissionMenuType.MISSION) {
            _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        } else {
            _visibleMissionMenuType.postValue(VisibleMissionMenuType.MISSION)
        }
    }

    override fun onCloseMissionMenuClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
    }

    /**
     * Opens the altitude dialog for the whole mission, filled with its average altitude in
     * absolute mode. With no waypoints selected, the apply step then affects every waypoint.
     */
    override fun onSetMissionAltitudeClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        val mission = selectedMission ?: return
        _waypointAltitudeDialogState.postValue(
            AltitudeDialogVisible(
                AltitudeDialogData(
                    relativeModeOn = false,
                    absoluteValue = mission.missionAverageAltitudeMeters,
                    relativeValue = 0.0
                )
            )
        )
    }

    /**
     * Opens the gimbal dialog for the whole mission, filled with the average pitch over all of its
     * regular waypoints.
     */
    override fun onSetMissionGimbalClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        val mission = selectedMission ?: return
        _gimbalDialogState.postValue(
            RangeDialogVisible(
                RangeDialogData(
                    value = calculateAverageGimbalPitch(mission.dronePlan.waypoints.waypointsList),
                    min = -90f,
                    max = 30f,
                    increment = 1f
                )
            )
        )
    }

    /**
     * Opens the yaw dialog for the whole mission, filled with the average yaw over all of its
     * regular waypoints.
     */
    override fun onSetMissionYawClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        val mission = selectedMission ?: return
        _yawDialogState.postValue(
            RangeDialogVisible(
                RangeDialogData(
                    value = calculateAverageYaw(mission.dronePlan.waypoints.waypointsList),
                    min = 0f,
                    max = 360f,
                    increment = 1f
                )
            )
        )
    }

    /**
     * Toggles the lasso and closes the mission menu; a null value counts as off, so the first
     * click turns it on.
     */
    override fun onMissionLassoToolClick() {
        onCloseMissionMenuClick()
        _isMissionLassoToolActivated.postValue(_isMissionLassoToolActivated.value != true)
    }

    /**
     * Posts only when the value changes, so repeated calls with the same flag do not emit again.
     */
    private fun postIsMissionLassoToolActivated(activated: Boolean) {
        if (_isMissionLassoToolActivated.value != activated) {
            _isMissionLassoToolActivated.postValue(activated)
        }
    }

    override fun updateMissionLassoToolActivated(activated: Boolean) {
        postIsMissionLassoToolActivated(activated)
    }

    /**
     * Passes visible straight back so a caller can use it inline. Only a false value turns the
     * lasso off; a true value leaves it as it is.
     */
    override fun turnOffLassoToolWhenMissionEditingFinished(visible: Boolean): Boolean {
        if (!visible)
            postIsMissionLassoToolActivated(false)
        return visible
    }

    /**
     * Reverses the drone plan group of the selected mission and redraws it. The selected ids are
     * read before the change so the same waypoints stay selected afterwards.
     */
    override fun onReverseMissionClick() {
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        val selectedWaypoints = getSelectedWaypointIds()
        val updatedMission = reverseMission(selectedMission ?: return)
        selectedMission = updatedMission
        currentMissionState = currentMissionState.addMission(updatedMission)
        onMissionStateUpdated(currentMissionState)

        val newMapOverlayState = mapOverlayStateProvider()
            .let { missionDrawer.cleanSelectedMission(it) }
            .let { missionDrawer.displayMission(it, updatedMission) }
            .let { missionDrawer.setMissionSelected(it, updatedMission, selectedWaypoints) }

        onNewMapOverlayState(newMapOverlayState)
    }

    private fun reverseMission(mission: Mission): Mission =
        mission.replaceDronePlanGroup(mission.dronePlans.reverse())


    /**
     * Works only with exactly one selected waypoint. That waypoint becomes the start of its plan,
     * and after the redraw it is the only waypoint selected.
     */
    override fun onSetWaypointFirst() {
        val selectedWaypoints = getSelectedWaypoints()

        if (selectedWaypoints.size != 1) return
        val chosenWaypointId = selectedWaypoints.first().id

        val updatedMission = setWaypointFirst(selectedMission ?: return, chosenWaypointId)
        selectedMission = updatedMission
        currentMissionState = currentMissionState.addMission(updatedMission)
        onMissionStateUpdated(currentMissionState)

        val newMapOverlayState = mapOverlayStateProvider()
            .let { missionDrawer.cleanSelectedMission(it) }
            .let { missionDrawer.displayMission(it, updatedMission) }
            .let { missionDrawer.setMissionSelected(it, updatedMission, listOf(chosenWaypointId)) }

        onNewMapOverlayState(newMapOverlayState)
    }

    /**
     * Finds the plan holding the waypoint and puts an updated copy in its place. If no plan
     * contains the id, the mission is returned unchanged.
     */
    private fun setWaypointFirst(mission: Mission, waypointId: Int): Mission {
        val dronePlans = mission.dronePlans
        val dronePlan = dronePlans.getDronePlanForWaypoint(waypointId) ?: return mission
        val updatedDronePlan = dronePlan.setStartWaypoint(waypointId)
        return mission.replaceDronePlanGroup(
            dronePlans.replaceDronePlan(
                dronePlan.id,
                updatedDronePlan
            )
        )
    }

    //**************************//
    //      MOVING & ROTATING   //
    //**************************//

    override fun isMoveButtonSelected() = _isMovingWaypointOn.asLiveData()

    override fun isRotateButtonSelected() = _isRotatingWaypointOn.asLiveData()

    /**
     * Computes the overlay for one press of the move button and pushes it out.
     */
    override fun onMoveClick() {
        val mapOverlayState = mapOverlayStateProvider()
        val newMapOverlayState = handleMoveClick(mapOverlayState)
        onNewMapOverlayState(newMapOverlayState)
    }

    /**
     * Move button state machine. With one waypoint, each press toggles moving. With more than one
     * selected and moving on, the first press turns the chain on and returns at once, and the next
     * press turns the chain and moving off. Rotate chain is always cleared, and turning moving on
     * also turns rotation off.
     */
    private fun handleMoveClick(mapOverlayState: MapOverlayState): MapOverlayState {
        _isRotateChainOn.postValue(false)
        var isWaypointMovingOn = _isMovingWaypointOn.value ?: false
        var updatedMapOverlayState = mapOverlayState

        // while already moving several waypoints, a click first turns the chain on, then turns moving off
        if (missionDrawer.getSelectedWaypoints().size > 1 && isWaypointMovingOn) {
            if (_isMoveChainOn.value != true) {
                _isMoveChainOn.postValue(true)
                return missionDrawer.setMovingChainOn(updatedMapOverlayState)
            } else {
                _isMoveChainOn.postValue(false)
                updatedMapOverlayState = missionDrawer.setMovingChainOff(updatedMapOverlayState)
                isWaypointMovingOn = false
            }
        } else {
            // toggle moving
            isWaypointMovingOn = !isWaypointMovingOn
        }

        // turn off rotation when moving a waypoint
        _isMovingWaypointOn.postValue(isWaypointMovingOn)
        if (isWaypointMovingOn) {
            _isRotatingWaypointOn.postValue(false)
            updatedMapOverlayState =
                missionDrawer.setSelectedWaypointRotationOff(updatedMapOverlayState)
                    .let { missionDrawer.setSelectedWaypointsDragOn(it) }
        } else {
            updatedMapOverlayState =
                missionDrawer.setSelectedWaypointsDragOff(updatedMapOverlayState)
        }
        return updatedMapOverlayState
    }

    /**
     * Computes the overlay for one press of the rotate button and pushes it out.
     */
    override fun onRotateClick() {
        val mapOverlayState = mapOverlayStateProvider()
        val newMapOverlayState = handleRotateClick(mapOverlayState)
        onNewMapOverlayState(newMapOverlayState)
    }

    /**
     * Rotate button state machine, mirroring handleMoveClick. Several selected waypoints with
     * rotation on go first to the chain and then to off; otherwise each press toggles rotation.
     * Move chain is cleared, and turning rotation on turns dragging off.
     */
    private fun handleRotateClick(mapOverlayState: MapOverlayState): MapOverlayState {
        var isRotateOn = _isRotatingWaypointOn.value ?: false
        var updatedMapOverlayState = mapOverlayState
        _isMoveChainOn.postValue(false)

        // while already rotating several waypoints, a click first turns the chain on, then turns rotating off
        if (missionDrawer.getSelectedWaypoints().size > 1 && isRotateOn) {
            if (_isRotateChainOn.value != true) {
                _isRotateChainOn.postValue(true)
                return missionDrawer.setRotatingChainOn(updatedMapOverlayState)
            } else {
                _isRotateChainOn.postValue(false)
                updatedMapOverlayState =
                    missionDrawer.setRotatingChainOff(updatedMapOverlayState)
                isRotateOn = false
            }
        } else {
            isRotateOn = !isRotateOn
        }
        _isRotatingWaypointOn.postValue(isRotateOn)
        if (isRotateOn) {
            _isMovingWaypointOn.postValue(false)
            updatedMapOverlayState =
                missionDrawer.setSelectedWaypointsDragOff(updatedMapOverlayState).let {
                    missionDrawer.setSelectedWaypointRotationOn(it)
                }
        } else {
            updatedMapOverlayState =
                missionDrawer.setSelectedWaypointRotationOff(updatedMapOverlayState)
        }
        return updatedMapOverlayState
    }

    //**************************//
    //      Move map elements   //
    //**************************//

    override fun setEditingMissionModOff(state: MapOverlayState): MapOverlayState {
        // Leaving mission editing drops the selection and closes any menu before the drawer turns
        // editing off.
        selectedMission = null
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)
        return missionDrawer.setEditingMissionsOff(state)
    }

    /**
     * Shows only the missions whose guids are in the list, in list order; guids not in the current
     * state are skipped. Waypoint editing is turned off and every mission is hidden before the
     * found ones are drawn.
     */
    override fun showMissions(missions: List<String>, state: MapOverlayState): MapOverlayState {
        val foundMissions = missions.mapNotNull { currentMissionState.getMissionByGuid(it) }
        return missionDrawer.setEditingWaypointsOff(state)
            .let { missionDrawer.hideAllMissions(it) }
            .let {
                foundMissions.fold(it) { acc, mission ->
                    missionDrawer.displayMission(acc, mission) }
            }
    }

    /**
     * Selecting the mission already being edited returns the state untouched. Otherwise the
     * mission is looked up by guid and selected with no waypoints, and waypoint editing is turned
     * off. An unknown guid leaves selectedMission null and returns the state unchanged.
     */
    override fun setMissionEditingModOn(missionId: String, state: MapOverlayState): MapOverlayState {
        if (missionId == selectedMission?.missionGuid) return state

        selectedMission = currentMissionState.missions.firstOrNull { it.missionGuid == missionId }
        val mission = selectedMission ?: return state
        val newMapOverlayState = missionDrawer.setMissionSelected(state, mission, emptyList())
            .let { missionDrawer.setEditingWaypointsOff(it) }
        return newMapOverlayState
    }

    /**
     * Entered from a WaypointsEditing event. All four flags are reset first so the editing type
     * can be rebuilt from scratch by replaying button presses on top of the new selection.
     */
    override fun setEditingWaypointsModOn(mode: MapMode.WaypointsEditing, state: MapOverlayState): MapOverlayState {
        _isMovingWaypointOn.postValue(false)
        _isRotatingWaypointOn.postValue(false)
        _isMoveChainOn.postValue(false)
        _isRotateChainOn.postValue(false)

        selectedMission = currentMissionState.missions.firstOrNull { it.missionGuid == mode.missionGuid }
        val mission = selectedMission ?: return state
        return missionDrawer.setMissionSelected(state, mission, mode.waypointsId).let {
            when (mode.editingType) {
                WaypointsEditing.EditingType.GENERAL -> it
                WaypointsEditing.EditingType.MOVING -> handleMoveClick(it)
                WaypointsEditing.EditingType.ROTATING -> handleRotateClick(it)
                // The chain types replay two presses: the first turns moving or rotating on, and
                // the second, with several waypoints selected, turns the chain on.
                WaypointsEditing.EditingType.MOVING_CHAIN -> handleMoveClick(handleMoveClick(it))
                WaypointsEditing.EditingType.ROTATING_CHAIN -> handleRotateClick(handleRotateClick(it))
            }
        }
    }

    /**
     * Clears every flag and closes the menus, then turns off, in the drawer, both chains,
     * dragging, rotation and finally waypoint editing.
     */
    override fun setEditingWaypointsModOff(state: MapOverlayState): MapOverlayState {
        _isRotatingWaypointOn.postValue(false)
        _isMovingWaypointOn.postValue(false)
        _isMoveChainOn.postValue(false)
        _isRotateChainOn.postValue(false)
        _visibleMissionMenuType.postValue(VisibleMissionMenuType.NONE)

        return missionDrawer.setMovingChainOff(state)
            .let { missionDrawer.setRotatingChainOff(it) }
            .let { missionDrawer.setSelectedWaypointsDragOff(it) }
            .let { missionDrawer.setSelectedWaypointRotationOff(it) }
            .let { missionDrawer.setEditingWaypointsOff(it) }
    }

    //**************************//
    //      Helpers             //
    //**************************//

    private fun getSelectedWaypoints() = missionDrawer.getSelectedWaypoints()

    /**
     * Ids come from the drawer's selection, the same source as getSelectedWaypoints.
     */
    override fun getSelectedWaypointIds() = getSelectedWaypoints().map { it.id }

    /**
     * Toggles one waypoint in the selection and reports the result as a MapMode event instead of
     * drawing it. An empty result returns to MissionEditing. Otherwise the current move or rotate
     * mode, chain variant included, is carried in the event so setEditingWaypointsModOn can
     * rebuild it.
     */
    private fun onWaypointClick(id: Int) {
        val missionId = selectedMission?.missionGuid ?: return
        val interestingIds = getSelectedWaypointIds().toMutableList()
        if (interestingIds.contains(id)) {
            interestingIds.remove(id)
        } else {
            interestingIds.add(id)
        }
        if (interestingIds.isEmpty()) {
            eventBus.postEvent(MapMode::class, MapMode.MissionEditing(missionId))
        } else {
            val editingType = when {
                _isMovingWaypointOn.value ?: false -> {
                    if (_isMoveChainOn.value == true) {
                        WaypointsEditing.EditingType.MOVING_CHAIN
                    } else {
                        WaypointsEditing.EditingType.MOVING
                    }
                }
                _isRotatingWaypointOn.value ?: false -> {
                    if (_isRotateChainOn.value == true) {
                        WaypointsEditing.EditingType.ROTATING_CHAIN
                    } else {
                        WaypointsEditing.EditingType.ROTATING
                    }
                }
                else -> WaypointsEditing.EditingType.GENERAL
            }

            eventBus.postEvent(MapMode::class, MapMode.WaypointsEditing(missionId, interestingIds, editingType))
        }
    }

    /**
     * A MULTI_WAYPOINTS marker stands for several waypoints at one 2D position, so a picker is
     * offered. Any other marker selects the first waypoint found at its position; if none is found
     * the click is ignored.
     */
    private fun onMarkerClick(mapMarker: MapMarker) {
        when (mapMarker.markerData.type) {
            MarkerType.MULTI_WAYPOINTS -> {
                val dronePlan = selectedMission ?: return
                val waypoints = dronePlan.dronePlan.waypoints.waypointsList.filter {
                    it.position.position2d == mapMarker.markerData.position
                }
                _isSelectWaypointDialogVisible.postValue(
                    waypoints.map {
                        // Each label is the altitude rounded to 2 places, with ": Start" added for
                        // liftoff and ": Finish" for landing, for example "45.5: Start".
                        it.id to "${NumberUtils.round(it.position.altitude, 2)}${
                            when (it.type) {
                                WaypointType.LIFTOFF -> ": Start"
                                WaypointType.LANDING -> ": Finish"
                                else -> ""
                            }
                        }"
                    }
                )
            }
            else -> {
                val dronePlan = selectedMission ?: return
                val waypoint = dronePlan.dronePlan.waypoints.waypointsList.firstOrNull {
                    it.position.position2d == mapMarker.markerData.position
                }
                if (waypoint != null) onWaypointClick(waypoint.id)
            }
        }
    }

    /**
     * A mission click opens that mission for editing only when the current map mode allows
     * switching. Otherwise the position is passed on through onMissionClickSkipped.
     */
    private fun onMissionClick(guid: String, position: Position2d) {
        if (mapModeProvider().switchingToEditingAllowed()) {
            eventBus.postEvent(MapMode::class, MapMode.MissionEditing(guid))
        } else {
            onMissionClickSkipped(position)
        }
    }
}
