package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.AltitudeMode
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.DirectAtPoi
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.UUID

/**
 * Handles clicks on missions and the MissionEditing and WaypointsEditing map modes. It keeps the
 * dialog, lasso and selection state for editing a mission's waypoints.
 */
class MissionHandlerImpl(
    coreApi: CoreApi,
    menuState: VolatileMutableLiveData<AreaMenuState>,
    mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    globalSettingsRepository: GlobalSettingsRepository,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val droneProfileManager: DroneProfileTranslator,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val mapTheme: LiveData<MapTheme>,
    private val savedMapLocation: StateFlowable<SavedMapOrientation>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val onWindowRequested: (WindowType) -> Unit,
    private val onMissionClickSkipped: (Point2d) -> Unit,
) : EditingHandler(
    eventBus = eventBus,
    globalSettingsRepository = globalSettingsRepository,
    mapMode = mapMode,
    menuState = menuState,
    overlayState = mapOverlayState,
    handlesMissionClick = true,
    handledMapModes = setOf(
        MapMode.MissionEditing::class,
        MapMode.WaypointsEditing::class,
    )
), MissionHandler {
    private var terrainAwareDisposables: CompositeDisposable? = null

    private val altitudeDialogState = initAltitudeDialogState()

    private val gimbalDialogState = initGimbalDialogState()
    private val yawDialogState = initYawDialogState()

    private val zoomLevelDialogState = initZoomLevelDialogState()

    private val missionNameDialogState = initMissionNameDialogState()

    private val addPointOrSpeedDialogState = initAddPointOrSpeedDialogState()

    /** dialog with marker choosing; null hides it */
    private val isSelectMarkerDialogVisible = VolatileMutableLiveData<List<MissionHandler.ChooseMarkerOption>?>()

    private val selectedWaypointsNumber = MutableLiveData<Int>()
    private val isMissionLassoToolActivated = VolatileMutableLiveData(false)

    private val rangeDialogState = initRangeDialogState()

    private val fileUploadInProgressDialogState = initFileUploadInProgressDialogState()

    /**
     * The toolbar is reset before the observers start, so they begin from the default toolbar.
     */
    init {
        resetToolbarToDefault()
        startObservingMissionSelectionState()
        startObservingUnanchoredMissionsFlow()
        startObservingStartEditingRequest()
    }

    /**
     * Hides every dialog, clears the waypoint count and the lasso, hides the area menu, and stops
     * any terrain-aware work.
     */
    override fun reset() {
        altitudeDialogState.postIfHasChanged(MissionHandler.AltitudeDialogState.NotVisible)
        gimbalDialogState.postIfHasChanged(MissionHandler.RangeDialogState.NotVisible)
        yawDialogState.postIfHasChanged(MissionHandler.RangeDialogState.NotVisible)
        zoomLevelDialogState.postIfHasChanged(MissionHandler.RangeDialogState.NotVisible)
        missionNameDialogState.postValue(MissionHandler.MissionNameDialogState.NotVisible)
        addPointOrSpeedDialogState.postIfHasChanged(MissionHandler.AddPointOrSpeedDialogState.NotVisible)
        rangeDialogState.postIfHasChanged(MissionHandler.RangeDialogState.NotVisible)
        isSelectMarkerDialogVisible.postValue(null)
        selectedWaypointsNumber.postValue(0)
        isMissionLassoToolActivated.postValue(false)
        postMenuState(AreaMenuState.Invisible)
        resetToolbarToDefault()
        disposeTerrainAwareAction()
    }

    /**
     * Terrain-aware subscriptions are released before the parent's own disposal runs.
     */
    override fun dispose() {
        disposeTerrainAwareAction()
        super.dispose()
    }

    override fun resetToolbarToDefault() {
        eventBus.takeLastEvent(DirectAtPoi::class)
    }

    override fun getWaypointAltitudeDialogState(): LiveData<MissionHandler.AltitudeDialogState> =
        altitudeDialogState.asLiveData()

    override fun getMissionNameDialogState(): LiveData<MissionHandler.MissionNameDialogState> =
        missionNameDialogState.asLiveData()

    override fun onDismissDialogSetMissionName() {
        missionNameDialogState.postValue(MissionHandler.MissionNameDialogState.NotVisible)
    }

    override fun onApplyDialogSetMissionName() {
        // The name is read before the dialog is hidden. It is applied only if the dialog was
        // Visible and a mission is selected.
        val dialogState = missionNameDialogState.value
        missionNameDialogState.postValue(MissionHandler.MissionNameDialogState.NotVisible)
        if (dialogState is MissionHandler.MissionNameDialogState.Visible) {
            getSelectedMission()?.let { selectedMission ->
                saveMission(
                    description = "Mission name updated",
                    mission = selectedMission.copy(name = dialogState.name)
                )
            }
        }
    }

    override fun onAltitudeDialogStateUpdated(dialogData: AltitudeDialogData) {
        altitudeDialogState.postValue(MissionHandler.AltitudeDialogState.Visible(dialogData))
    }

    override fun onDismissDialogAltitude() {
        altitudeDialogState.postValue(MissionHandler.AltitudeDialogState.NotVisible)
    }


    override fun getGimbalDialogState(): LiveData<MissionHandler.RangeDialogState> =
        gimbalDialogState.asLiveData()

    override fun getYawDialogState(): LiveData<MissionHandler.RangeDialogState> =
        yawDialogState.asLiveData()

    override fun getWaypointZoomLevelDialogState(): LiveData<MissionHandler.RangeDialogState> =
        zoomLevelDialogState.asLiveData()



    override fun isSelectWaypointDialogVisible(): LiveData<List<MissionHandler.ChooseMarkerOption>?> =
        isSelectMarkerDialogVisible.asLiveData()

    override fun onDismissDialogSelectWaypoint() {
        isSelectMarkerDialogVisible.postValue(null)
    }

    override fun onMissionLassoToolClick() {
        // Toggles the lasso, treating an unset value as off, so the first click turns it on.
        isMissionLassoToolActivated.postValue(!(isMissionLassoToolActivated.value ?: false))
    }

    /**
     * Turns the lasso off only when editing becomes invisible. The input is returned unchanged so
     * the call can sit inside an expression.
     */
    override fun turnOffLassoToolWhenMissionEditingFinished(visible: Boolean): Boolean {
        if(!visible) {
            postIsMissionLassoToolActivated(false)
        }
        return visible
    }

    override fun isMissionLassoToolActivated(): LiveData<Boolean> {
        return isMissionLassoToolActivated.asLiveData()
    }



    /**
     * Pitch is picked in whole degrees from -90 to 30.
     */
    override fun onGimbalDialogStateUpdated(value: Float) {
        gimbalDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(
                dialogData = RangeDialogData(
                    value = value,
                    minValue = MIN_GIMBAL_ANGLE.toFloat(),
                    maxValue = MAX_GIMBAL_ANGLE.toFloat(),
                    step = 1f,
                )
            )
        )
    }

    override fun onDismissDialogGimbal() {
        gimbalDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)
    }

    override fun getAddPointOrSpeedDialogState(): LiveData<MissionHandler.AddPointOrSpeedDialogState> =
        addPointOrSpeedDialogState.asLiveData()


    override fun onApplyDialogAltitude() {
        // The state is captured before the dialog is hidden, so the apply uses the values the
        // dialog held. A null state does nothing.
        val currentState = altitudeDialogState.value ?: return
        altitudeDialogState.postValue(MissionHandler.AltitudeDialogState.NotVisible)
        if (currentState is MissionHandler.AltitudeDialogState.Visible) {
            getSelectedMission()?.let { selectedMission ->
                val minimumZeroAltitude = 2.0
                // The 1500 ceiling applies to every waypoint type, in both absolute and relative
                // mode.
                val maximumZeroAltitude = 1500.0
                val minAltitude = -200.0
                val waypoints: WaypointList = selectedMission.waypoints
                val selectedWaypointsIds = getSelectedWaypoints().map { it.id }
                // With no waypoints selected, the change applies to every waypoint in the mission.
                // Each result is clamped to 2.0..1500 for LIFTOFF and to -200..1500 for other
                // types. For example, a relative +50 on a waypoint at 1480 gives 1530, clamped to
                // 1500. A relative -20 on a LIFTOFF at 10 gives -10, raised to 2.0.
                val affectedWaypoints = (if (selectedWaypointsIds.isEmpty()) waypoints.list else getSelectedWaypoints()).map { selectedWaypoint ->
                    selectedWaypoint.replaceAltitude(NumberUtils.minMaxBounds(
                        value = if (currentState.dialogData.mode == AltitudeMode.ABSOLUTE)
                            currentState.dialogData.absoluteValue
                        else
                            selectedWaypoint.position.altitude + currentState.dialogData.relativeValue,
                        min = if (selectedWaypoint.type == Waypoint.Type.LIFTOFF) minimumZeroAltitude else minAltitude,
                        max = maximumZeroAltitude
                    ))
                }
                val modifiedAffectedWaypoints: List<Waypoint> =
                    if (selectedMission.anchoring.isRelative && mapMode.value is MapMode.MissionEditing) {
                        // With relative anchoring in MissionEditing, the first entry of the
                        // affected list is set to 0.0 after clamping, below the 2.0 LIFTOFF floor.
                        // When waypoints are selected, that entry is the first selected waypoint,
                        // not the mission's first.
                        affectedWaypoints.toMutableList().also { it[0] = it[0].replaceAltitude(0.0) }
                    } else {
                        affectedWaypoints
                    }
                // Each affected waypoint is replaced in turn, starting from the mission's full
                // list, so unaffected waypoints keep their values.
                val newWaypoints = modifiedAffectedWaypoints.fold(waypoints) { wps: WaypointList, wp: Waypoint ->
                    wps.replaceWaypoint(wp)
                }

                val mission = selectedMission.replaceWaypoints(newWaypoints)
                val overlayState = getOverlayState()
                // The overlay is rebuilt from the edited mission, keeping the currently unfolded
                // waypoint roots, and posted before the mission is saved.
                displayMission(
                    mapOverlayState = overlayState,
                    mission = mission,
                    displayResetToDefaultButton = true,
                    filteredWaypoints = getUnfoldedWaypointRoots(overlayState)
                ).apply {
                    postOverlayState(this)
                }
                saveMission(
                    description = "Mission altitude changed",
                    mission = mission
                )
            }
        }
    }

    override fun onApplyDialogGimbal() {
        val dialogState = gimbalDialogState.value
        gimbalDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)
        val selectedMission = getSelectedMission() ?: return
        // The dialog is already hidden at this point, so a non-visible state simply ends here with
        // no change.
        val visibleDialogState = dialogState as? MissionHandler.RangeDialogState.Visible ?: return
        // With relative anchoring, the pitch goes to the whole mission through
        // handleGlobalMissionGimbalPitchChange, and the waypoint selection is ignored.
        if(selectedMission.anchoring.isRelative) {
            handleGlobalMissionGimbalPitchChange(visibleDialogState.dialogData.value.toDouble())
            return
        }
        val waypoints = selectedMission.waypoints
        // Only REGULAR and CONTROL waypoints get the new pitch. All other types pass through
        // unchanged, even when selected.
        val affectedWaypoints: List<Waypoint> =
            (if (getSelectedWaypoints().map { it.id }.isEmpty()) waypoints.list else getSelectedWaypoints())
            .map { selectedWaypoint ->
                val isRegularOrControlWaypoint = selectedWaypoint.type == Waypoint.Type.REGULAR || selectedWaypoint.type == Waypoint.Type.CONTROL
                if (isRegularOrControlWaypoint) selectedWaypoint.replaceGimbalOrientations(GimbalPitch(visibleDialogState.dialogData.value.toDouble()))
                else selectedWaypoint
            }
        val newWaypoints: WaypointList = affectedWaypoints.fold(waypoints)
        { wps: WaypointList, wp: Waypoint -> wps.replaceWaypoint(wp) }

        val mission = selectedMission.replaceWaypoints(newWaypoints)
        val overlayState = getOverlayState()
        displayMission(
            mapOverlayState = overlayState,
            mission = mission,
            displayResetToDefaultButton = true,
            filteredWaypoints = getUnfoldedWaypointRoots(overlayState)
        ).apply {
            postOverlayState(this)
        }
        saveMission(
            description = "Mission gimbal changed",
            mission = mission
        )
    }


    /**
     * Yaw is picked in whole degrees from 0 to 360.
     */
    override fun onYawDialogStateUpdated(value: Float) {
        yawDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(
                dialogData = RangeDialogData(
                    value = value,
                    minValue = 0f,
                    maxValue = 360f,
                    step = 1f,
                )
            )
        )
    }

    override fun onDismissDialogYaw() {
        yawDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)
    }

    companion object {
        /**
         * Zoom level runs from 1 to 200 in steps of 1.
         */
        private const val MIN_ZOOM_LEVEL = 1f
        private const val ZOOM_LEVEL_STEP = 1f
        private const val MIN_GIMBAL_ANGLE = -90.0
        private const val MAX_GIMBAL_ANGLE = 30.0
        private const val EDITING_MISSION_TAG = "EDITING_MISSION_TAG"
        private const val EDITING_WAYPOINTS_TAG = "EDITING_WAYPOINTS_TAG"
        private const val FOLDED_MARKERS_COUNT = 150
        /**
         * Created once per process when the companion loads, so every instance shares the same
         * value.
         */
        private val EXECUTING_MISSION_GUID = UUID.randomUUID().toString()
        private val TERRAIN_AWARE_GUID = generateGuid()
        private const val MAX_ZOOM_LEVEL = 200f
    }
}
