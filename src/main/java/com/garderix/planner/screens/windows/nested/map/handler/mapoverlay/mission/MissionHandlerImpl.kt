package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler.AddPointOrSpeedDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler.AltitudeDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler.MissionNameDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler.RangeDialogState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.PaidFeatureLicenceLevel
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.SupportsMoving
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.SupportsRotating
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.Unfolded.Middle
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.Unfolded.MultiWaypoints
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular
import com.garderix.core.common.entities.overlaystate.OverlayTheme
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.addElementToBeginning
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.impl.generateWaypointPanoramaParams
import com.garderix.core.implementation.adapters.mission.impl.prettifyScreamingSnake
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.response.MissionEditOption
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapTheme
import com.garderix.planner.R
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.AltitudeMode
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.LatLng
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.DirectAtPoi
import com.garderix.planner.entities.eventbus.RequestMissionEditing
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.MENU_VIEWING
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.MOVING
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.ROTATING
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.exception.PrePlannedMissionException
import com.garderix.planner.entities.toPointWithOrientation
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.areafences.isMissionAllowedByFences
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
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getHighestBuildingWithoutZNormThatContainsPoint
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.planner.utils.postLocalAlertMissionOnRoofIfNeeded
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.GimbalPitch.Companion.HORIZONTAL
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.calculateAngleRads
import com.garderix.shared.utils.cartesianMetersToGeoRelativeAlt
import com.garderix.shared.utils.equalsWithEpsilon
import com.garderix.shared.utils.geoToCartesianMeters
import com.garderix.shared.utils.geoToCartesianMetersRelativeAlt
import com.garderix.shared.utils.toBooleanStrictOr
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import kotlin.math.PI

/**
 * Built on EditingHandler, which is configured here to handle only the MissionEditing and
 * WaypointsEditing map modes and to show menu params horizontally; onWindowRequested asks the
 * owner to show the map window before map-based editing steps, and onMissionClickSkipped receives
 * clicks on missions that the current map mode does not let the user switch into editing.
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
    mapModeLiveData = mapMode,
    menuState = menuState,
    mapOverlayState = mapOverlayState,
    showMenuParamsHorizontally = true,
    suitableMapModes = setOf(
        MapMode.MissionEditing::class,
        MapMode.WaypointsEditing::class,
    )
), MissionHandler {

    /**
     * Holds the subscription of the elevation requests started by onMakeTerrainAwareClick; it is
     * null when no request runs, and disposeTerrainAwareAction cancels and clears it from reset,
     * dispose and updateHandler so a pending request cannot apply elevations after the handler has
     * moved on.
     */
    private var terrainAwareDisposables: CompositeDisposable? = null

    /**
     * Altitude dialog state, NotVisible until onSetMissionAltitudeClick or
     * onSetWaypointAltitudeClick seeds it; the UI reads it through getWaypointAltitudeDialogState.
     */
    private val altitudeDialogState = initAltitudeDialogState()

    /**
     * Gimbal pitch dialog state; both mission and waypoint entry points seed it with a range of
     * -90 to 30 degrees.
     */
    private val gimbalDialogState = initGimbalDialogState()

    /**
     * Yaw dialog state, seeded with an average yaw and a range of 0 to 360 degrees.
     */
    private val yawDialogState = initYawDialogState()

    /**
     * Zoom level dialog state for the selected waypoints; setZoomLevel always hides it before
     * editing.
     */
    private val zoomLevelDialogState = initZoomLevelDialogState()

    /**
     * Mission name dialog state; Visible carries the name typed so far, which
     * onApplyDialogSetMissionName writes into the mission.
     */
    private val missionNameDialogState = initMissionNameDialogState()

    /**
     * State of the dialog opened by clicking a middle marker; Visible keeps the clicked marker id,
     * the mode (add a waypoint or set the section speed), the altitude for a new waypoint and the
     * speed data.
     */
    private val addPointOrSpeedDialogState = initAddPointOrSpeedDialogState()

    /** dialog with marker choosing; null hides it */
    private val isSelectMarkerDialogVisible = VolatileMutableLiveData<List<MissionHandler.ChooseMarkerOption>?>()

    /**
     * Number of waypoints selected in WaypointsEditing, refreshed by updateSelectedWaypointCounter
     * after clicks and reset to 0 by reset; getSelectedWaypointsNumber hands out this object
     * directly.
     */
    private val selectedWaypointsNumber = MutableLiveData<Int>()

    /**
     * Lasso tool flag, toggled by onMissionLassoToolClick and turned off by
     * turnOffLassoToolWhenMissionEditingFinished.
     */
    private val isMissionLassoToolActivated = VolatileMutableLiveData(false)

    /**
     * Dialog for a plugin edit option with a numeric range; the operationId inside its dialog data
     * is the edit option id that onConfirmRangeDialog passes to setOrbitRadius.
     */
    private val rangeDialogState = initRangeDialogState()

    /**
     * Confirmation shown while gallery files upload; both the cancel-uploads and the
     * cancel-proceeding handlers set it back to NotShowing.
     */
    private val fileUploadInProgressDialogState = initFileUploadInProgressDialogState()

    override val fileUploadInProgressConfirmationState: LiveData<FileUploadInProgressConfirmationState?>
        get() = fileUploadInProgressDialogState.asLiveData()

    override val orbitRadiusDialogState: LiveData<RangeDialogState?>
        get() = rangeDialogState.asLiveData()

    /**
     * Subscriptions start here, in this order; startObservingMissionSelectionState also draws the
     * currently selected missions at once, and it reads mapMode through requireValue, so mapMode
     * must already hold a value when the handler is constructed.
     */
    init {
        resetToolbarToDefault()
        startObservingMissionSelectionState()
        startObservingUnanchoredMissionsFlow()
        startObservingStartEditingRequest()
    }

    /**
     * Returns every piece of owned UI state to its initial value: each dialog is hidden, the
     * choose-marker dialog is cleared with null, the counter becomes 0, the lasso is off, the menu
     * is hidden and any running terrain request is cancelled.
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
     * Cancels the terrain request first, because its subscription lives in terrainAwareDisposables
     * and not in the disposables the base class disposes.
     */
    override fun dispose() {
        disposeTerrainAwareAction()
        super.dispose()
    }

    /**
     * Calls takeLastEvent for DirectAtPoi, the event type onDirectAtPoiClick posts to start and
     * stop picking a POI for the selected waypoints.
     */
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

    /**
     * Captures the dialog value before hiding the dialog; the name is written only when that value
     * was Visible and a mission is selected, and the save goes through saveMission so relative and
     * anchored missions take their own storage path.
     */
    override fun onApplyDialogSetMissionName() {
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

    /**
     * Called while the user edits the altitude; keeping the state Visible with the latest data is
     * what onApplyDialogAltitude later reads.
     */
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

    /**
     * Flips the lasso flag; a missing value counts as false, so the first click turns the tool on.
     */
    override fun onMissionLassoToolClick() {
        isMissionLassoToolActivated.postValue(!(isMissionLassoToolActivated.value ?: false))
    }

    /**
     * Returns its input unchanged so callers can use it inline as the editing visibility; only a
     * false value turns the lasso off, and postIsMissionLassoToolActivated posts only when the
     * flag actually changes.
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
     * Re-posts the gimbal dialog with the value the user set, keeping the -90..30 degree range
     * with 1 degree steps.
     */
    override fun onGimbalDialogStateUpdated(value: Float) {
        gimbalDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(
                dialogData = RangeDialogData(
                    value = value,
                    min = MIN_GIMBAL_ANGLE.toFloat(),
                    max = MAX_GIMBAL_ANGLE.toFloat(),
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

    /**
     * Applies the altitude dialog: nothing happens without a dialog value; otherwise the dialog is
     * hidden and, only if it was Visible and a mission is selected, altitudes are rewritten, the
     * overlay redrawn and the mission saved.
     */
    override fun onApplyDialogAltitude() {
        val currentState = altitudeDialogState.value ?: return
        altitudeDialogState.postValue(MissionHandler.AltitudeDialogState.NotVisible)
        if (currentState is MissionHandler.AltitudeDialogState.Visible) {
            getSelectedMission()?.let { selectedMission ->
                val minimumZeroAltitude = 2.0
                // Every new altitude is clamped to at most 1500, at least 2 for the liftoff and at
                // least -200 for any other waypoint.
                val maximumZeroAltitude = 1500.0
                val minAltitude = -200.0
                val waypoints: WaypointList = selectedMission.waypoints
                // Outside WaypointsEditing getSelectedWaypoints returns nothing, so in
                // MissionEditing every waypoint of the mission is changed.
                val selectedWaypointsIds = getSelectedWaypoints().map { it.id }
                // ABSOLUTE mode sets the dialog's absolute value; otherwise the relative value is
                // added to each waypoint's own altitude. Example: relative +20 on a waypoint at
                // 1490 gives 1510, clamped to 1500; relative -5 on a liftoff at 3 gives -2,
                // clamped to 2.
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
                // For relative-anchored missions in MissionEditing the affected list is the whole
                // mission, so the first mission waypoint is forced to altitude 0 after clamping.
                val modifiedAffectedWaypoints: List<Waypoint> =
                    if (selectedMission.anchoring.isRelative && mapMode.value is MapMode.MissionEditing) {
                        affectedWaypoints.toMutableList().also { it[0] = it[0].replaceAltitude(0.0) }
                    } else {
                        affectedWaypoints
                    }
                // Folds each changed waypoint into the mission's WaypointList with
                // replaceWaypoint, so waypoints outside the affected list keep their values.
                val newWaypoints = modifiedAffectedWaypoints.fold(waypoints) { wps: WaypointList, wp: Waypoint ->
                    wps.replaceWaypoint(wp)
                }

                val mission = selectedMission.replaceWaypoints(newWaypoints)
                // Redraws from the current overlay with the currently unfolded roots so the map
                // shows the new altitudes at once, before the mission is saved.
                val overlayState = overlayState
                displayMission(
                    state = overlayState,
                    mission = mission,
                    isSelected = true,
                    unfoldedMarkers = getUnfoldedWaypointRoots(overlayState)
                ).apply {
                    postOverlayState(this)
                }
                // Saving after drawing lets saveMission refresh the mission edit menu with the
                // updated mission.
                saveMission(
                    description = "Mission altitude changed",
                    mission = mission
                )
            }
        }
    }

    /**
     * Applies the gimbal dialog; the state is captured, the dialog hidden, and the edit proceeds
     * only with a selected mission and a Visible state.
     */
    override fun onApplyDialogGimbal() {
        val dialogState = gimbalDialogState.value
        gimbalDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)
        val selectedMission = getSelectedMission() ?: return
        val visibleDialogState = dialogState as? MissionHandler.RangeDialogState.Visible ?: return
        // Relative-anchored missions skip the selection: the pitch is set on all waypoints of the
        // unanchored copy through handleGlobalMissionGimbalPitchChange, and no overlay is drawn
        // here.
        if(selectedMission.anchoring.isRelative) {
            handleGlobalMissionGimbalPitchChange(visibleDialogState.dialogData.value.toDouble())
            return
        }
        val waypoints = selectedMission.waypoints
        // With no selected waypoints the whole mission is edited; only REGULAR and CONTROL
        // waypoints get the new pitch, other types pass through unchanged.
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
        val overlayState = overlayState
        // Redraw and save follow the same order as in onApplyDialogAltitude: the map is updated
        // first, then the mission is stored.
        displayMission(
            state = overlayState,
            mission = mission,
            isSelected = true,
            unfoldedMarkers = getUnfoldedWaypointRoots(overlayState)
        ).apply {
            postOverlayState(this)
        }
        saveMission(
            description = "Mission gimbal changed",
            mission = mission
        )
    }

    /**
     * Re-posts the yaw dialog with the user's value and the fixed 0..360 degree range.
     */
    override fun onYawDialogStateUpdated(value: Float) {
        yawDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(
                dialogData = RangeDialogData(
                    value = value,
                    min = 0f,
                    max = 360f,
                    step = 1f,
                )
            )
        )
    }

    override fun onDismissDialogYaw() {
        yawDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)
    }

    /**
     * Ids come from getSelectedWaypoints, so ids in the map mode that no longer exist in the
     * mission are left out.
     */
    override fun getSelectedWaypointIds() = getSelectedWaypoints().map { it.id }

    /**
     * Resolves the guid from the current map mode and looks it up in missionManager; outside the
     * two editing modes, or when the mission is unknown, the result is null.
     */
    override fun getSelectedMission(): Mission? = getSelectedMissionGuid()?.let { missionManager.getMission(it) }

    override fun getSelectedWaypointsNumber(): LiveData<Int> = selectedWaypointsNumber

    /**
     * Params shown under the menu: route length and waypoint count of the selected mission, or "0"
     * for both when none is selected.
     */
    override fun createParams(): List<AreaMenuParam> {
        val mission = getSelectedMission()
        return createMissionParams(mission)
    }

    /**
     * Builds the default menu: edit, delete, launch and exit. Edit and delete each act on
     * waypoints in WaypointsEditing and on the mission in MissionEditing, and do nothing in other
     * modes.
     */
    override fun getInitActionsState(): AreaActionsState {
        // getMissionEditActions always appends the fixed mission actions, so this list is empty
        // only when no mission is selected.
        val missionEditActions = getCurrentMissionEditActions()
        val mission = getSelectedMission()
        // Edit and delete are offered only when the mission's available type grants WRITE; a
        // missing mission or mission type hides both.
        val isEditable =
            mission?.let { AppSetupManagerImpl.getAvailableMissionType(it, appSetupManager) }?.permissions == ReadWritePermissions.WRITE
        return AreaActionsState(
            listOfNotNull(
                MenuActionItem.Action.IconButton(R.drawable.ic_edit_white) {
                    when (mapMode.value) {
                        is MapMode.WaypointsEditing -> onEditWaypointsClick()
                        is MapMode.MissionEditing -> onEditMissionClick()
                        else -> null
                    }
                }.takeIf { isEditable && missionEditActions.isNotEmpty() },
                MenuActionItem.Action.IconButton(R.drawable.ic_delete) {
                    when (mapMode.value) {
                        is MapMode.MissionEditing -> onDeleteMissionClick()
                        is MapMode.WaypointsEditing -> onDeleteWaypointClick()
                        else -> null
                    }
                }.takeIf { isEditable },
                MenuActionItem.Action.IconButton(R.drawable.ic_play_white) {
                    requestMissionLaunch()
                },
                MenuActionItem.Action.IconButton(R.drawable.ic_check) {
                    onExitEditingClick()
                },
            )
        )
    }

    /**
     * Opens the zoom dialog with the given value and the fixed range of 1 to 200 with step 1.
     */
    override fun onSetZoomLevelDialogStateUpdated(value: Double) {
        zoomLevelDialogState.postValue(
            RangeDialogState.Visible(
                dialogData = RangeDialogData(
                    value = value.toFloat(),
                    step = ZOOM_LEVEL_STEP,
                    max = MAX_ZOOM_LEVEL,
                    min = MIN_ZOOM_LEVEL,
                )
            )
        )
    }

    override fun onDismissSetZoomLevelDialog() {
        zoomLevelDialogState.postValue(RangeDialogState.NotVisible)
    }

    /**
     * Stores the value as zoom metadata on the selected waypoints; onRemoveZoomLevel passes null,
     * which removes the metadata instead.
     */
    override fun onApplySetZoomLevel(value: Double) {
        setZoomLevel(value)
    }

    override fun onRemoveZoomLevel() {
        setZoomLevel(null)
    }

    /**
     * Applies the yaw dialog; the state is captured before hiding, and a yaw is written only when
     * the state was Visible and a mission is selected.
     */
    override fun onApplyDialogYaw() {
        val rangeDialogState = yawDialogState.value
        yawDialogState.postValue(RangeDialogState.NotVisible)
        val mission = getSelectedMission() ?: return
        if (rangeDialogState is RangeDialogState.Visible) {
            val allWaypoints = mission.waypoints
            val selectedWaypointIds = getSelectedWaypoints().map { it.id }
            // With no selection every waypoint is considered; only REGULAR and CONTROL waypoints
            // get the yaw, and the fold puts them back into the full list.
            val waypointsToEdit = if (selectedWaypointIds.isEmpty()) allWaypoints.list else getSelectedWaypoints()
            val editedWaypoints = waypointsToEdit.map {
                when (it.type) {
                    Waypoint.Type.REGULAR, Waypoint.Type.CONTROL ->
                        it.replaceYaw(Yaw(rangeDialogState.dialogData.value.toDouble()))

                    else -> it
                }
            }.fold(initial = allWaypoints) { acc, item -> acc.replaceWaypoint(item) }
            val updatedMission = mission.replaceWaypoints(editedWaypoints)
            val overlayState = overlayState
            postOverlayState(
                displayMission(
                    state = overlayState,
                    mission = updatedMission,
                    isSelected = true,
                    unfoldedMarkers = getUnfoldedWaypointRoots(overlayState),
                )
            )
            saveMission(description = "Mission yaw updated", mission = updatedMission)
        }
    }

    /**
     * Handles a row of the choose-marker dialog: multiMarkerId names the group marker,
     * nestedMarkerId the waypoint marker of the row ("" for the All row) and index the row
     * position. When the group marker no longer exists in the state,
     * handleNoMultiMarkerFoundInState rebuilds it around the nested marker; otherwise
     * handleMultiMarkerFoundInState unpacks the row or every member.
     */
    override fun onWaypointSelected(multiMarkerId: String, nestedMarkerId: String, index: Int) {
        val missionId = getSelectedMissionGuid() ?: return
        val state = overlayState
        val multiMarker = state.markers[multiMarkerId]
        val updatedState = if (multiMarker == null) {
            state.handleNoMultiMarkerFoundInState(
                nestedMarkerId = nestedMarkerId,
                multiMarkerId = multiMarkerId,
                missionId = missionId,
                markerIndex = index,
            )
        } else {
            state.handleMultiMarkerFoundInState(
                multiMarker = multiMarker,
                nestedMarkerId = nestedMarkerId,
                multiMarkerId = multiMarkerId,
                markerIndex = index,
            )
        }
        // Posts the new overlay before rebuilding the menu and the counter, both of which read the
        // selection from mapMode.
        postOverlayState(updatedState)
        updateMenuButtons()
        updateSelectedWaypointCounter()
    }

    /**
     * Switches the open middle-marker dialog to its add-waypoint mode; nothing changes when the
     * dialog is hidden.
     */
    override fun onAddMiddlePointClick() {
        (addPointOrSpeedDialogState.requireValue() as? AddPointOrSpeedDialogState.Visible)?.let {
            addPointOrSpeedDialogState.postIfHasChanged(
                it.copy(mode = AddPointOrSpeedDialogState.Mode.ADD_POINT)
            )
        }
    }

    /**
     * Switches the open middle-marker dialog to its section-speed mode, keeping all other values.
     */
    override fun onSetMiddleSpeedClick() {
        (addPointOrSpeedDialogState.requireValue() as? AddPointOrSpeedDialogState.Visible)?.let {
            addPointOrSpeedDialogState.postIfHasChanged(
                it.copy(mode = AddPointOrSpeedDialogState.Mode.SET_SPEED)
            )
        }
    }

    /**
     * Stores the speed while the dialog is open; it is only applied by
     * onApplyAddPointOrSpeedDialog.
     */
    override fun onMiddleSpeedUpdated(newSpeed: Float) {
        addPointOrSpeedDialogState.value?.let {
            if (it is AddPointOrSpeedDialogState.Visible) {
                addPointOrSpeedDialogState.postIfHasChanged(
                    it.copy(speedData = it.speedData.copy(value = newSpeed))
                )
            }
        }
    }

    /**
     * Stores the altitude for the waypoint that would be inserted at the middle marker.
     */
    override fun onMiddlePointAltitudeChanged(altitude: Double) {
        addPointOrSpeedDialogState.value?.let {
            if (it is AddPointOrSpeedDialogState.Visible) {
                addPointOrSpeedDialogState.postIfHasChanged(it.copy(altitude = altitude))
            }
        }
    }

    /**
     * The Boolean parameter is the new check state of the custom speed option.
     */
    override fun onSetSpeedCheckChanged(it: Boolean) {
        (addPointOrSpeedDialogState.requireValue() as? AddPointOrSpeedDialogState.Visible)?.let { visible ->
            addPointOrSpeedDialogState.postIfHasChanged(
                visible.copy(customSpeedChecked = it)
            )
        }
    }

    override fun onDismissAddPointOrSpeedDialog() {
        addPointOrSpeedDialogState.postValue(AddPointOrSpeedDialogState.NotVisible)
    }

    /**
     * Applies the middle-marker dialog: ADD_POINT inserts a waypoint at the clicked middle marker
     * with the chosen altitude; the other mode sets the speed of the section that starts at the
     * waypoint before the marker.
     */
    override fun onApplyAddPointOrSpeedDialog() {
        val currentState = (addPointOrSpeedDialogState.value as? AddPointOrSpeedDialogState.Visible) ?: return
        addPointOrSpeedDialogState.postValue(AddPointOrSpeedDialogState.NotVisible)
        when (currentState.mode) {
            AddPointOrSpeedDialogState.Mode.ADD_POINT -> {
                val altitude = currentState.altitude
                val markerId = currentState.markerId
                val state = overlayState
                getSelectedMission()?.let { addMarkerAtMiddle(markerId, altitude, state, it) }
            }
            else -> {
                // A speed is only applied when the custom speed option is checked and the value is meaningful
                val speed = currentState.speedData.value.takeIf { currentState.customSpeedChecked && it >= 0.1f } ?: 0f
                // Example: checked with 5.0 applies 5.0; checked with 0.05, or unchecked with any
                // value, applies 0.
                val markerId = currentState.markerId
                val state = overlayState
                getSelectedMission()?.let { addMiddleSpeed(markerId, speed, state, it) }
            }
        }
    }

    /**
     * Hides the dialog, cancels running gallery uploads and then leaves media-providing mode.
     */
    override fun onCancelUploadsClick() {
        fileUploadInProgressDialogState.postValue(FileUploadInProgressConfirmationState.NotShowing)
        galleryManager.galleryFileUploadManager.cancelFileUploads()
        galleryManager.galleryFileUploadManager.disableMediaProvidingMode()
    }

    override fun onProceedToMissionCancelled() {
        fileUploadInProgressDialogState.postValue(FileUploadInProgressConfirmationState.NotShowing)
    }

    /**
     * Keeps the range, operation id and description and replaces only the value; ignored when the
     * dialog is hidden.
     */
    override fun updateRangeDialogValue(value: Double) {
        val currentValue = rangeDialogState.value
        if (currentValue is RangeDialogState.Visible) {
            rangeDialogState.postValue(
                currentValue.copy(
                    dialogData = currentValue.dialogData.copy(value = value.toFloat())
                )
            )
        }
    }

    /**
     * Confirms only a Visible dialog; the edit option id stored in the dialog is passed on so the
     * plugin knows which option the value belongs to.
     */
    override fun onConfirmRangeDialog(value: Double) {
        val currentValue = (rangeDialogState.value as? RangeDialogState.Visible) ?: return
        rangeDialogState.postValue(RangeDialogState.NotVisible)
        setOrbitRadius(value, currentValue.dialogData.operationId)
    }

    override fun onDialogMissionNameUpdated(name: String) {
        missionNameDialogState.postValue(MissionNameDialogState.Visible(name = name))
    }

    override fun onDismissRangeDialog() {
        rangeDialogState.postValue(RangeDialogState.NotVisible)
    }

    /**
     * Refreshes the params, cancels any terrain request and, in MissionEditing with an invisible
     * menu, opens the mission edit menu.
     */
    override fun updateHandler() {
        getSelectedMission()?.let { updateParams(createMissionParams(it)) }
        disposeTerrainAwareAction()
        if (mapMode.value is MapMode.MissionEditing) {
            if (getMenuState() is AreaMenuState.Invisible) {
                onEditMissionClick()
            }
        }
    }

    /**
     * Clears waypoint selection states first, then drops every mission line and mission marker
     * while keeping all other overlay content.
     */
    fun hideAllMissions(state: MapOverlayState): MapOverlayState {
        val missionlessState = setEditingWaypointsOff(state)
        return missionlessState.copy(
            lines = missionlessState.lines.filterValues { (it.lineData.type is LineType.Mission).not() },
            markers = missionlessState.markers.filterValues { (it.markerData.type is MarkerType.Mission).not() },
        )
    }

    /**
     * Resets the toolbar, then unselects the selected waypoint markers.
     */
    override fun setEditingWaypointsModOff(state: MapOverlayState): MapOverlayState {
        resetToolbarToDefault()
        return setEditingWaypointsOff(state)
    }

    /**
     * Resets the toolbar, then redraws the selected mission unselected with no unfolded markers.
     */
    override fun setEditingMissionModOff(state: MapOverlayState): MapOverlayState {
        resetToolbarToDefault()
        return setEditingMissionsOff(state)
    }

    // Redraws the selected mission; when visible, selected waypoints are pulled out of
    // their cluster markers and shown as single selected markers.
    fun switchMissionSelectedMarkersVisibility(isVisible: Boolean) {
        // Works only in MissionEditing or WaypointsEditing with a selected mission; otherwise
        // nothing is posted.
        val overlayState = overlayState
        val mode = mapMode.requireValue()
        val selectedMission = getSelectedMission()
        val unfoldedWaypointsIds = when (mode) {
            is MapMode.MissionEditing -> mode.unfoldedWaypointsIds
            is MapMode.WaypointsEditing -> mode.unfoldedWaypointsIds
            else -> null
        }

        if (selectedMission == null || unfoldedWaypointsIds == null) {
            return
        }

        var state: MapOverlayState
        if (isVisible) {
            // The mission is hidden first so no marker of the old drawing remains before it is
            // drawn selected with the mode's unfolded roots.
            state = displayMission(
                hideMission(selectedMission.guid, overlayState),
                selectedMission,
                true,
                unfoldedWaypointsIds
            )

            // Guids are built the same way createWaypointMarkerData builds marker ids, so they
            // match the keys in a group marker's waypoints map.
            val selectedWaypointGuids = getSelectedWaypointIds().map { id ->
                getWaypointGuid(id, selectedMission.guid)
            }

            if (selectedWaypointGuids.isNotEmpty()) {
                // The loop walks the marker collection taken when it starts, so markers added
                // while extracting are not revisited.
                for (marker in state.markers.values) {
                    val type = marker.markerData.type
                    if (type !is MarkerType.Mission.Selected.Unfolded.MultiWaypoints) {
                        continue
                    }

                    val selectedWaypoints = type.waypoints
                        .filter { entry -> selectedWaypointGuids.contains(entry.key) }
                        .map { entry -> entry.value }

                    var newType: MarkerType = type
                    // Each selected member gets its own marker, marked selected through
                    // setMarkerSelected, and is removed from the group's type.
                    for (data in selectedWaypoints) {
                        val waypointData = type.waypoints[data.id] ?: continue
                        val waypointMarker = createWaypointMarker(waypointData)
                        val newState = setMarkerSelected(waypointMarker, state.updateMarkerInState(waypointMarker))
                        (newType as? MarkerType.Mission.Selected.Unfolded.MultiWaypoints)
                            ?.removeMarker(waypointData)
                            ?.let { newType = it }
                        // The group marker is rewritten after each extraction, so it always holds
                        // the members that remain.
                        state = newState.updateMarkerInState(marker.updateMarkerType(newType))
                    }

                    // A group that lost all its members is removed from the map.
                    if ((newType as? MarkerType.Mission.Selected.Unfolded.MultiWaypoints)?.waypoints?.isEmpty() == true) {
                        state = state.removeMarker(marker.guid)
                    }
                }
            }
        } else {
            // Hidden selection: the mission is redrawn unselected, which shows only its first and
            // last markers.
            state = displayMission(
                hideMission(selectedMission.guid, overlayState),
                selectedMission,
                false,
                emptyList()
            )
        }

        postOverlayState(state)
    }

    /**
     * Turns on mission editing for the given guid; an unknown mission leaves the state unchanged
     * and the menu untouched.
     */
    override fun setMissionEditingModOn(
        guid: String,
        unfoldedRoots: List<Int>,
        openEditingByDefault: Boolean,
        state: MapOverlayState
    ): MapOverlayState {
        val mission = missionManager.getMission(guid) ?: return state

        updateParams(createMissionParams(mission))

        // With openEditingByDefault the mission edit menu opens directly; otherwise the default
        // menu is shown with the params.
        if (openEditingByDefault) {
            onEditMissionClick()
        } else {
            postActionsState(getInitActionsState(), true)
        }

        return displayMission(state, mission, true, unfoldedRoots)
    }

    /**
     * Draws the mission being executed under EXECUTING_MISSION_GUID, a random value fixed for the
     * process, so it never shares ids with stored missions and each call overwrites the same
     * markers and line.
     */
    override fun displayExecutingMission(mission: Mission, state: MapOverlayState): MapOverlayState {
        val mission = mission.copy(guid = EXECUTING_MISSION_GUID)
        var state = state

        val waypoints = mission.waypoints.list
        // Only the first waypoint gets a liftoff marker and the last a landing marker; the index 0
        // branch is checked first, so a one-waypoint mission gets only a liftoff. Example: 5
        // waypoints give markers at indices 0 and 4 while 1 to 3 are line points only.
        waypoints.forEachIndexed { index, waypoint ->
            val type: MarkerType.Mission.Preview? = when (index) {
                0 -> MarkerType.Mission.Preview.Liftoff(mission.guid)
                waypoints.lastIndex -> MarkerType.Mission.Preview.Landing(mission.guid)
                else -> null
            }

            if (type != null) {
                val markerData = createWaypointMarkerData(waypoint, type)
                val marker = createWaypointMarker(markerData)
                state = state.updateMarkerInState(marker)
            }
        }

        // A LinkedHashMap keeps the waypoint order so the line is drawn along the flight order.
        state = addCurrentMissionLine(
            mission.guid,
            waypoints.associateTo(LinkedHashMap<String, Point2d>()) { waypoint ->
                getWaypointGuid(waypoint.id, mission.guid) to waypoint.position.point2d
            },
            state
        )

        return state
    }

    /**
     * Draws recorded waypoints for the given guid: every mission marker of that guid is removed
     * first (lines stay), then liftoff, regular and landing waypoints are drawn as unselected
     * markers with no fold root and no middle-marker links.
     */
    override fun displayRecordedWaypoints(
        waypoints: List<Waypoint>,
        state: MapOverlayState,
        guid: String
    ): MapOverlayState {
        var state = state.copy(
            markers = state.markers
                .filterNot { entry -> (entry.value.markerData.type as? MarkerType.Mission)?.missionGuid == guid }
        )

        waypoints.forEach { waypoint ->
            val markerType = when (waypoint.type) {
                Waypoint.Type.LIFTOFF -> {
                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff(
                        missionGuid = guid,
                        markerToFoldIntoId = "",
                        waypointId = waypoint.id,
                        state = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                        middleMarkerAfter = ""
                    )
                }
                Waypoint.Type.REGULAR -> {
                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular(
                        missionGuid = guid,
                        waypointId = waypoint.id,
                        middleMarkerBefore = "",
                        state = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED,
                        type = getRegularWaypointMarkerType(waypoint),
                        markerToFoldIntoId = "",
                        middleMarkerAfter = ""
                    )
                }
                // Control and calibration waypoints get no marker in a recorded drawing.
                Waypoint.Type.CONTROL -> return@forEach
                Waypoint.Type.CALIBRATION -> return@forEach
                Waypoint.Type.LANDING -> {
                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing(
                        missionGuid = guid,
                        markerToFoldIntoId = "",
                        waypointId = waypoint.id,
                        state = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                        middleMarkerBefore = ""
                    )
                }
            }

            val markerData = createWaypointMarkerData(waypoint, markerType)
            val marker = createWaypointMarker(markerData)
            state = state.updateMarkerInState(marker)
        }

        return state
    }

    /**
     * Redraws one mission from scratch. Selected: every waypoint and middle marker is built,
     * stacked waypoints are grouped, fold roots are assigned and long runs are folded. Unselected:
     * only first and last markers are drawn. Both add the mission line, marked invalid when the
     * fence check fails.
     */
    fun displayMission(
        state: MapOverlayState,
        mission: Mission,
        isSelected: Boolean,
        unfoldedMarkers: List<Int>,
        keepSelectedWaypointsOnMap: Boolean = false,
        onMissionClicked: ((Point2d) -> Unit)? = null,
    ): MapOverlayState {
        // Every redraw starts from a state without this mission's line and markers, and without
        // any waypoint cone polygon.
        var state = hideMission(mission.guid, state)
        val waypoints = mission.waypoints.list
        // Only with keepSelectedWaypointsOnMap do markers keep their selected look; by default
        // every marker is drawn unselected.
        val selectedMissionActiveWaypointIds = when (keepSelectedWaypointsOnMap) {
            true -> getSelectedWaypointIds()
            false -> emptyList()
        }
        if (isSelected) {
            // Keeps the shared waypoint id counter above the mission's highest id so waypoints
            // created later, by inserting or splitting, get new ids.
            IdManager.updateWaypointIdBound(mission.waypoints.findMaxWaypointId())
            // One middle marker per pair of neighbours: n waypoints give n-1 middle markers, and
            // middle i lies between waypoint i and i+1, so a regular waypoint at index i links to
            // middle i-1 before and middle i after.
            val middleMarkers = createMiddleMarkers(mission)
            val map = mutableMapOf<Point2d, MutableList<MarkerData>>()
            // When the liftoff has exactly the position of the first regular waypoint, or the
            // landing that of the last one, the extreme waypoint gets no marker of its own and the
            // regular marker records its id as attachedWaypointId.
            val attachedLiftoff = getAttachedLiftoffAndRegularIdIfRelevant(mission)
            val attachedLandingAndRegularId = getAttachedLandingAndRegularIdIfRelevant(mission)
            waypoints.forEachIndexed { index, waypoint ->
                val isWaypointSelected = selectedMissionActiveWaypointIds.contains(waypoint.id)
                // Liftoff and landing yield null when attached; every other type is drawn as a
                // regular marker.
                val data = when (waypoint.type) {
                    Waypoint.Type.LIFTOFF -> if (attachedLiftoff == null) {
                        createWaypointMarkerData(
                            waypoint = waypoint,
                            type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff(
                                missionGuid = mission.guid,
                                markerToFoldIntoId = "",
                                waypointId = waypoint.id,
                                state = if (isWaypointSelected)
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.SELECTED
                                else
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                                middleMarkerAfter = middleMarkers.first().id,
                            )
                        )
                    } else null
                    Waypoint.Type.LANDING -> if (attachedLandingAndRegularId == null) {
                        createWaypointMarkerData(
                            waypoint = waypoint,
                            type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing(
                                missionGuid = mission.guid,
                                waypointId = waypoint.id,
                                markerToFoldIntoId = "",
                                state = if (isWaypointSelected)
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.SELECTED
                                else
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                                middleMarkerBefore = middleMarkers.last().id,
                            )
                        )
                    } else null
                    else -> {
                        val waypointType = getRegularWaypointMarkerType(waypoint)
                        // Only a selected marker takes its state from the editing step; moving and
                        // rotating steps give the matching moving or rotating state, the rest give
                        // SELECTED.
                        val waypointState = when (isWaypointSelected) {
                            false -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED
                            true -> when (val mode = mapMode.requireValue()) {
                                !is MapMode.WaypointsEditing -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                else -> when (mode.editingStep) {
                                    MapMode.WaypointsEditing.EditingStep.INFO_VIEWING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                    MapMode.WaypointsEditing.EditingStep.MENU_VIEWING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                    MapMode.WaypointsEditing.EditingStep.MOVING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING
                                    MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING_IN_CHAIN
                                    MapMode.WaypointsEditing.EditingStep.ROTATING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING
                                    MapMode.WaypointsEditing.EditingStep.DIRECTING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                    MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING_IN_CHAIN
                                }
                            }
                        }
                        // Uses the liftoff id when this waypoint is the first regular one, else
                        // the landing id when it is the last regular one, else null.
                        val attachesTo =
                            attachedLiftoff.takeIf { it?.second == waypoint.id }?.first ?: attachedLandingAndRegularId.takeIf { it?.second == waypoint.id }?.first
                        createWaypointMarkerData(
                            waypoint = waypoint,
                            type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular(
                                missionGuid = mission.guid,
                                waypointId = waypoint.id,
                                markerToFoldIntoId = "",
                                state = waypointState,
                                middleMarkerBefore = middleMarkers[index - 1].id,
                                middleMarkerAfter = middleMarkers[index].id,
                                type = waypointType,
                                attachedWaypointId = attachesTo,
                            )
                        )
                    }
                }
                // Markers are grouped by exact 2D position, so waypoints stacked at one spot at
                // different heights fall into one group.
                data?.let {
                    val markerGroup = map[it.position]?.toMutableList()?.let { list -> list.add(data); return@let list } ?: mutableListOf(it)
                    map[it.position] = markerGroup
                }
            }

            // A position with one marker keeps it; a position with several gets one MultiWaypoints
            // marker with a fresh guid holding all of them by id. Example: waypoints at 10 m and
            // 30 m on the same spot become one group with two entries.
            val markers: List<MapMarker> = map.entries.fold(mutableListOf()) { acc, entry ->
                if (entry.value.size == 1) {
                    acc.add(createWaypointMarker(entry.value.first()))
                    return@fold acc
                }
                val data = MarkerData(
                    id = generateGuid(),
                    position = entry.key,
                    type = MarkerType.Mission.Selected.Unfolded.MultiWaypoints(
                        missionGuid = mission.guid,
                        markerToFoldIntoId = "",
                        waypoints = entry.value.associateBy { it.id }
                    )
                )
                acc.add(createWaypointMarker(data))
                acc
            }

            val multiWaypointsUpdatedMarkers = markers

            // Middle markers that sit exactly on a waypoint position are dropped, such as the one
            // between two stacked waypoints.
            val filteredMiddleMarkers = middleMarkers.filter { map[it.position] == null }.map { createWaypointMarker(it) }
            // Fold roots are assigned before markers enter the state; a selected regular marker
            // also gets its camera cone.
            val markersAfterHorizontalFolding = applyHorizontalMarkerFoldings(multiWaypointsUpdatedMarkers)
            markersAfterHorizontalFolding.forEach {
                state = state.updateMarkerInState(it)
                val waypointId = (it.markerData.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular)?.waypointId
                if (waypointId != null && selectedMissionActiveWaypointIds.contains(waypointId)) state = addVisibilityPolygonToStateIfNeeded(state, it)
            }
            // Middle markers take their fold root from the neighbouring waypoint markers, so they
            // fold with them.
            val markersAfterMiddleFolding = applyFoldingsToMiddleMarkers(
                markers = markersAfterHorizontalFolding,
                middleMarkers = filteredMiddleMarkers
            )
            markersAfterMiddleFolding.forEach {
                state = state.updateMarkerInState(it)
            }

            // Folds runs into group markers when more than 150 single markers are shown, except
            // for roots listed in unfoldedMarkers.
            state = foldEverything(state, unfoldedMarkers)
        } else {
            // Unselected missions show only a liftoff preview at index 0 and a landing preview at
            // the last index; they are clickable only when onMissionClicked is given.
            waypoints.forEachIndexed { i, waypoint ->
                if (i == 0) {
                    state = state.updateMarkerInState(
                        createWaypointMarker(
                            markerData = createWaypointMarkerData(waypoint, MarkerType.Mission.Preview.Liftoff(mission.guid)),
                            onMarkerClicked = onMissionClicked,
                            disableClick = onMissionClicked == null,
                        )
                    )
                } else if (i == waypoints.lastIndex) {
                    state = state.updateMarkerInState(
                        createWaypointMarker(
                            markerData = createWaypointMarkerData(waypoint, MarkerType.Mission.Preview.Landing(mission.guid)),
                            onMarkerClicked = onMissionClicked,
                            disableClick = onMissionClicked == null
                        )
                    )
                }
            }
        }
        // The line is drawn in both cases; clicks on it go to onMissionClicked when given, else to
        // onMissionClick for unselected lines.
        state = addMissionLine(
            id = mission.guid,
            points = waypoints.associate { getWaypointGuid(it.id, mission.guid) to it.position.point2d } as LinkedHashMap<String, Point2d>,
            isSelected = isSelected,
            state = state,
            onMissionClicked = onMissionClicked,
            isValid = isMissionAllowedByFences(mission, stateManager.lastState)
        )
        return state
    }

    /**
     * Looks up the marker by waypoint guid; a waypoint that has no top-level marker, such as one
     * inside a group, leaves the state unchanged.
     */
    fun setWaypointMarkerSelected(waypointId: Int, missionId: String, state: MapOverlayState): MapOverlayState =
        state.markers[getWaypointGuid(waypointId, missionId)]?.let { setWaypointMarkerSelected(it, state) } ?: state

    /**
     * Keeps polygons other than waypoint cones, lines other than mission and executing-mission
     * lines, and every non-mission marker.
     */
    override fun clearAllMissionData(state: MapOverlayState): MapOverlayState =
        MapOverlayState(
            polygons = state.polygons.filterValues { it.polygonData.type != PolygonType.Waypoint },
            lines = state.lines.filterValues { it.lineData.type !is LineType.Mission && it.lineData.type != LineType.ExecutingMission },
            markers = state.markers.filterValues { it.markerData.type !is MarkerType.Mission }
        )

    // region yaw dialog

    private fun onSetWaypointYawClick() {
        // Refuses when a liftoff or landing is among the selected waypoints and shows a message
        // instead of the dialog.
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.any { it.type == Waypoint.Type.LIFTOFF }) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cannot_set_yaw_on_liftoff)))
            return
        }
        if (selectedWaypoints.any { it.type == Waypoint.Type.LANDING }) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cannot_set_yaw_on_liftoff)))
            return
        }

        // The dialog starts at the average yaw of the selected regular and control waypoints.
        if (selectedWaypoints.isNotEmpty()) {
            yawDialogState.postValue(MissionHandler.RangeDialogState.Visible(RangeDialogData(calculateAverageYaw(selectedWaypoints), 0F, 360F, 1F)))
        }
    }

    /**
     * Seeds the yaw dialog with the average yaw of the mission's regular and control waypoints.
     */
    private fun onSetMissionYawClick() {
        val waypoints = getSelectedMission()?.waypoints?.list ?: return
        yawDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(RangeDialogData(calculateAverageYaw(waypoints), 0F, 360F, 1F))
        )
    }

    // endregion

    // region altitude dialog
    private fun onSetMissionAltitudeClick() {
        // Seeds the altitude dialog in ABSOLUTE mode with the highest waypoint altitude of the
        // mission and a relative value of 0.
        val waypoints = getSelectedMission()?.waypoints?.list ?: return
        altitudeDialogState.postValue(
            MissionHandler.AltitudeDialogState.Visible(
                AltitudeDialogData(
                    AltitudeMode.ABSOLUTE,
                    waypoints.map { it.position.altitude }.max(),
                    0.0
                )
            )
        )
    }

    // endregion

    // region gimbal dialog

    private fun onSetMissionGimbalClick() {
        // Seeds the gimbal dialog with the average pitch of the mission's regular and control
        // waypoints, ranging -90 to 30 degrees.
        val mission = getSelectedMission() ?: return
        gimbalDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(
                RangeDialogData(
                    calculateAverageGimbalPitch(waypoints = mission.waypoints.list),
                    -90F, 30F, 1F
                )
            )
        )
    }

    // endregion


    private fun onReverseMissionClick() {
        // Reverses the waypoint order, redraws with the current unfolded roots and saves.
        val mission = getSelectedMission() ?: return
        val newMission = reverseMission(mission)
        val state = overlayState
        postOverlayState(
            displayMission(
                state = state,
                mission = newMission,
                isSelected = true,
                unfoldedMarkers = getUnfoldedWaypointRoots(state),
            )
        )
        saveMission("Mission reversed", newMission)
    }

    /**
     * Shifts every non-liftoff waypoint by the terrain elevation difference to the liftoff, using
     * elevations fetched over the network, then marks the mission terrain aware.
     */
    private fun onMakeTerrainAwareClick() {
        val mission = getSelectedMission()
        // A mission already marked terrain aware is left alone, so the shift is never applied
        // twice.
        if (mission == null || mission.metaData.getTerrainAwareMetadataMetaData()) return

        val latLngs = mission.waypoints.list.map { LatLng(it.position.latitude, it.position.longitude) }
        // Requests are split into chunks of 512 points. Example: 1200 waypoints give three
        // requests of 512, 512 and 176 points.
        val chunkSize = 512
        val latLngChunks = latLngs
            .chunked(chunkSize)
            .map { networkManager.getTerrainElevations(it) }
        // Filled by the onNext handler as each chunk arrives and read in doOnComplete.
        val elevationResult = mutableListOf<Double>()
        // A new container replaces the field without disposing the previous one.
        terrainAwareDisposables = CompositeDisposable()
        // Single.concat subscribes to the chunk requests one after another, so elevationResult is
        // filled in waypoint order.
        terrainAwareDisposables?.add(
            Single
                .concat(
                    latLngChunks
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    // While loading, the menu shows a spinner and a cancel button that cancels the
                    // requests and returns to the mission edit menu.
                    postActionsState(
                        AreaActionsState(
                            listOf(
                                MenuActionItem.Loading(),
                                MenuActionItem.Action.TextButton(
                                    AndroidUtils.formatString(R.string.cancel_applying_elevetion)
                                ) {
                                    // Cancels before reopening the menu so no later elevation
                                    // result can overwrite the mission.
                                    disposeTerrainAwareAction()
                                    onEditMissionClick()
                                }
                            ),
                            null
                        ),
                        false
                    )

                }
                .doOnComplete {
                    // The cancel button is removed once all elevations are in, since the mission
                    // is about to be written.
                    postActionsState(
                        AreaActionsState(
                            listOf(
                                MenuActionItem.Loading(),
                            ),
                            null
                        ),
                        false
                    )
                    val waypoints =
                        mission.waypoints.list
                    val liftoffIndex =
                        waypoints.indexOfFirst { it.isLiftoff }.takeIf { it != -1 }
                    // Fails when the mission has no liftoff or when fewer or more elevations came
                    // back than there are waypoints, because results are matched to waypoints by
                    // index.
                    if (liftoffIndex == null || elevationResult.size != waypoints.size) {
                        onMakeTerrainAwareFailure()
                        return@doOnComplete
                    }
                    // The liftoff's ground elevation is the reference every other waypoint is
                    // measured against.
                    val liftoffDefaultAltitude = elevationResult[liftoffIndex]
                    val listWithChangedAltitude = waypoints.mapIndexed { index, waypoint ->
                        val altitude = elevationResult[index]

                        waypoint.copy(
                            position = if (waypoint.type == Waypoint.Type.LIFTOFF) {
                                // liftoff keeps its position
                                waypoint.position
                            } else {
                                // shift the waypoint by the terrain elevation difference to the liftoff point
                                val elevationGainToWaypoint = altitude - liftoffDefaultAltitude

                                // Example: liftoff ground 100 m, waypoint ground 130 m, waypoint
                                // altitude 50 gives a new altitude of 80.
                                waypoint.position.replaceZ(waypoint.position.altitude + elevationGainToWaypoint)
                            }
                        )
                    }
                    // The terrain-aware flag in metadata stops the action from being offered
                    // again.
                    val mission = mission.copy(
                        waypoints = WaypointList(listWithChangedAltitude),
                        metaData = mission.metaData.addTerrainAwareMetadata(true)
                    )

                    val overlayState = overlayState
                    postOverlayState(
                        displayMission(
                            state = overlayState,
                            mission = mission,
                            isSelected = true,
                            unfoldedMarkers = getUnfoldedWaypointRoots(overlayState)
                        )
                    )
                    saveMission("Made mission terrain aware", mission)
                    // Reopens the edit menu from the new mission, which no longer lists the
                    // terrain action.
                    onEditMissionClick(mission)
                }.subscribe(
                    { resultList ->
                        elevationResult.addAll(resultList)
                    },
                    {
                        // Any failed request reports the failure and returns to the edit menu.
                        onMakeTerrainAwareFailure()
                    }
                )
        )
    }

    /**
     * Shows a failure message and rebuilds the mission edit menu, replacing the loading menu.
     */
    private fun onMakeTerrainAwareFailure() {
        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_make_mission_terrain_aware)))
        onEditMissionClick()
    }

    /**
     * Splits the mission at the single selected waypoint into two new missions; nothing happens
     * unless exactly one waypoint is selected.
     */
    private fun onSplitMissionClick() {
        val waypoint = getSelectedWaypoints().singleOrNull() ?: return
        val mission = getSelectedMission() ?: return
        val waypointsPart1 = ArrayList<Waypoint>()
        val waypointsPart2 = ArrayList<Waypoint>()

        val waypoints = mission.waypoints.list

        val index = waypoints.indexOfFirst { it.id == waypoint.id }.takeIf { it != -1 } ?: return

        // The split waypoint is kept in both halves. Example: [liftoff, A, B, C, landing] split at
        // B gives [liftoff, A, B, landing at B] and [liftoff at B, B, C, landing].
        waypointsPart1.addAll(waypoints.subList(0, index + 1))
        waypointsPart2.addAll(waypoints.subList(index, waypoints.size))

        // Add landing to part 1 and liftoff to part 2
        val landingWaypoint = Waypoint(
            id = IdManager.nextId(IdManager.Target.WAYPOINT),
            position = waypoint.position,
            type = Waypoint.Type.LANDING,
            speed = 0f,
            listOf(DroneOrientation(Yaw(0.0), GimbalPitch(0.0))),
            WaypointMetaData.EMPTY,
            null,
            null
        )
        // The new landing and the new liftoff share one id and position, each in a different
        // mission.
        waypointsPart1.add(landingWaypoint)
        val waypointsPart2WithLiftoff =
            waypointsPart2.addElementToBeginning(landingWaypoint.copy(type = Waypoint.Type.LIFTOFF))

        // Both halves get new guids, new mission ids and the original name with a part suffix.
        val mission1 = mission.copy(
            guid = generateGuid(),
            id = IdManager.nextId(IdManager.Target.MISSION),
            name = mission.name + " part 1",
            waypoints = WaypointList(waypointsPart1)
        )
        val mission2 = mission.copy(
            guid = generateGuid(),
            id = IdManager.nextId(IdManager.Target.MISSION),
            name = mission.name + " part 2",
            waypoints = WaypointList(waypointsPart2WithLiftoff)
        )
        // Leaves editing before the original mission disappears, since the mode points at its
        // guid.
        mapMode.postValue(MapMode.MapViewing())
        // Relative missions go through the unanchored store; anchored missions are replaced in one
        // pushed state so the split is a single state change.
        if (mission.anchoring.isRelative) {
            missionManager.deleteMission(mission)
            missionManager.saveUnanchoredMission(mission1)
            missionManager.saveUnanchoredMission(mission2)
        } else {
            val missionState = stateManager.lastState.missionState
                .deleteMission(mission.guid)
                .addMission(mission1)
                .addMission(mission2)
            pushNewMissionState(missionState, StateChangeDescriptor("Mission split", StateChangeOrigin.Edit.NotDisplayed))
        }
        // Selects both halves so they are drawn.
        missionManager.selectMissions(listOf(mission1.guid, mission2.guid))
    }

    /**
     * Moves the single selected waypoint to the start of the mission through setStartWaypoint,
     * then redraws with everything folded and saves.
     */
    private fun onSetWaypointFirstClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.size != 1) return

        val selectedWaypoint = selectedWaypoints.first()

        val mission = getSelectedMission()
        mission?.let {
            val updatedMission = setWaypointFirst(it, selectedWaypoint.id)
            postOverlayState(
                displayMission(
                    state = overlayState,
                    mission = updatedMission,
                    isSelected = true,
                    unfoldedMarkers = emptyList(),
                )
            )
            saveMission("First waypoint updated", updatedMission)
        }
    }

    /**
     * Adds or removes zoom metadata on the selected waypoints only; the value is stored as a
     * string of the double, and no overlay redraw is needed since markers do not show it.
     */
    private fun setZoomLevel(newZoomLevel: Double?) {
        zoomLevelDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)

        val selectedMission = getSelectedMission() ?: return
        val selectedWaypointIds = getSelectedWaypointIds()

        val updatedWaypoints = selectedMission.waypoints.list.map { waypoint ->
            if (selectedWaypointIds.contains(waypoint.id)) {
                waypoint.replaceMetaData(
                    if (newZoomLevel != null) {
                        waypoint.metaData.add(WP_METADATA_SET_ZOOM_LEVEL, newZoomLevel.toString())
                    } else {
                        waypoint.metaData.remove(WP_METADATA_SET_ZOOM_LEVEL)
                    }
                )
            } else {
                waypoint
            }
        }

        val mission = selectedMission.replaceWaypoints(updatedWaypoints)
        saveMission((if (newZoomLevel != null) "Set " else "Removed ") + " zoom level for selected waypoints", mission)
    }

    /**
     * Length is the line distance through all waypoint positions in meters, converted to the
     * global measurement system; without a mission both params read "0".
     */
    private fun createMissionParams(mission: Mission?): List<AreaMenuParam> {
        val waypointList = mission?.waypoints?.list
        val lengthParam = stringProvider.getString(R.string.length)
        val length = waypointList?.let {
            val waypointsLocations = waypointList.map { it.position.point2d }
            val length = GeoUtils.getLineDistanceInMeters(waypointsLocations)
            MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(length, MeasurementSystemCategory.LENGTH, 1), GlobalSettings.measurementSystem
            )
        } ?: "0"
        val lengthValue = AreaMenuParam(
            title = lengthParam,
            value = length
        )

        val waypointsParam = stringProvider.getString(R.string.waypoints)
        val waypoints = waypointList?.size?.toString() ?: "0"
        val waypointsValue = AreaMenuParam(
            title = waypointsParam,
            value = waypoints
        )
        return listOf(lengthValue, waypointsValue)
    }

    /**
     * Sets one pitch on every waypoint of the unanchored copy of the selected mission and stores
     * it back; nothing happens when the mission is not in the unanchored store.
     */
    private fun handleGlobalMissionGimbalPitchChange(pitch: Double) {
        val missionGuid = getSelectedMissionGuid() ?: return
        val mission = missionManager.getUnanchoredMission(missionGuid) ?: return

        val mission1 = mission.replaceWaypoints(mission.waypoints.setGimbalPitch(pitch))
        missionManager.saveUnanchoredMission(mission1)
    }

    /**
     * Sends the value to the plugin edit option; both a mission and an edit option id are
     * required, and a null result from the plugin changes nothing.
     */
    private fun setOrbitRadius(radius: Double, editId: String?) {
        val missionGuid = getSelectedMissionGuid() ?: return
        val mission = missionManager.getMission(missionGuid)
        if (mission == null || editId == null) return

        val editedMission = pluginService.editMission(
            editId,
            radius,
            GlobalSettings.measurementSystem,
            mission
        )
        if (editedMission != null) {
            saveMission("Mission radius changed", editedMission)
            // Only anchored missions are redrawn here; selected unanchored missions are redrawn by
            // the subscription in startObservingUnanchoredMissionsFlow when that flow emits.
            if (!editedMission.anchoring.isRelative) {
                val overlayState = overlayState
                postOverlayState(
                    displayMission(
                        overlayState,
                        editedMission,
                        isSelected = editedMission.guid == getSelectedMissionGuid(),
                        unfoldedMarkers = getUnfoldedWaypointRoots(overlayState),
                    )
                )
            }
        }
    }

    /**
     * Each emission of unanchored missions redraws those that are currently selected; only the one
     * matching the editing mode is drawn selected.
     */
    private fun startObservingUnanchoredMissionsFlow() {
        addDisposable(missionManager.getResolvedUnanchoredMissionsFlow()
            .subscribe({ missions ->
                val selectedGuids = missionManager.getSelectedMissions().map { it.guid }
                val selectedUnanchoredMissions = missions
                    .filter { it.guid in selectedGuids }
                if (selectedUnanchoredMissions.isNotEmpty()) {
                    var mapOverlayState = overlayState
                    val selectedMissionGuid = getSelectedMissionGuid()
                    selectedUnanchoredMissions.forEach {
                        mapOverlayState = displayMission(
                            state = mapOverlayState,
                            mission = it,
                            isSelected = it.guid == selectedMissionGuid,
                            unfoldedMarkers = getUnfoldedWaypointRoots(mapOverlayState),
                        )
                    }
                    // Uses forcePostOverlayState so the redraw is posted even when the state looks
                    // the same.
                    forcePostOverlayState(mapOverlayState)
                }
            }, { it.printStackTrace() })
        )
    }

    /**
     * Builds one group marker from the markers folded into a root. The representative is the
     * marker that is its own root; it gives the id and position, the azimuth points toward the
     * next waypoint when the group has more than one member, and the members are kept by id so
     * processWaypointGroupClick can restore them.
     */
    private fun generateWaypointGroupMarker(
        markers: List<MarkerData>,
        allWaypoints: List<Waypoint>
    ): MapMarker? {
        if (markers.isEmpty()) return null
        val representativeMarker =
            markers.firstOrNull { (it.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint)?.markerToFoldIntoId == it.id }
                ?: return null
        val type =
            representativeMarker.type as MarkerType.Mission.Selected.Unfolded.SingleWaypoint
        val actualWaypointIndex =
            allWaypoints.indexOfFirst { it.id == type.waypointId }
        // No group marker when the root waypoint is not in the mission or is its last waypoint.
        if (actualWaypointIndex == -1 || actualWaypointIndex == allWaypoints.lastIndex) return null
        val nextWaypoint = allWaypoints[actualWaypointIndex + 1]
        return createWaypointMarker(
            MarkerData(
                id = representativeMarker.id,
                position = representativeMarker.position,
                azimuth = if (markers.size > 1) {
                    Yaw.fromGeoPoints(representativeMarker.position, nextWaypoint.position.point2d)
                        .clockwiseFromNorthDegrees.toFloat()
                } else 0.0f,
                type = MarkerType.Mission.Selected.WaypointsGroup(
                    type.missionGuid,
                    markers.associateBy { it.id }),
            )
        )
    }

    /**
     * Assigns a fold root to each waypoint marker in flight order. Liftoff and landing never fold,
     * a MultiWaypoints marker clears the current root, and each single marker folds into the
     * current root. The cast below requires that only Unfolded markers are passed, as
     * displayMission does.
     */
    private fun applyHorizontalMarkerFoldings(waypoints: List<MapMarker>): List<MapMarker> {
        var previousGuidToFoldInto: String = ""
        var waypointsCountLastFolding = 0
        return waypoints.mapIndexed { index, mapMarker ->
            val markerType =
                mapMarker.markerData.type as MarkerType.Mission.Selected.Unfolded
            val unfoldedMarkerType = when (markerType) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff -> {
                    markerType.replaceMarkerToFoldIntoId("")
                }
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing -> {
                    markerType.replaceMarkerToFoldIntoId("")
                }
                is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> {
                    previousGuidToFoldInto = ""
                    markerType.replaceMarkerToFoldIntoId("")
                }
                else -> {
                    // The first single marker after a reset becomes the root of its own group.
                    if (previousGuidToFoldInto.isBlank()) {
                        previousGuidToFoldInto = mapMarker.guid
                    }
                    // turn angle at this waypoint, in degrees
                    val angle =
                        if (index > 0 && index < waypoints.lastIndex) {
                            // The turn angle is the angle between the vector from the previous to
                            // this waypoint and the vector from this to the next one. Example: a
                            // straight line gives 0, a right-angle corner 90; the first and last
                            // markers count as 0.
                            val previousWaypoint =
                                waypoints[index - 1].markerData.position.asPoint().asPoint3d().point2d
                            val currentWaypoint =
                                mapMarker.markerData.position.asPoint().asPoint3d().point2d
                            val nextWaypoint =
                                waypoints[index + 1].markerData.position.asPoint().asPoint3d().point2d
                            val toCurrent = previousWaypoint.geoToCartesianMeters(currentWaypoint)
                            val toNext = previousWaypoint.geoToCartesianMeters(nextWaypoint)
                                .subtract(toCurrent)
                            calculateAngleRads(Point3d(toCurrent, 0.0), Point3d(toNext, 0.0)) * 180 / PI
                        } else {
                            0.0
                        }
                    // a sharp turn or 150 waypoints in a row start a new fold group
                    if ((angle > 15 && waypointsCountLastFolding > 1) ||
                        waypointsCountLastFolding % 150 == 0
                    ) {
                        // A new root starts at a turn sharper than 15 degrees once the group has
                        // more than one marker, or when the counter hits a multiple of 150.
                        // Example: with a liftoff first, the counter is 1 at the first regular
                        // marker, so only the angle can start a new group there.
                        previousGuidToFoldInto = mapMarker.guid
                        waypointsCountLastFolding = 0
                    }
                    markerType.replaceMarkerToFoldIntoId(previousGuidToFoldInto)
                }
            }
            // Every marker, including liftoff, landing and groups, advances the counter.
            waypointsCountLastFolding++
            mapMarker.updateMarkerType(unfoldedMarkerType as MarkerType)
        }
    }

    /**
     * Gives each middle marker the fold root of the waypoint before it, falling back to the root
     * of the waypoint after it when that is blank, such as after a liftoff. Middle markers whose
     * waypoint before is found nowhere stay unchanged.
     */
    private fun applyFoldingsToMiddleMarkers(
        markers: List<MapMarker>,
        middleMarkers: List<MapMarker>
    ): List<MapMarker> {
        val waypointMarkers = markers.associateBy { it.markerData.id }
        return middleMarkers.map { middleWaypoint ->
            val middleWaypointType =
                middleWaypoint.markerData.type as MarkerType.Mission.Selected.Unfolded.Middle
            val waypointBeforeGuid =
                middleWaypointType.waypointBefore.getWaypointGuid(middleWaypointType.missionGuid)
            val waypointAfterGuid =
                middleWaypointType.waypointAfter.getWaypointGuid(middleWaypointType.missionGuid)
            var waypointMarkerBefore =
                waypointMarkers[waypointBeforeGuid]?.markerData
            val waypointMarkerAfter =
                waypointMarkers[waypointAfterGuid]?.markerData
            // The waypoint before may sit inside a group marker, so the nested entries of every
            // group are searched.
            if (waypointMarkerBefore == null) {
                waypointMarkers.map { it.value.markerData.type }
                    .filterIsInstance<MarkerType.Mission.Selected.Unfolded.MultiWaypoints>()
                    .forEach {
                        if (it.waypoints.containsKey(waypointBeforeGuid))
                            waypointMarkerBefore = it.waypoints[waypointBeforeGuid]
                    }
            }
            waypointMarkerBefore?.let { waypoint ->
                val markerBeforeType = waypoint.type as MarkerType.Mission.Selected.Unfolded
                middleWaypoint.updateMarkerType(
                    middleWaypointType
                        .replaceMarkerToFoldIntoId(
                            markerBeforeType.markerToFoldIntoId.ifBlank {
                                waypointMarkerAfter?.type.let {
                                    if (it is MarkerType.Mission.Selected.Unfolded)
                                        it else null
                                }?.markerToFoldIntoId
                                    ?: ""
                            }) as MarkerType,
                )
            } ?: middleWaypoint
        }
    }

    /**
     * With no selected waypoint markers the user leaves editing for map viewing; with a selection,
     * waypoint editing ends and mission editing continues.
     */
    private fun onExitEditingClick() {
        if (getSelectedWaypointMarkers(overlayState).isEmpty()) {
            mapMode.postValue(MapMode.MapViewing())
        } else {
            exitWaypointsEditing()
        }
    }

    /**
     * Opens the name dialog with the current mission name, or an empty name without a mission.
     */
    private fun onSetMissionNameClick() {
        missionNameDialogState.postValue(
            MissionNameDialogState.Visible(
                getSelectedMission()?.name
                    ?: "",
            )
        )
    }

    /**
     * Toggles POI picking for the selected waypoints; only works in WaypointsEditing. In DIRECTING
     * a DirectAtPoi without action ends picking; otherwise a DirectAtPoi with a callback starts
     * it, and the callback applies the picked POI and returns to MENU_VIEWING.
     */
    private fun onDirectAtPoiClick() {
        onWindowRequested(WindowType.MAP)
        val waypointsEditing = mapMode.value as? MapMode.WaypointsEditing
            ?: return
        if (waypointsEditing.editingStep == MapMode.WaypointsEditing.EditingStep.DIRECTING) {
            eventBus.postEvent(DirectAtPoi(action = null))
            mapMode.postValue(
                waypointsEditing.copy(
                    editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING
                )
            )
        } else {
            eventBus.postEvent(DirectAtPoi { poi ->
                directWaypointsAtPoi(poi)
                mapMode.postValue(
                    waypointsEditing.copy(
                        editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING
                    )
                )
                updateMenuButtons()
            })
            mapMode.postValue(
                waypointsEditing.copy(
                    editingStep = MapMode.WaypointsEditing.EditingStep.DIRECTING
                )
            )
        }
        updateMenuButtons()
    }

    /**
     * Removes the selected waypoints; liftoff and landing are always kept.
     */
    private fun onDeleteWaypointClick() {
        val mission = getSelectedMission() ?: return
        val waypoints = mission.waypoints.list
            .filter {
                it.id !in getSelectedWaypointIds() ||
                        it.type == Waypoint.Type.LIFTOFF ||
                        it.type == Waypoint.Type.LANDING
            }
        // When only two waypoints remain, the whole mission is deleted instead. Example: [liftoff,
        // A, B, landing] with A and B selected leaves two, so the mission is removed.
        if (waypoints.size == 2) {
            onDeleteMissionClick()
            return
        }
        val updatedMission = mission.replaceWaypoints(waypoints)
        saveMission("Waypoint deleted", updatedMission)
        // The redraw is unselected-by-default, then editing returns to mission level since the
        // selection no longer exists.
        postOverlayState(
            displayMission(
                overlayState,
                updatedMission,
                true,
                getUnfoldedWaypointRoots(overlayState),
                false
            )
        )
        exitWaypointsEditing()
    }

    /**
     * Deletes the selected mission through missionManager; the overlay is not changed here.
     */
    private fun onDeleteMissionClick() {
        val selectedMission = getSelectedMission() ?: return
        missionManager.deleteMission(selectedMission)
    }

    /**
     * Seeds the altitude dialog in ABSOLUTE mode with the first selected waypoint's altitude.
     */
    private fun onSetWaypointAltitudeClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            altitudeDialogState.postValue(
                AltitudeDialogState.Visible(
                    AltitudeDialogData(
                        mode = AltitudeMode.ABSOLUTE,
                        absoluteValue = selectedWaypoints.first().position.altitude,
                        0.0,
                    )
                )
            )
        }
    }

    /**
     * Seeds the gimbal dialog with the average pitch of the selected regular and control
     * waypoints.
     */
    private fun onSetWaypointGimbalClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            gimbalDialogState.postValue(
                RangeDialogState.Visible(
                    RangeDialogData(
                        value = calculateAverageGimbalPitch(selectedWaypoints),
                        min = MIN_GIMBAL_ANGLE.toFloat(),
                        max = MAX_GIMBAL_ANGLE.toFloat(),
                        step = 1.0f,
                    )
                )
            )
        }
    }

    /**
     * Brings up the map, switches the move step and updates the selected markers to match, then
     * rebuilds the menu.
     */
    private fun onMoveWaypointClick() {
        onWindowRequested(WindowType.MAP)
        val (newOverlayState, mode) = handleMoveWaypointClick(overlayState)
        postOverlayState(newOverlayState)
        mapMode.postValue(mode)
        updateMenuButtons()
    }

    /**
     * Same as moving, for the rotate steps.
     */
    private fun onRotateWaypointClick() {
        onWindowRequested(WindowType.MAP)
        val (newOverlayState, mode) = handleRotateWaypointClick(overlayState)
        postOverlayState(newOverlayState)
        mapMode.postValue(mode)
        updateMenuButtons()
    }

    /**
     * Seeds the zoom dialog with the smallest stored zoom among the selected waypoints; values
     * that are missing or do not parse are skipped, and 1.0 is used when none remain. Example:
     * stored 3.0 and 2.5 give 2.5.
     */
    private fun onSetWaypointZoomLevelClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            zoomLevelDialogState.postValue(
                RangeDialogState.Visible(
                    RangeDialogData(
                        value = selectedWaypoints.mapNotNull {
                            try {
                                it.metaData.getValue("WP_METADATA_SET_ZOOM_LEVEL")?.toDouble()
                            } catch (e: NumberFormatException) {
                                null
                            }
                        }.reduceOrNull { min, zoom -> if (zoom < min) zoom else min }?.toFloat()
                            ?: 1.0f,
                        min = MIN_ZOOM_LEVEL,
                        max = MAX_ZOOM_LEVEL,
                        step = ZOOM_LEVEL_STEP,
                    )
                )
            )
        }
    }

    /**
     * Resolves the mode's selected ids to top-level markers; ids whose marker is folded into a
     * group are skipped, and outside WaypointsEditing the list is empty.
     */
    private fun getSelectedWaypointMarkers(state: MapOverlayState): List<MapMarker> {
        val modeValue = mapMode.requireValue()
        if (modeValue !is MapMode.WaypointsEditing) return emptyList()
        return buildList {
            modeValue.waypointsId.forEach { id ->
                val guid = id.getWaypointGuid(modeValue.missionGuid)
                state.markers[guid]?.let { add(it) }
            }
        }
    }

    /**
     * Builds a triangle: the marker position plus two points 20 m away at the azimuth minus and
     * plus half the lens field of view, 75 degrees when no lens profile is known. Example: azimuth
     * 90 and 75 degrees give edges at 52.5 and 127.5 degrees.
     */
    private fun getConePolygonPoints(mapMarker: MapMarker): List<Point2d> {
        val lensProfile = droneProfileManager.getConnectedLensProfile()
        val fov = lensProfile?.horizontalAngleDegrees ?: 75.0
        val leftBound = Yaw(mapMarker.markerData.azimuth.toDouble()).rotate(-fov / 2).asNormalizedPoint()
            .multiply(20.0)
        val rightBound = Yaw(mapMarker.markerData.azimuth.toDouble()).rotate(fov / 2).asNormalizedPoint()
            .multiply(20.0)
        return listOf(
            mapMarker.markerData.position,
            GeoUtils.cartesianMetersToGeo(mapMarker.markerData.position, leftBound),
            GeoUtils.cartesianMetersToGeo(mapMarker.markerData.position, rightBound),
        )
    }

    /**
     * Adds or replaces the mission line; the theme is LIGHT only when the map theme is exactly
     * LIGHT, otherwise DARK.
     */
    private fun addMissionLine(
        id: String,
        points: LinkedHashMap<String, Point2d>,
        isSelected: Boolean,
        state: MapOverlayState,
        onMissionClicked: ((Point2d) -> Unit)? = null,
        isValid: Boolean,
    ): MapOverlayState = state
        .updateLineInState(
            MapLine(
                LineData(
                    id = id,
                    type = LineType.Mission(
                        isSelected = isSelected,
                        theme = if (mapTheme.value == MapTheme.LIGHT) OverlayTheme.LIGHT else OverlayTheme.DARK,
                        isValid = isValid,
                    ),
                    points = points,
                ),
                { line, pos ->
                    if (onMissionClicked == null) {
                        // Without a custom click callback, only a line that is not selected starts
                        // editing on click; clicks on the selected line are ignored.
                        val type = line.lineData.type
                        if (type is LineType.Mission) {
                            if (type.isSelected != true)
                                onMissionClick(id, pos)
                        }
                    } else onMissionClicked(pos)
                },
            ),
        )

    /**
     * The executing-mission line has no click handler.
     */
    private fun addCurrentMissionLine(
        id: String,
        points: LinkedHashMap<String, Point2d>,
        state: MapOverlayState,
    ): MapOverlayState = state
        .updateLineInState(
            MapLine(
                LineData(
                    id = id,
                    type = LineType.ExecutingMission,
                    points = points,
                ),
            ),
        )

    /**
     * The id is derived from the marker guid, so later updates replace the same cone, and the
     * Waypoint type lets hideMission and clearAllMissionData remove it.
     */
    private fun createVisibilityPolygon(mapMarker: MapMarker) = MapPolygon(
        PolygonData(
            id = getVisibilityPolygonId(mapMarker.guid),
            type = PolygonType.Waypoint,
            points = getConePolygonPoints(mapMarker),
        ),
    )

    /**
     * Panorama waypoints get no cone; any other marker gets its cone added or replaced.
     */
    private fun addVisibilityPolygonToStateIfNeeded(
        state: MapOverlayState,
        mapMarker: MapMarker,
    ): MapOverlayState {
        val markerType = mapMarker.markerData.type
        if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular &&
            markerType.type == MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA
        ) {
            return state
        }
        return state.updatePolygonInState(createVisibilityPolygon(mapMarker))
    }

    private fun getVisibilityPolygonId(markerId: String): String = "${markerId}_polygon"

    /**
     * Turns each selected waypoint marker back to its unselected type; markers that are not
     * Selectable stay as they are.
     */
    private fun setEditingWaypointsOff(state: MapOverlayState): MapOverlayState {
        var newState = state
        getSelectedWaypointMarkers(state)
            .forEach { mapMarker ->
                val type = mapMarker.markerData.type
                if (type is MarkerType.Selectable) {
                    newState = newState.updateMarkerInState(mapMarker.updateMarkerType(type.setUnselected() as MarkerType))
                }
            }
        return newState
    }

    /**
     * Redraws the selected mission unselected; without a selected mission the state is returned
     * unchanged.
     */
    private fun setEditingMissionsOff(state: MapOverlayState): MapOverlayState {
        val selectedMission = getSelectedMission() ?: return state
        return displayMission(state, selectedMission, false, emptyList())
    }

    /**
     * Builds the marker between two waypoints at their geographic midpoint; each call makes a new
     * guid, so middle marker ids change on every redraw.
     */
    private fun createMiddleMarker(
        mission: Mission,
        previousWaypointId: Int,
        previousPointPosition: Point3d,
        markerToFoldIntoId: String,
        nextWaypointId: Int,
        nextPointPosition: Point3d,
        sectionSpeed: Float?,
    ): MarkerData {
        val geoMidPoint = GeoUtils.getGeoMidPoint(
            previousPointPosition.asPoint(),
            nextPointPosition.asPoint(),
        )
        // Height is the mission's z-normalization sea level height, or 0 without one, plus the
        // midpoint altitude; the azimuth points from the previous to the next waypoint.
        return MarkerData(
            id = generateGuid(),
            position = geoMidPoint.asPoint2d(),
            type = MarkerType.Mission.Selected.Unfolded.Middle(
                mission.guid,
                markerToFoldIntoId,
                previousWaypointId,
                nextWaypointId,
                sectionSpeed,
            ),
            height = (mission.zNormalization?.aslMeters ?: 0.0) + geoMidPoint.altitude,
            azimuth = Yaw.fromGeoPoints(previousPointPosition.point2d, nextPointPosition.point2d)
                .clockwiseFromNorthDegrees
                .toFloat(),
        )
    }

    /**
     * Opens the middle-marker dialog in add-waypoint mode, seeded from the two waypoints the
     * marker links.
     */
    private fun onMiddleMarkerClick(middleMarkerId: String) {
        val mission = getSelectedMission() ?: return
        val middleMarker = overlayState.markers[middleMarkerId]
            ?.markerData
            ?.type as? MarkerType.Mission.Selected.Unfolded.Middle ?: return
        val waypointBefore = mission.waypoints.getWaypointById(middleMarker.waypointBefore) ?: return
        val waypointAfter = mission.waypoints.getWaypointById(middleMarker.waypointAfter) ?: return

        // Custom speed starts checked when the waypoint before has a speed not within 0.01 of
        // zero; a speed within 0.05 of zero is shown as the minimum 0.1. The altitude is the
        // average rounded to one decimal. Example: 20 and 35 give 27.5.
        addPointOrSpeedDialogState.postValue(
            MissionHandler.AddPointOrSpeedDialogState.Visible(
                markerId = middleMarkerId,
                mode = MissionHandler.AddPointOrSpeedDialogState.Mode.ADD_POINT,
                customSpeedChecked = !waypointBefore.speed.equalsWithEpsilon(0f, 0.01f),
                speedData = RangeDialogData(
                    value = if (waypointBefore.speed.equalsWithEpsilon(0f, 0.05f)) {
                        0.1f
                    } else {
                        waypointBefore.speed
                    },
                    min = 0.1f,
                    max = getMaxSpeed(),
                    step = 0.1f,
                ),
                altitude = NumberUtils.round((waypointBefore.position.altitude + waypointAfter.position.altitude) / 2, 1),
            ),
        )
    }

    /**
     * Inserts a new regular waypoint at the clicked middle marker and patches the overlay in
     * place: the new marker, two new middle markers replacing the clicked one, relinked neighbours
     * and a new line point; then the mission is saved.
     */
    private fun addMarkerAtMiddle(
        middleMarkerId: String,
        height: Double,
        state: MapOverlayState,
        mission: Mission,
    ) {
        val markerData = state.markers[middleMarkerId]?.markerData ?: return
        val middleMarkerType = markerData.type as? MarkerType.Mission.Selected.Unfolded.Middle ?: return
        val waypointBefore = mission.waypoints.getWaypointById(middleMarkerType.waypointBefore) ?: return
        val waypointAfter = mission.waypoints.getWaypointById(middleMarkerType.waypointAfter) ?: return

        val point = findMidPoint(
            waypointBefore.position.asPoint(),
            waypointAfter.position.asPoint(),
        ).asPoint3d().replaceZ(height)

        // Yaw and gimbal are taken between the neighbours, ignoring liftoff and landing as
        // described in midYaw and findMidGimbal.
        val yaw = midYaw(waypointBefore, waypointAfter)
        val gimbal = findMidGimbal(waypointBefore, waypointAfter)

        // Panorama params are generated only when every regular waypoint already has them, so a
        // panorama mission stays uniform.
        val panoramaParams = mission.waypoints.list.filter { it.type == Waypoint.Type.REGULAR }
            .map { it.panoramaParams }
            .let { list ->
                if (list.all { it != null }) generateWaypointPanoramaParams(droneProfileManager.connectedLensProfile) else null
            }

        val newWaypoint = Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            point,
            Waypoint.Type.REGULAR,
            waypointBefore.speed,
            listOf(DroneOrientation(yaw, gimbal)),
            WaypointMetaData(),
            null,
            panoramaParams,
        )

        // The new waypoint joins the fold group of the waypoint before it.
        val waypointMarkerType = state.markers[getWaypointGuid(waypointBefore.id, mission.guid)]
            ?.markerData
            ?.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint

        var newState = state
        val markerToFoldId = waypointMarkerType?.markerToFoldIntoId ?: ""

        // When the waypoint before has no root, such as a liftoff, the new waypoint becomes a
        // root, and every marker folded into the root of the waypoint after is moved into the new
        // waypoint's group.
        val markerToFoldIdForTwoNewMiddleMarkers = if (markerToFoldId.isBlank()) {
            val waypointMarkerTypeAfter = state.markers[getWaypointGuid(waypointAfter.id, mission.guid)]
                ?.markerData
                ?.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint
            val markerToFoldId = getWaypointGuid(newWaypoint.id, mission.guid)
            val markerToChangeId = waypointMarkerTypeAfter?.markerToFoldIntoId ?: ""

            if (markerToChangeId.isNotBlank()) {
                newState.markers.values
                    .mapNotNull { marker ->
                        (marker.markerData.type as? MarkerType.Mission.Selected.Unfolded)
                            ?.takeIf { it.markerToFoldIntoId == markerToChangeId }
                            ?.let { marker.updateMarkerType(it.replaceMarkerToFoldIntoId(getWaypointGuid(newWaypoint.id, mission.guid))) }
                    }
                    .forEach { newState = newState.updateMarkerInState(it) }
            }
            markerToFoldId
        } else {
            markerToFoldId
        }

        // Covers the section from the waypoint before to the new waypoint, labelled with the
        // before speed only when it is positive.
        val middleMarkerBefore = createMiddleMarker(
            mission = mission,
            previousWaypointId = waypointBefore.id,
            previousPointPosition = waypointBefore.position,
            markerToFoldIntoId = markerToFoldIdForTwoNewMiddleMarkers,
            nextWaypointId = newWaypoint.id,
            nextPointPosition = point,
            sectionSpeed = if (waypointBefore.speed > 0f) waypointBefore.speed else null,
        )
        // Covers the section from the new waypoint to the waypoint after; it carries no section
        // speed.
        val middleMarkerAfter = createMiddleMarker(
            mission = mission,
            previousWaypointId = newWaypoint.id,
            previousPointPosition = point,
            markerToFoldIntoId = markerToFoldIdForTwoNewMiddleMarkers,
            nextWaypointId = waypointAfter.id,
            nextPointPosition = waypointAfter.position,
            sectionSpeed = null,
        )

        newState = newState
            .updateMarkerInState(
                createWaypointMarker(
                    createWaypointMarkerData(
                        waypoint = newWaypoint,
                        type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular(
                            mission.guid,
                            newWaypoint.id,
                            markerToFoldIdForTwoNewMiddleMarkers,
                            MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED,
                            middleMarkerBefore.id,
                            middleMarkerAfter.id,
                            getRegularWaypointMarkerType(newWaypoint),
                        ),
                    ),
                ),
            )
            .let { stateWithNewWaypoint ->
                newState = stateWithNewWaypoint
                // The waypoint before must now point to the first new middle marker as its middle
                // marker after.
                val waypointBeforeId = getWaypointGuid(waypointBefore.id, mission.guid)

                // The waypoint before may be folded into a multi-waypoint marker
                fun updateWaypointBefore(pair: Pair<String, MarkerData>?) {
                    // Receives the group marker guid and the nested data; the nested data is
                    // re-added to the group with its link updated, and a nested type without a
                    // middle marker after is stored unchanged.
                    pair ?: return
                    val markerId = pair.first
                    val md = pair.second
                    val mt = md.type
                    var marker = newState.markers[markerId]!!
                    if (mt is MarkerType.Mission.Selected.HasMiddleMarkerAfter) {
                        marker = marker.updateMarkerType(
                            (marker.markerData.type as MarkerType.Mission.Selected.Unfolded.MultiWaypoints)
                                .addMarker(
                                    md.copy(
                                        type = mt.updateMiddleMarkerAfter(middleMarkerBefore.id),
                                    ),
                                ),
                        )
                    }
                    newState = newState.updateMarkerInState(marker)
                }

                // The waypoint before is relinked where it lives: as a top-level marker, or inside
                // a group marker when it has no marker of its own.
                newState.markers[waypointBeforeId]
                    .let { mapMarker ->
                        val type = mapMarker?.markerData?.type
                        if (mapMarker != null && type is MarkerType.Mission.Selected.HasMiddleMarkerAfter) {
                            newState = newState.updateMarkerInState(
                                mapMarker.updateMarkerType(type.updateMiddleMarkerAfter(middleMarkerBefore.id)),
                            )
                        } else if (mapMarker == null) {
                            updateWaypointBefore(findMarkerInMultipleMarkers(waypointBeforeId, newState))
                        }
                    }

                // The new point goes into the line right after the waypoint before, keeping the
                // line in flight order.
                newState.lines[mission.guid]
                    ?.addPointAtPosition(
                        id = getWaypointGuid(newWaypoint.id, mission.guid),
                        idBefore = waypointBeforeId,
                        point = point.point2d,
                    )
                    ?.let { newState = newState.updateLineInState(it) }

                // The waypoint after is relinked the same way, to the second new middle marker as
                // its middle marker before.
                val waypointAfterId = getWaypointGuid(waypointAfter.id, mission.guid)

                // The waypoint after may be folded into a multi-waypoint marker
                fun updateWaypointAfter(pair: Pair<String, MarkerData>?) {
                    pair ?: return
                    val markerId = pair.first
                    val md = pair.second
                    val mt = md.type
                    var marker = newState.markers[markerId]!!
                    if (mt is MarkerType.Mission.Selected.HasMiddleMarkerBefore) {
                        marker = marker.updateMarkerType(
                            (marker.markerData.type as MarkerType.Mission.Selected.Unfolded.MultiWaypoints)
                                .addMarker(
                                    md.copy(
                                        type = mt.updateMiddleMarkerBefore(middleMarkerAfter.id),
                                    ),
                                ),
                        )
                    }
                    newState = newState.updateMarkerInState(marker)
                }

                newState.markers[waypointAfterId]
                    .let { mapMarker ->
                        val type = mapMarker?.markerData?.type
                        if (mapMarker != null && type is MarkerType.Mission.Selected.HasMiddleMarkerBefore) {
                            newState = newState.updateMarkerInState(
                                mapMarker.updateMarkerType(type.updateMiddleMarkerBefore(middleMarkerAfter.id)),
                            )
                        } else if (mapMarker == null) {
                            updateWaypointAfter(
                                findMarkerInMultipleMarkers(
                                    id = waypointAfterId,
                                    state = newState,
                                ),
                            )
                        }
                    }
                newState
            }
            .removeMarker(middleMarkerId)
            .updateMarkerInState(createWaypointMarker(middleMarkerBefore))
            .updateMarkerInState(createWaypointMarker(middleMarkerAfter))

        // Posts the patched state, then saves the mission with the waypoint inserted after the
        // waypoint before.
        postOverlayState(newState)
        saveMission("Waypoint added", mission.replaceWaypoints(mission.waypoints.addWaypointAfter(newWaypoint, waypointBefore.id)))
    }

    /**
     * The order sets precedence: panorama params win over super resolution, which wins over the
     * CONTROL type. Example: a control waypoint with panorama params shows as PANORAMA.
     */
    private fun getRegularWaypointMarkerType(waypoint: Waypoint): Regular.WaypointType =
        when {
            waypoint.panoramaParams != null -> Regular.WaypointType.PANORAMA
            waypoint.isSuperResolution -> Regular.WaypointType.SUPER_RESOLUTION
            waypoint.type == Waypoint.Type.CONTROL -> Regular.WaypointType.CONTROL
            else -> Regular.WaypointType.REGULAR
        }

    /**
     * Sets the speed of the waypoint before the middle marker, which is the section's speed; a
     * change smaller than 0.05 is skipped without redraw or save.
     */
    private fun addMiddleSpeed(
        middleMarkerId: String,
        speed: Float,
        state: MapOverlayState,
        mission: Mission
    ) {
        val marker = state.markers[middleMarkerId] ?: return
        val waypointBeforeMiddle =
            (marker.markerData.type as? Middle)?.waypointBefore ?: return
        mission.waypoints.getWaypointById(waypointBeforeMiddle)?.let { waypoint ->
            if (!waypoint.speed.equalsWithEpsilon(speed, 0.05f)) {
                val newWaypoint = waypoint.replaceSpeed(speed)
                val newWaypoints = mission.waypoints.replaceWaypoint(newWaypoint)
                val newMission = mission.replaceWaypoints(newWaypoints)
                postOverlayState(
                    displayMission(
                        state,
                        newMission,
                        true,
                        getUnfoldedWaypointRoots(state)
                    )
                )
                saveMission("Section speed updated", newMission)
            }
        }
    }

    /**
     * Returns the guid of the first group marker containing the id, together with the nested data,
     * or null when no group holds it.
     */
    private fun findMarkerInMultipleMarkers(
        id: String,
        state: MapOverlayState
    ): Pair<String, MarkerData>? {
        val marker = state.markers.values.filter { marker ->
            marker.markerData.type is MultiWaypoints
        }.firstOrNull { marker ->
            (marker.markerData.type as MultiWaypoints).waypoints.containsKey(id)
        } ?: return null
        return marker.guid to
                (marker.markerData.type as MultiWaypoints).waypoints[id]!!
    }

    /**
     * Takes the midpoint of the offset from prevPoint to point and adds it back to prevPoint.
     */
    private fun findMidPoint(prevPoint: Point, point: Point): Point {
        val start = Point.ZERO3
        val end = point.subtract(prevPoint)
        return prevPoint.add(Section(start, end).getMidPoint())
    }

    /**
     * A liftoff or landing neighbour is ignored and the other waypoint's yaw is used; between two
     * other waypoints the mid yaw of both is taken.
     */
    private fun midYaw(wp1: Waypoint, wp2: Waypoint): Yaw = when {
        wp1.type == Waypoint.Type.LIFTOFF || wp1.type == Waypoint.Type.LANDING -> wp2.midYaw
        wp2.type == Waypoint.Type.LIFTOFF || wp2.type == Waypoint.Type.LANDING -> wp1.midYaw
        else -> Yaw.findMidYaw(wp1.midYaw, wp2.midYaw)
    }

    /**
     * Uses a horizontal pitch next to the liftoff or landing, or when either side has no
     * orientation; otherwise the first pitches of both sides are averaged with weight 0.5.
     */
    private fun findMidGimbal(prev: Waypoint, next: Waypoint): GimbalPitch {
        val prevGimbalPitch = prev.orientations.map { it.gimbalPitch }
        val nextGimbalPitch = next.orientations.map { it.gimbalPitch }
        return when {
            prevGimbalPitch.isEmpty() || prev.type == Waypoint.Type.LIFTOFF -> HORIZONTAL
            nextGimbalPitch.isEmpty() || next.type == Waypoint.Type.LANDING -> HORIZONTAL
            else -> GimbalPitch.weightedAveragePitch(
                prevGimbalPitch[0],
                nextGimbalPitch[0],
                0.5
            )
        }
    }

    private fun deleteSelectedMission(state: MapOverlayState): MapOverlayState {
        val selectedMissionGuid = getSelectedMissionGuid() ?: return state
        return hideMission(selectedMissionGuid, state)
    }

    /**
     * Stores relative-anchored missions in the unanchored store and pushes a new mission state for
     * the rest; when the mission edit menu is open it is rebuilt from the saved mission so its
     * options match.
     */
    private fun saveMission(description: String, mission: Mission) {
        if (mission.anchoring.isRelative) {
            missionManager.saveUnanchoredMission(mission)
        } else {
            val currentState = stateManager.lastState
            val newMissionState = currentState.missionState.addMission(mission)
            pushNewMissionState(
                newMissionState,
                StateChangeDescriptor(description, StateChangeOrigin.Edit.Displayed)
            )
        }

        // The tag identifies the mission edit menu, as posted by onEditMissionClick and the
        // calibration and anchoring submenus.
        val isEditingMissionLoaded =
            (getMenuState() as? AreaMenuState.Visible)?.actions?.tag == EDITING_MISSION_TAG
        if (isEditingMissionLoaded) {
            onEditMissionClick(mission)
        }
    }

    /**
     * Puts every selected marker that supports moving into the moving state.
     */
    private fun setSelectedMarkersMovingOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsMoving }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsMoving).setMovingOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Pushes the new mission state; when the scene is too large the push is reported and editing
     * ends, without the roof check.
     */
    private fun pushNewMissionState(missionState: MissionState, descriptor: StateChangeDescriptor) {
        val oldState = stateManager.lastState
        val newState = oldState.replaceMissionState(missionState)
        if (stateManager.pushState(newState, descriptor) == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            processSceneTooLarge()
            return
        }

        // Compares the selected mission before and after the push so
        // postLocalAlertMissionOnRoofIfNeeded can warn about a mission on a roof, using the area
        // polygons of the previous state.
        val selectedMissionGuid = getSelectedMissionGuid()
        val areaPolygons = oldState.areaState.areaPolygons
        val newMission = missionState.getMissionByGuid(selectedMissionGuid)
        val prevMission = oldState.missionState.getMissionByGuid(selectedMissionGuid)

        if (newMission != null && prevMission != null) {
            postLocalAlertMissionOnRoofIfNeeded(eventBus, newMission, prevMission, areaPolygons)
        }
    }

    /**
     * Shows the scene-too-large message and leaves editing.
     */
    private fun processSceneTooLarge() {
        sendMessageToShow(R.string.errSceneToolarge)
        mapMode.postValue(MapMode.MapViewing())
    }

    /**
     * Puts every selected marker that supports moving into chain-moving.
     */
    private fun setSelectedMarkersMovingChainOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsMoving }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsMoving).setMovingChainOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Takes every selected movable marker out of both moving states.
     */
    private fun setSelectedMarkersMovingOff(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsMoving }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsMoving).setMovingOff()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Puts every selected marker that supports rotating into the rotating state.
     */
    private fun setSelectedMarkersRotatingOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsRotating }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsRotating).setRotatingOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Puts every selected rotatable marker into chain-rotating.
     */
    private fun setSelectedMarkersRotatingChainOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsRotating }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsRotating).setRotatingChainOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Takes every selected rotatable marker out of rotating.
     */
    private fun setSelectedMarkersRotatingOff(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsRotating }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsRotating).setRotatingOff()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Cycles the move step: from MOVING to MOVING_CHAIN when more than one marker is selected,
     * else off; from MOVING_CHAIN off; from any other step to MOVING. Outside WaypointsEditing
     * state and mode are returned unchanged. Example: three selected markers go MOVING,
     * MOVING_CHAIN, MENU_VIEWING on three clicks.
     */
    private fun handleMoveWaypointClick(state: MapOverlayState): Pair<MapOverlayState, MapMode> {
        val currentMapMode = mapMode.value as? WaypointsEditing ?: return Pair(state, mapMode.requireValue())
        return when (currentMapMode.editingStep) {
            MOVING ->
                if (getSelectedWaypointMarkers(state).size > 1) {
                    setSelectedMarkersMovingChainOn(state) to
                            currentMapMode.copy(editingStep = MOVING_CHAIN)
                } else {
                    setSelectedMarkersMovingOff(state) to
                            currentMapMode.copy(editingStep = MENU_VIEWING)
                }

            MOVING_CHAIN ->
                setSelectedMarkersMovingOff(state) to
                        currentMapMode.copy(editingStep = MENU_VIEWING)

            else -> setSelectedMarkersMovingOn(state) to
                    currentMapMode.copy(editingStep = MOVING)
        }
    }

    /**
     * Cycles the rotate step exactly like handleMoveWaypointClick does for moving.
     */
    private fun handleRotateWaypointClick(
        state: MapOverlayState
    ): Pair<MapOverlayState, MapMode> {
        val currentMapMode = mapMode.value as? WaypointsEditing ?: return Pair(state, mapMode.requireValue())
        return when (currentMapMode.editingStep) {
            ROTATING ->
                if (getSelectedWaypointMarkers(state).size > 1) {
                    setSelectedMarkersRotatingChainOn(state) to
                            currentMapMode.copy(editingStep = ROTATING_CHAIN)
                } else {
                    setSelectedMarkersRotatingOff(state) to
                            currentMapMode.copy(editingStep = MENU_VIEWING)
                }

            ROTATING_CHAIN ->
                setSelectedMarkersRotatingOff(state) to
                        currentMapMode.copy(editingStep = MENU_VIEWING)

            else -> setSelectedMarkersRotatingOn(state) to
                    currentMapMode.copy(editingStep = ROTATING)
        }
    }

    /**
     * Averages the first orientation's pitch of REGULAR and CONTROL waypoints, rounded to one
     * decimal. Example: -30 and -45 give -37.5.
     */
    private fun calculateAverageGimbalPitch(waypoints: List<Waypoint>): Float {
        val filtered = waypoints.filter { waypoint ->
            waypoint.type == Waypoint.Type.REGULAR || waypoint.type == Waypoint.Type.CONTROL
        }

        return NumberUtils.roundDigits(
            filtered.sumOf { wp ->
                wp.orientations.first().gimbalPitch.pitchDegrees.toDouble()
            }.div(filtered.size),
            1
        ).toFloat()
    }

    /**
     * Reverses the waypoint order; for relative-anchored missions the positions are also
     * recomputed around the new first waypoint.
     */
    private fun reverseMission(mission: Mission): Mission {
        return mission.replaceWaypoints(
            mission.waypoints.reverse().let { reversed ->
                if (mission.anchoring.isRelative) {
                    // relative missions are re-anchored at the new first waypoint, so all positions are recalculated
                    val firstPosition = reversed.list.first().position
                    // Converts each position to cartesian meters relative to the new first
                    // waypoint, shifts all by the first result so the first sits at the origin,
                    // then converts back relative to the same point.
                    val replaceOrigin = reversed.list.map {
                        it.replacePosition(
                            geoToCartesianMetersRelativeAlt(firstPosition, it.position)
                        )
                    }
                    val cartesianOffset = replaceOrigin.first().position
                    val subtractOffset = replaceOrigin.map {
                        it.replacePosition(
                            it.position.subtract(cartesianOffset)
                        )
                    }
                    val backToRelative = subtractOffset.map {
                        it.replacePosition(
                            cartesianMetersToGeoRelativeAlt(
                                firstPosition, it.position
                            )
                        )
                    }
                    reversed.copy(list = backToRelative)
                } else {
                    reversed
                }
            }
        )
    }

    /**
     * Arithmetic mean of the clockwise-from-north yaw of REGULAR and CONTROL waypoints, rounded to
     * one decimal. Example: 90 and 120 give 105.0.
     */
    private fun calculateAverageYaw(waypoints: List<Waypoint>): Float =
        waypoints.filter { it.type == Waypoint.Type.REGULAR || it.type == Waypoint.Type.CONTROL }
            .let { filtered ->
                NumberUtils.roundDigits(
                    (filtered.sumOf { it.midYaw.clockwiseFromNorthDegrees } / filtered.size),
                    1
                ).toFloat()
            }

    private fun setWaypointFirst(
        mission: Mission,
        waypointId: Int
    ): Mission {
        val startWaypoint = mission.waypoints.setStartWaypoint(waypointId)
        return mission.replaceWaypoints(startWaypoint)
    }

    /**
     * Returns the selected waypoints in the order of the mode's ids, skipping ids missing from the
     * mission; outside WaypointsEditing it is empty.
     */
    private fun getSelectedWaypoints(): List<Waypoint> {
        val mode = mapMode.requireValue()
        val mission = getSelectedMission() ?: return emptyList()
        return when (mode) {
            is MapMode.WaypointsEditing -> {
                mode.waypointsId.mapNotNull { mission.waypoints.getWaypointById(it) }
            }
            else -> emptyList()
        }
    }

    /**
     * Adds the waypoint to the selection in mapMode, keeping the current editing step or starting
     * at INFO_VIEWING; the first selection, coming from MissionEditing, also resets the menu to
     * the default actions.
     */
    private fun notifyWaypointSelected(waypointId: Int, mission: Mission) {
        val selectedWaypoints = getSelectedWaypointIds().toMutableList()
        if (selectedWaypoints.contains(waypointId).not()) {
            selectedWaypoints.add(waypointId)
            val present = mapMode.requireValue()
            mapMode.postValue(
                MapMode.WaypointsEditing(
                    missionGuid = mission.guid,
                    waypointsId = selectedWaypoints,
                    unfoldedWaypointsIds = getUnfoldedWaypointRoots(overlayState),
                    editingStep = (present as? MapMode.WaypointsEditing)?.editingStep
                        ?: MapMode.WaypointsEditing.EditingStep.INFO_VIEWING,
                    attachedAssets = getAttachedAssets()
                )
            )
            if (present !is MapMode.WaypointsEditing) {
                postActionsState(getInitActionsState(), true)
            }
        }
    }

    /**
     * Removes the waypoint from the selection; removing the last one returns to MissionEditing
     * with attached assets cleared, otherwise the step and assets are kept.
     */
    private fun notifyWaypointUnselected(waypointId: Int, mission: Mission) {
        val selectedWaypoints = getSelectedWaypointIds().toMutableList()
            .also { it.remove(waypointId) }
        if (selectedWaypoints.isEmpty()) {
            mapMode.postValue(
                MapMode.MissionEditing(
                    missionGuid = mission.guid,
                    unfoldedWaypointsIds = getUnfoldedWaypointRoots(overlayState),
                    attachedAssets = emptySet(),
                )
            )
            postActionsState(getInitActionsState(), true)
        } else {
            (mapMode.value as? MapMode.WaypointsEditing)?.let {
                mapMode.postValue(
                    MapMode.WaypointsEditing(
                        missionGuid = mission.guid,
                        waypointsId = selectedWaypoints,
                        unfoldedWaypointsIds = getUnfoldedWaypointRoots(overlayState),
                        editingStep = it.editingStep,
                        attachedAssets = it.attachedAssets
                    )
                )
            }
        }
    }

    /**
     * Enters editing for the clicked mission when the current mode allows it; otherwise the click
     * position goes to onMissionClickSkipped.
     */
    private fun onMissionClick(missionGuid: String, clickPosition: Point2d) {
        if (mapMode.requireValue().switchingToEditingAllowed()) {
            mapMode.postValue(
                MapMode.MissionEditing(
                    missionGuid,
                    getUnfoldedWaypointRoots(overlayState),
                    emptySet()
                )
            )
        } else {
            onMissionClickSkipped(clickPosition)
        }
    }

    private fun getSelectedMissionGuid(): String? {
        return when (val mode = mapMode.requireValue()) {
            is MapMode.MissionEditing -> mode.missionGuid
            is MapMode.WaypointsEditing -> mode.missionGuid
            else -> null
        }
    }

    /**
     * Re-applies visibility only for emissions that ask for it; errors are ignored. The selection
     * present at start is applied at once.
     */
    private fun startObservingMissionSelectionState() {
        addDisposable(
            missionManager.getSelectedMissionsFlow()
                .subscribe(
                    {
                        if (it.updateMissionsVisibility) {
                            applyVisibleMissions(it.missions.map { model -> model.guid })
                        }
                    },
                    { }
                )
        )
        applyVisibleMissions(
            missionManager.getSelectedMissions()
                .map { it.guid }
        )
    }

    /**
     * Compares the missions drawn as lines with the ones to show, hiding missions that are no
     * longer wanted and drawing new ones unselected.
     */
    private fun applyVisibleMissions(missionsToShow: List<String>) {
        var result = overlayState
        val displayedMissions = getAllDisplayedMissions(result)
        val displayed = displayedMissions.keys.toSet()
        val toHide = displayed - missionsToShow.toSet()
        val toShow = missionsToShow - displayed
        toHide.forEach { id ->
            result = hideMission(id, result)
            // Hiding the mission that is being edited ends editing.
            val type = displayedMissions[id]?.lineData?.type
            if (type != null && (type as? LineType.Mission)?.isSelected == true) {
                mapMode.postValue(MapMode.MapViewing())
            }
        }
        val present = mapMode.requireValue()
        // In area selection with pre-planned missions loaded, pre-planned missions are built from
        // the selected towers and lines, each with its selection index or 0; other missions are
        // looked up normally.
        if (present is MapMode.AreaSelection && prePlannedMissionsManager.isInitialized()) {
            val selectedTowers = present.selectedAreas.filter{it.value.type == AreaType.ELECTRIC_TOWER}.mapValues {it.value.selectionIndex ?: 0}
            val selectedLines = present.selectedAreas.filter{it.value.type == AreaType.ELECTRIC_LINE}.mapValues {it.value.selectionIndex ?: 0}
            toShow.forEach { missionGuid ->
                var missionModel: Mission? = null
                if(prePlannedMissionsManager.isPrePlannedMissionByGuid(missionGuid)) {
                    try {
                        missionModel = prePlannedMissionsManager.getMissionBySelectedParts(missionGuid, selectedTowers, selectedLines)
                    } catch (ex: PrePlannedMissionException) {
                        // the mission is not shown when it can't be built from the selected parts
                    }
                }
                else {
                    missionModel = missionManager.getMission(missionGuid)
                }
                missionModel?.let {
                    result = displayMission(result, it, false, emptyList())
                }
            }
        } else {
            toShow.forEach { missionGuid ->
                missionManager.getMission(missionGuid)?.let {
                    result = displayMission(
                        result,
                        it,
                        false,
                        unfoldedMarkers = getUnfoldedWaypointRoots(
                            result
                        )
                    )
                }
            }

        }

        // Posted with forcePostOverlayState so the result is posted even when it looks unchanged.
        forcePostOverlayState(result)
    }

    /**
     * Removes the mission's line and markers and every waypoint cone polygon, whichever mission it
     * belongs to.
     */
    private fun hideMission(id: String, state: MapOverlayState): MapOverlayState {
        val modifiedState = state.removeLine(id)
        return modifiedState.copy(
            polygons = state.polygons
                .filter { it.value.polygonData.type !is PolygonType.Waypoint },
            markers = state.markers
                .filter {
                    (it.value.markerData.type as? MarkerType.Mission)?.missionGuid != id
                }
        )
    }

    /**
     * Collects mission lines only; executing-mission lines are not counted as displayed missions.
     */
    private fun getAllDisplayedMissions(state: MapOverlayState): Map<String, MapLine> {
        return state.lines.values
            .filter { it.lineData.type is LineType.Mission }
            .associateBy { it.guid }
    }

    /**
     * Builds one middle marker per pair of neighbours, none folded; the section speed is the
     * earlier waypoint's speed when positive.
     */
    private fun createMiddleMarkers(mission: Mission): List<MarkerData> {
        val waypoints = mission.waypoints.list
        val markers = ArrayList<MarkerData>()
        for (idx in 0 until waypoints.lastIndex) {
            val prevWaypoint = waypoints[idx]
            val nextWaypoint = waypoints[idx + 1]

            val prevId = prevWaypoint.id
            val prevPosition = prevWaypoint.position
            val nextId = nextWaypoint.id
            val nextPosition = nextWaypoint.position
            val speed = if (prevWaypoint.speed > 0f) {
                prevWaypoint.speed
            } else {
                null
            }

            markers.add(
                createMiddleMarker(
                    mission,
                    prevId,
                    prevPosition,
                    "",
                    nextId,
                    nextPosition,
                    speed
                )
            )
        }
        return markers
    }

    /**
     * Wraps marker data with its listeners. Click goes to onMarkerClick unless onMarkerClicked is
     * given, and is absent when disableClick is set. Long click folds a single marker's group,
     * double click selects a single marker or every member of a group, drag moves or rotates and
     * drag end saves.
     */
    private fun createWaypointMarker(
        markerData: MarkerData,
        onMarkerClicked: ((Point2d) -> Unit)? = null,
        disableClick: Boolean = false
    ): MapMarker {
        val clickListener: ((MapMarker, Point2d) -> Unit)? = if (disableClick) {
            null
        } else {
            { marker, relativeClickPosition ->
                if (onMarkerClicked == null) {
                    onMarkerClick(marker, relativeClickPosition)
                } else {
                    onMarkerClicked.invoke(relativeClickPosition)
                }
            }
        }
        val longClickListener: ((MapMarker) -> Unit)? = { marker ->
            when (val type = marker.markerData.type) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                    postOverlayState(
                        foldMarkers(
                            type.markerToFoldIntoId,
                            overlayState
                        )
                    )
                }
                else -> Unit
            }
        }
        // Double click on a single marker runs the same path as a click; on a group it selects
        // every member.
        val doubleClickListener: ((MapMarker) -> Unit)? = { marker ->
            when (marker.markerData.type) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                    onMarkerClick(marker)
                }
                is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> {
                    setMultiMarkerSelected(marker)
                }
                else -> Unit
            }
        }
        // The id is captured from the marker data when the marker is built, and the current state
        // passed by the map is forwarded when present.
        val dragListener: ((Point2d, Point2d, Boolean, MapOverlayState?) -> Unit)? =
            { startPosition, endPosition, _, currentState ->
                onMarkerDrag(
                    markerData.id,
                    startPosition,
                    endPosition,
                    currentState
                )
            }
        val dragEnd: ((Point2d) -> Unit)? = {
            onMarkerDragEnd()
        }

        return MapMarker(
            markerData,
            clickListener,
            doubleClickListener,
            longClickListener,
            dragListener,
            dragEnd
        )
    }

    /**
     * An empty nested id means the All row, so every member of the group is unpacked and selected.
     */
    private fun setMultiMarkerSelected(marker: MapMarker) {
        onWaypointSelected(marker.guid, "", -1)
    }

    /**
     * Returns the liftoff and first regular waypoint ids when both have exactly equal positions,
     * else null.
     */
    private fun getAttachedLiftoffAndRegularIdIfRelevant(mission: Mission): Pair<Int, Int>? {
        val liftoffWaypoint = mission.waypoints.liftoff ?: return null
        return mission.waypoints.getFirstByType(Waypoint.Type.REGULAR)
            ?.takeIf { liftoffWaypoint.position == it.position }
            ?.let { liftoffWaypoint.id to it.id }
    }

    /**
     * Returns the landing and last regular waypoint ids when both have exactly equal positions,
     * else null.
     */
    private fun getAttachedLandingAndRegularIdIfRelevant(mission: Mission): Pair<Int, Int>? {
        val landingWaypoint = mission.waypoints.landing ?: return null
        return mission.waypoints.getLastByType(Waypoint.Type.REGULAR)
            ?.takeIf { landingWaypoint.position == it.position }
            ?.let { landingWaypoint.id to it.id }
    }

    /************
     **    Mission mode - drag handlers
     ************/

    private fun createWaypointMarkerData(waypoint: Waypoint, type: MarkerType.Mission.Selected): MarkerData {
        // The marker id is the waypoint guid built from waypoint id and mission guid, the key
        // every lookup in this class uses.
        return MarkerData(
            id = getWaypointGuid(waypoint.id, type.missionGuid),
            position = waypoint.position.point2d,
            type = type,
            height = waypoint.position.altitude,
            azimuth = waypoint.midYaw.clockwiseFromNorthDegrees.toFloat(),
        )
    }

    /**
     * Same as the selected variant, for preview markers.
     */
    private fun createWaypointMarkerData(waypoint: Waypoint, type: MarkerType.Mission.Preview): MarkerData {
        return MarkerData(
            id = getWaypointGuid(waypoint.id, type.missionGuid),
            position = waypoint.position.point2d,
            type = type,
            height = waypoint.position.altitude,
            azimuth = waypoint.midYaw.clockwiseFromNorthDegrees.toFloat(),
        )
    }

    /**
     * Dispatches a drag of a single waypoint marker by its state: moving and chain moving change
     * positions, rotating and chain rotating change azimuths.
     */
    private fun onMarkerDrag(id: String, dragStart: Point2d, dragEnd: Point2d, overlayState: MapOverlayState?) {
        val state = overlayState ?: this.overlayState
        val draggedMarker = state.markers[id] ?: return
        when (val type = draggedMarker.markerData?.type) {
            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                if (type is MarkerType.Mission.Selected.SupportsMoving) {
                    if (type.isMoving) {
                        val newState = processMarkerMoving(type, draggedMarker.guid, dragEnd, state)
                        postOverlayState(newState)
                    } else if (type.isMovingInChain) {
                        val newState = processMarkersMovingInChain(dragStart, dragEnd, state)
                        postOverlayState(newState)
                    }
                }
                if (type is MarkerType.Mission.Selected.SupportsRotating) {
                    if (type.isRotating) {
                        val newState = processMarkerRotating(draggedMarker, dragStart, dragEnd, state)
                        postOverlayState(newState)
                        return
                    } else if (type.isRotatingInChain) {
                        val newState = processMarkerRotatingInChain(draggedMarker, dragStart, dragEnd, state)
                        postOverlayState(newState)
                        return
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Moves one waypoint marker and the line point with the same id, plus the middle markers next
     * to it. Liftoff and landing relink to the first and last regular waypoint; a regular waypoint
     * reads its neighbours through its middle markers' ids. The mission's line must be in the
     * state.
     */
    private fun processMarkerMoving(
        markerType: MarkerType.Mission.Selected.Unfolded.SingleWaypoint,
        markerGuid: String,
        newPosition: Point2d,
        initialState: MapOverlayState,
        updatedMission: Mission? = null,
    ): MapOverlayState {
        var state = initialState
        val mission = updatedMission ?: getSelectedMission() ?: return state
        val line = state.lines[mission.guid]!!
        val draggedMarker = state.markers[markerGuid] ?: return state
        // Stops when the marker is gone or cannot be moved.
        val newMarker = draggedMarker.moveMarker(newPosition) ?: return state

        // Besides the dragged marker, the middle markers next to it are moved as well
        if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Calibration) {
            // fixed marker
        } else if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing) {
            val lastWaypoint = mission.waypoints.getLastByType(Waypoint.Type.REGULAR)
            val middleMarkerBefore = state.markers[markerType.middleMarkerBefore]
            if (middleMarkerBefore != null && lastWaypoint != null) {
                val lastWpPos = lastWaypoint.position.point2d
                val middleMarkerPosition = GeoUtils.getGeoMidPoint(lastWpPos.asPoint(), newPosition.asPoint()).asPoint2d()
                val midYaw = Yaw.fromGeoPoints(lastWpPos, newPosition).clockwiseFromNorthDegrees
                val updatedMarker = middleMarkerBefore
                    .moveMarker(middleMarkerPosition)
                    .updateAzimuth(midYaw.toFloat())
                state = state.updateMarkerInState(updatedMarker)
            }
        } else if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff) {
            val firstWaypoint = mission.waypoints.getFirstByType(Waypoint.Type.REGULAR)
            val middleMarkerAfter = state.markers[markerType.middleMarkerAfter]
            if (middleMarkerAfter != null && firstWaypoint != null) {
                val firstWpPos = firstWaypoint.position.point2d
                val middleMarkerPosition = GeoUtils.getGeoMidPoint(newPosition.asPoint(), firstWpPos.asPoint()).asPoint2d()
                val midYaw = Yaw.fromGeoPoints(newPosition, firstWpPos)
                val updatedMarker = middleMarkerAfter
                    .moveMarker(middleMarkerPosition)
                    .updateAzimuth(midYaw.clockwiseFromNorthDegrees.toFloat())
                state = state.updateMarkerInState(updatedMarker)
            }
        } else if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular) {
            val middleMarkerBefore = state.markers[markerType.middleMarkerBefore]
            val middleMarkerAfter = state.markers[markerType.middleMarkerAfter]

            // Move marker before
            val markerBeforeType = middleMarkerBefore?.markerData?.type
            if (markerBeforeType is MarkerType.Mission.Selected.Unfolded.Middle) {
                val waypointBefore = mission.waypoints.getWaypointById(markerBeforeType.waypointBefore)
                if (waypointBefore != null) {
                    val waypointBeforePos = waypointBefore.position.point2d
                    val middlePosBefore = GeoUtils.getGeoMidPoint(waypointBeforePos.asPoint(), newPosition.asPoint()).asPoint2d()
                    val midYawBefore = Yaw.fromGeoPoints(waypointBeforePos, newPosition)
                    val updatedMarker = middleMarkerBefore
                        .moveMarker(middlePosBefore)
                        .updateAzimuth(midYawBefore.clockwiseFromNorthDegrees.toFloat())
                    state = state.updateMarkerInState(updatedMarker)
                }
            }

            // Move marker after
            val markerAfterType = middleMarkerAfter?.markerData?.type
            if (markerAfterType is MarkerType.Mission.Selected.Unfolded.Middle) {
                val waypointAfter = mission.waypoints.getWaypointById(markerAfterType.waypointAfter)
                if (waypointAfter != null) {
                    val waypointAfterPos = waypointAfter.position.point2d
                    val middlePosAfter = GeoUtils.getGeoMidPoint(newPosition.asPoint(), waypointAfterPos.asPoint()).asPoint2d()
                    val midYawAfter = Yaw.fromGeoPoints(newPosition, waypointAfterPos)
                    val updatedMarker = middleMarkerAfter
                        .moveMarker(middlePosAfter)
                        .updateAzimuth(midYawAfter.clockwiseFromNorthDegrees.toFloat())
                    state = state.updateMarkerInState(updatedMarker)
                }
            }
            // move visibility polygon
            state = addVisibilityPolygonToStateIfNeeded(state, newMarker)
        }

        // Move line
        val newLineData = line.lineData.movePoint(markerGuid, newPosition)
        val updatedLine = line.copy(lineData = newLineData)

        return state
            .updateMarkerInState(newMarker)
            .updateLineInState(updatedLine)
    }

    /**
     * Moves every selected marker by the drag vector in meters, each from its own position; the
     * updated mission copy is passed on so later markers see the earlier moves.
     */
    private fun processMarkersMovingInChain(
        dragStart: Point2d,
        dragEnd: Point2d,
        state: MapOverlayState,
    ): MapOverlayState {
        val distanceInMeters = GeoUtils.geoToCartesianMeters(dragStart.asPoint(), dragEnd.asPoint())

        var newState = state
        var mutableMission = getSelectedMission() ?: return newState
        getSelectedWaypointMarkers(newState)
            .forEach { mapMarker ->
                val markerType = mapMarker.markerData.type
                if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint) {
                    val newPosition = GeoUtils.cartesianMetersToGeo(
                        geoAnchor = mapMarker.markerData.position.asPoint(),
                        xy = distanceInMeters,
                    ).asPoint2d()

                    mutableMission = moveMissionWaypoint(
                        mission = mutableMission,
                        wpId = markerType.waypointId,
                        newPos = newPosition,
                    )
                    newState = processMarkerMoving(
                        markerType = markerType,
                        markerGuid = mapMarker.guid,
                        newPosition = newPosition,
                        initialState = newState,
                        updatedMission = mutableMission,
                    )
                }
            }
        return newState
    }

    /**
     * Launches the selected mission; a target asset is set only when exactly one is attached, and
     * the result is ignored.
     */
    private fun requestMissionLaunch() {
        val attachedAssets = getAttachedAssets()
        // The launch targets an asset only when exactly one is attached
        val disposable = missionManager.requestSelectedMissionLaunch(
            if (attachedAssets.size == 1) {
                ConsolidatedLaunchData.TargetAsset.Selected(attachedAssets.first())
            } else {
                null
            },
        ).subscribe({ }, { })
        disposables.add(disposable)
    }

    /**
     * Shows the mission edit menu from the given mission, used right after a save, or else from
     * the selected one; back returns to the default menu.
     */
    private fun onEditMissionClick(mission: Mission? = null) =
        postActionsState(
            state =
                AreaActionsState(
                    actions =
                        mission?.let {
                            getMissionEditActions(it)
                        } ?: getCurrentMissionEditActions(),
                    tag = "EDITING_MISSION_TAG",
                    onBackClick = {
                        postActionsState(getInitActionsState(), true)
                    },
                ),
            showParams = false,
        )

    /**
     * Builds edit actions for the selected mission, or none without one.
     */
    private fun getCurrentMissionEditActions(): List<MenuActionItem> =
        getSelectedMission()?.let {
            getMissionEditActions(it)
        } ?: emptyList()

    /**
     * Shows the waypoint menu. It is rebuilt by updateMenuButtons after edits, so the pause button
     * reflects the current selection, and it requires WaypointsEditing because the cancel button
     * reads that mode.
     */
    private fun onEditWaypointsClick() = postActionsState(
        state =
            AreaActionsState(
                actions =
                    buildList {
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.poi_24,
                                onClick = ::onDirectAtPoiClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.upanddown_24,
                                onClick = ::onSetWaypointAltitudeClick,
                            ),
                        )
                        val selectedWps = getSelectedWaypoints()
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.gimbal_24,
                                onClick = ::onSetWaypointGimbalClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.compass_24,
                                onClick = ::onSetWaypointYawClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.drone_start_24,
                                onClick = ::onSetWaypointFirstClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.divide_24,
                                onClick = ::onSplitMissionClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.marker_24,
                                onClick = {
                                    onConvertToRegularClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.cross_hair_24,
                                onClick = {
                                    onConvertToControlClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.panorama_24,
                                onClick = {
                                    onConvertToPanoramaClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.star_24,
                                onClick = {
                                    onConvertToSuperResolutionClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        // If any selected waypoint already pauses, the button removes the pause
                        // from all of them; otherwise it adds it to all.
                        val hasPause = selectedWps.any { it.metaData.isPauseMission() }
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.pause_24,
                                onClick = {
                                    onAddOrRemovePauseFromWaypointsClick(!hasPause)
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.photo_24,
                                onClick = ::postCameraTypeEditActions,
                            ),
                        )
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.zoom_24,
                                onClick = ::onSetWaypointZoomLevelClick,
                            ),
                        )
                        val editing = mapMode.value as MapMode.WaypointsEditing
                        add(
                            MenuActionItem.Action.IconButton(
                                icon = R.drawable.cancel_circle_24,
                                onClick = {
                                    mapMode.postValue(editing.copy(editingStep = MapMode.WaypointsEditing.EditingStep.INFO_VIEWING))
                                    postActionsState(getInitActionsState(), true)
                                    exitWaypointEditingStates()
                                },
                            ),
                        )
                    },
                tag = EDITING_WAYPOINTS_TAG,
                onBackClick = {
                    val editing = mapMode.value as? MapMode.WaypointsEditing
                    if (editing?.editingStep == MapMode.WaypointsEditing.EditingStep.MENU_VIEWING) {
                        // Back steps from MENU_VIEWING to INFO_VIEWING, then restores the default
                        // menu and ends moving and rotating.
                        mapMode.postValue(editing.copy(editingStep = MapMode.WaypointsEditing.EditingStep.INFO_VIEWING))
                    }
                    postActionsState(getInitActionsState(), true)
                    exitWaypointEditingStates()
                },
            ),
        showParams = false,
    )

    /**
     * Shows one save-or-remove button per lens; each click applies the change and rebuilds this
     * menu so the labels update.
     */
    private fun postCameraTypeEditActions() {
        val selectedWaypoints = getSelectedWaypoints()
        // A lens type is offered for saving unless every selected waypoint already forces it
        val wideSave = !selectedWaypoints.all { it.metaData.getValue("WP_FORCE_CAPTURE_WIDE").toBooleanStrictOr(false) }
        // Example: of two selected waypoints only one forces the zoom lens, so the zoom button
        // offers to save it on both.
        val zoomSave = !selectedWaypoints.all { it.metaData.getValue("WP_FORCE_CAPTURE_ZOOM").toBooleanStrictOr(false) }
        val thermalSave = !selectedWaypoints.all { it.metaData.getValue("WP_FORCE_CAPTURE_THERMAL").toBooleanStrictOr(false) }
        postActionsState(
            AreaActionsState(
                actions = listOf(
                    MenuActionItem.Action.TextButton(
                        text = cameraTypeOptionName(shouldSave = wideSave, cameraType = MissionCameraLensType.WIDE),
                        onClick = {
                            onSetForceCameraType(shouldSave = wideSave, cameraType = MissionCameraLensType.WIDE)
                            postCameraTypeEditActions()
                        },
                    ),
                    MenuActionItem.Action.TextButton(
                        text = cameraTypeOptionName(shouldSave = zoomSave, cameraType = MissionCameraLensType.ZOOM),
                        onClick = {
                            onSetForceCameraType(shouldSave = zoomSave, cameraType = MissionCameraLensType.ZOOM)
                            postCameraTypeEditActions()
                        },
                    ),
                    MenuActionItem.Action.TextButton(
                        text = cameraTypeOptionName(shouldSave = thermalSave, cameraType = MissionCameraLensType.THERMAL),
                        onClick = {
                            onSetForceCameraType(shouldSave = thermalSave, cameraType = MissionCameraLensType.THERMAL)
                            postCameraTypeEditActions()
                        },
                    ),
                ),
                onBackClick = { onEditWaypointsClick() },
            ),
            false,
        )
    }

    /**
     * Picks the string for saving or removing forced capture with the given lens.
     */
    private fun cameraTypeOptionName(
        shouldSave: Boolean,
        cameraType: MissionCameraLensType,
    ): String {
        val textId =
            if (shouldSave) {
                when (cameraType) {
                    MissionCameraLensType.WIDE -> R.string.save_wide
                    MissionCameraLensType.THERMAL -> R.string.save_thermal
                    MissionCameraLensType.ZOOM -> R.string.save_zoom
                    MissionCameraLensType.VISIBLE -> R.string.save_visible
                }
            } else {
                when (cameraType) {
                    MissionCameraLensType.WIDE -> R.string.remove_wide
                    MissionCameraLensType.THERMAL -> R.string.remove_thermal
                    MissionCameraLensType.ZOOM -> R.string.remove_zoom
                    MissionCameraLensType.VISIBLE -> R.string.remove_visible
                }
            }
        return stringProvider.getString(textId)
    }

    /**
     * Turns the selected waypoints into plain regular waypoints: REGULAR type, no super-resolution
     * flag, no panorama params.
     */
    private fun onConvertToRegularClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = overlayState
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to single photo regular waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            wpList =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.copy(
                                                type = Waypoint.Type.REGULAR,
                                                metaData =
                                                    it.metaData.remove(
                                                        id = "WP_SWITCH_TO_SUPER_RES",
                                                    ),
                                                panoramaParams = null,
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            // The overlay is patched from the state read before saving, changing only marker types
            // and cones.
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.REGULAR,
                ),
            )
        }
    }

    /**
     * Turns the selected waypoints into CONTROL waypoints, removing the super-resolution flag and
     * panorama params.
     */
    private fun onConvertToControlClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = overlayState
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to control waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            wpList =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.copy(
                                                type = Waypoint.Type.CONTROL,
                                                metaData =
                                                    it.metaData.remove(
                                                        id = "WP_SWITCH_TO_SUPER_RES",
                                                    ),
                                                panoramaParams = null,
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.CONTROL,
                ),
            )
        }
    }

    /**
     * Turns the selected waypoints into panoramas: REGULAR type, no super-resolution flag and new
     * panorama params for the connected lens.
     */
    private fun onConvertToPanoramaClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = overlayState
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to panorama waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            wpList =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.copy(
                                                type = Waypoint.Type.REGULAR,
                                                metaData =
                                                    it.metaData.remove(
                                                        id = "WP_SWITCH_TO_SUPER_RES",
                                                    ),
                                                panoramaParams =
                                                    generateWaypointPanoramaParams(
                                                        droneProfileManager.getConnectedLensProfile(),
                                                    ),
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA,
                ),
            )
        }
    }

    /**
     * Turns the selected waypoints into super-resolution waypoints: REGULAR type, the flag set and
     * panorama params removed.
     */
    private fun onConvertToSuperResolutionClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = overlayState
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to super resolution waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            wpList =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.copy(
                                                type = Waypoint.Type.REGULAR,
                                                metaData =
                                                    it.metaData.add(
                                                        id = "WP_SWITCH_TO_SUPER_RES",
                                                        value = true.toString(),
                                                    ),
                                                panoramaParams = null,
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.SUPER_RESOLUTION,
                ),
            )
        }
    }

    /**
     * Changes the marker type of the given regular waypoints and keeps cones in step: panoramas
     * lose theirs, any other type gets one when missing.
     */
    private fun convertMarkersToWaypointType(
        state: MapOverlayState,
        waypointIds: List<Int>,
        waypointType: MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType,
    ): MapOverlayState {
        val newPolygons = state.polygons.toMutableMap()
        return state.copy(
            polygons = newPolygons,
            markers =
                state.markers.mapValues {
                    val markerType = it.value.markerData.type
                    if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular &&
                        waypointIds.contains(markerType.waypointId)
                    ) {
                        // Panoramas have no visibility polygon; all other types need one
                        val polygonId = getVisibilityPolygonId(it.value.guid)
                        when (waypointType) {
                            MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA -> newPolygons.remove(polygonId)
                            else -> if (!newPolygons.containsKey(polygonId)) newPolygons.put(polygonId, createVisibilityPolygon(it.value))
                        }
                        it.value.copy(markerData = it.value.markerData.copy(type = markerType.copy(type = waypointType)))
                    } else {
                        it.value
                    }
                },
        )
    }

    /**
     * Adds or removes the pause flag on the selected waypoints and saves; markers are not redrawn.
     */
    private fun onAddOrRemovePauseFromWaypointsClick(shouldAdd: Boolean) {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "${if (shouldAdd) "Added " else "Removed "} pause for selected waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            wpList =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.replaceMetaData(
                                                if (shouldAdd) {
                                                    it.metaData.add(
                                                        id = "WP_PAUSE_MISSION",
                                                        value = true.toString(),
                                                    )
                                                } else {
                                                    it.metaData.remove(
                                                        id = "WP_PAUSE_MISSION",
                                                    )
                                                },
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
        }
    }

    /**
     * Adds or removes forced capture for one lens on the selected waypoints; VISIBLE has no
     * metadata key and changes nothing.
     */
    private fun onSetForceCameraType(
        shouldSave: Boolean,
        cameraType: MissionCameraLensType,
    ) {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        if (mission != null && waypointIds.isNotEmpty()) {
            val waypointMetaKey =
                when (cameraType) {
                    MissionCameraLensType.WIDE -> "WP_FORCE_CAPTURE_WIDE"
                    MissionCameraLensType.THERMAL -> "WP_FORCE_CAPTURE_THERMAL"
                    MissionCameraLensType.ZOOM -> "WP_FORCE_CAPTURE_ZOOM"
                    MissionCameraLensType.VISIBLE -> return
                }
            saveMission(
                description = "${if (shouldSave) "Added " else "Removed "} force ${cameraType.name} metadata for selected waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            wpList =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.replaceMetaData(
                                                if (shouldSave) {
                                                    it.metaData.add(
                                                        id = waypointMetaKey,
                                                        value = true.toString(),
                                                    )
                                                } else {
                                                    it.metaData.remove(
                                                        id = waypointMetaKey,
                                                    )
                                                },
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
        }
    }

    /**
     * Turns off moving and rotating on every selected marker in one posted state.
     */
    private fun exitWaypointEditingStates() {
        postOverlayState(
            setSelectedMarkersRotatingOff(setSelectedMarkersMovingOff(overlayState)),
        )
    }

    /**
     * Plugin edit options come first; a click re-reads the options for the currently selected
     * mission by id before opening its dialog. The fixed mission actions follow, and optional ones
     * are left out when not available.
     */
    private fun getMissionEditActions(mission: Mission): List<MenuActionItem> {
        return pluginService.getEditOptions(mission, GlobalSettings.measurementSystem)
            .map { editOption ->
                MenuActionItem.Action.TextButton(editOption.name) {
                    getSelectedMission()?.let { selectedMission ->
                        pluginService.getEditOptions(selectedMission, GlobalSettings.measurementSystem)
                            .find { it.id == editOption.id }
                            ?.let(::showEditMissionOptionsDialog)
                    }
                }
            } + listOfNotNull(
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_altitude), ::onSetMissionAltitudeClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_gimbal_pitch), ::onSetMissionGimbalClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_yaw), ::onSetMissionYawClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.reverse_mission), ::onReverseMissionClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.rename), ::onSetMissionNameClick),
            createMakeTerrainAwareAction(mission),
            createSetCalibrationTypeAction(mission),
            createSetAnchoringTypeAction(mission),
            createOpenInToolAction(mission)
        )
    }

    /**
     * Offered only when the app enables defining calibration for missions.
     */
    private fun createSetCalibrationTypeAction(mission: Mission): MenuActionItem.Action? =
        if (appSetupManager.isEnabled(AppFunctionality.DEFINE_CALIBRATION_FOR_MISSION)) {
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_calibration_type)) {
                onSetCalibrationTypeClick(mission)
            }
        } else {
            null
        }

    /**
     * Lists calibration options by anchoring; back returns to the edit menu of the same mission.
     */
    private fun onSetCalibrationTypeClick(mission: Mission) {
        postActionsState(
            AreaActionsState(
                actions = if (mission.anchoring.isRelative) {
                    createUnanchoredCalibrationOptions(mission)
                } else {
                    createAnchoredCalibrationOptions(mission)
                },
                tag = "EDITING_MISSION_TAG",
                onBackClick = { onEditMissionClick(mission) }
            ), showParams = false
        )
    }

    /**
     * Unanchored missions can use asset- or orientation-based calibrations; the current
     * calibration type is not offered.
     */
    private fun createUnanchoredCalibrationOptions(mission: Mission): List<MenuActionItem.Action> =
        setOf(
            CalibrationType.NONE,
            CalibrationType.ASSET_LAT_LNG,
            CalibrationType.ASSET_LAT_LNG_ALT,
            CalibrationType.ORIENTATION_LAT_LNG,
            CalibrationType.ORIENTATION_LAT_LNG_ALT
        )
            .minus(mission.metaData.getCalibrationTypeMetaData())
            .map { type ->
                MenuActionItem.Action.TextButton(type.name.prettifyScreamingSnake()) {
                    saveMission(
                        "Calibration type updated",
                        mission.copy(
                            metaData = mission.metaData.addCalibrationTypeMetaData(type)
                        )
                    )
                }
            }

    /**
     * Anchored missions can use drone-based calibrations; the current type is not offered.
     */
    private fun createAnchoredCalibrationOptions(mission: Mission): List<MenuActionItem.Action> =
        setOf(
            CalibrationType.NONE,
            CalibrationType.DRONE_LAT_LNG,
            CalibrationType.DRONE_LAT_LNG_ALT
        ).minus(mission.metaData.getCalibrationTypeMetaData())
            .map { type ->
                MenuActionItem.Action.TextButton(type.name.prettifyScreamingSnake()) {
                    saveMission(
                        "Calibration type updated",
                        mission.copy(
                            metaData = mission.metaData.addCalibrationTypeMetaData(type)
                        )
                    )
                }
            }

    /**
     * Offered only when canMakeMissionTerrainAware allows it.
     */
    private fun createMakeTerrainAwareAction(mission: Mission): MenuActionItem.Action? =
        if (canMakeMissionTerrainAware(mission)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.make_terrain_aware),
                onClick = ::onMakeTerrainAwareClick,
            )
        } else {
            null
        }

    /**
     * Offered only when the mission type allows at least two anchoring types; the current type is
     * removed. Example: available {A, B} with current A offers only B.
     */
    private fun createSetAnchoringTypeAction(mission: Mission): MenuActionItem.Action? =
        (AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)
            ?.availableAnchoringTypes
            ?.toMutableSet()
            ?: mutableSetOf())
            .let { options ->
                if (options.size < 2) {
                    return@let null
                }
                options.remove(mission.anchoring)
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_anchoring_type),
                    onClick = { onSetAnchoringTypeClick(mission, options) }
                )
            }

    /**
     * Each button changes the anchoring through missionManager and returns to the default menu.
     */
    private fun onSetAnchoringTypeClick(mission: Mission, options: Set<AnchoringType>) {
        postActionsState(
            AreaActionsState(
                actions = options.map { anchoringType ->
                    MenuActionItem.Action.TextButton(
                        text = anchoringType.name.prettifyScreamingSnake(),
                        onClick = {
                            missionManager.updateMissionAnchoring(mission, anchoringType)
                            postActionsState(
                                state = getInitActionsState(),
                                showParams = true
                            )
                        }
                    )
                },
                tag = "EDITING_MISSION_TAG",
                onBackClick = {
                    onEditMissionClick()
                }
            ), showParams = false
        )
    }

    /**
     * Offered only for relative-anchored missions when a "manual-precise-positions" mission type
     * is available.
     */
    private fun createOpenInToolAction(mission: Mission): MenuActionItem.Action? =
        if (!mission.anchoring.isRelative || appSetupManager.availableMissionTypes["manual-precise-positions"] == null) {
            null
        } else {
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.edit_manual_misssion)) {
                editManualWaypointsMission(mission)
            }
        }

    /**
     * Needs a starter, professional or enterprise licence, a mission type whose area selection
     * includes flat polygons or lines, and a mission not yet terrain aware.
     */
    private fun canMakeMissionTerrainAware(mission: Mission): Boolean {
        val allowedAreaTypes = setOf(AreaType.FLAT_POLYGON, AreaType.LINE)
        val isPaidFeatureAvailable = when (licenseManager.getCurrentLicence()?.licenceType?.toPaidFeatureLicenceLevel()) {
            PaidFeatureLicenceLevel.STARTER, PaidFeatureLicenceLevel.PROFESSIONAL, PaidFeatureLicenceLevel.ENTERPRISE -> true
            else -> false
        }
        val hasTheFeatureEnabled = mission.metaData.getTerrainAwareMetadataMetaData()
        val isAvailableOnThisMissionType =
            AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)?.creationParams?.areaSelectionType?.types?.keys?.any(allowedAreaTypes::contains) ?: false
        return isPaidFeatureAvailable && isAvailableOnThisMissionType && !hasTheFeatureEnabled
    }

    private fun editManualWaypointsMission(mission: Mission) {
        if (!mission.anchoring.isRelative) {
            return
        }
        onEditWithCreationToolMissionClick()
    }

    /**
     * Only range inputs open a dialog, with step 1 and the option id and description carried in
     * the dialog data.
     */
    private fun showEditMissionOptionsDialog(options: MissionEditOption) {
        val inputType = options.inputType
        when (inputType) {
            is MissionEditOption.InputType.RangeDoubleInput -> {
                rangeDialogState.postValue(
                    MissionHandler.RangeDialogState.Visible(
                        RangeDialogData(
                            inputType.default.toFloat(),
                            inputType.min.toFloat(),
                            inputType.max.toFloat(),
                            1f,
                            options.id,
                            options.description
                        )
                    )
                )
            }
        }
    }

    /**
     * Replaces the waypoint's position; an unknown id returns the mission unchanged.
     */
    private fun moveMissionWaypoint(mission: Mission, wpId: Int, newPos: Point2d): Mission {
        val waypoints = mission.waypoints
        if (!waypoints.containsWaypoint(wpId)) {
            return mission
        }
        val oldWp = waypoints.getWaypointById(wpId)!!
        val newWp = oldWp.replacePosition(newPos)
        return mission.replaceWaypoints(waypoints.replaceWaypoint(newWp))
    }

    /**
     * Adds the difference between the yaw derived from the drag and the marker's azimuth. Example:
     * yaw 90 and azimuth 30 give a delta of 60 and a new azimuth of 90.
     */
    private fun processMarkerRotating(
        mapMarker: MapMarker,
        dragInitPoint: Point2d,
        releasePoint: Point2d,
        state: MapOverlayState
    ): MapOverlayState {
        val mapPointPoint = GeoUtils.geoToCartesianMeters(Point(dragInitPoint), Point(releasePoint)).normalize().asPoint2d()
        val mapMarkerYaw = Yaw.fromCartPoints(mapPointPoint, Point2d.ZERO)
        val deltaYaw = mapMarkerYaw.clockwiseFromNorthDegrees - Yaw(mapMarker.markerData.azimuth.toDouble()).clockwiseFromNorthDegrees
        val newAzimuth = (mapMarker.markerData.azimuth + deltaYaw).toFloat()
        val newMarker = mapMarker.copy(markerData = mapMarker.markerData.copy(azimuth = newAzimuth))

        return addVisibilityPolygonToStateIfNeeded(state.updateMarkerInState(newMarker), newMarker)
    }

    // Rotates every selected waypoint marker by the yaw change of the dragged marker.
    private fun processMarkerRotatingInChain(
        mapMarker: MapMarker,
        dragInitPoint: Point2d,
        releasePoint: Point2d,
        state: MapOverlayState
    ): MapOverlayState {
        val mapPointPoint = GeoUtils.geoToCartesianMeters(Point(dragInitPoint), Point(releasePoint)).normalize().asPoint2d()
        val mapMarkerYaw = Yaw.fromCartPoints(mapPointPoint, Point2d.ZERO)
        val deltaYaw = mapMarkerYaw.clockwiseFromNorthDegrees - Yaw(mapMarker.markerData.azimuth.toDouble()).clockwiseFromNorthDegrees

        // Every selected marker gets the same delta, and its cone follows.
        return getSelectedWaypointMarkers(state).fold(state) { chainedState, marker ->
            val newAzimuth = (marker.markerData.azimuth + deltaYaw).toFloat()
            val newMarker = marker.copy(markerData = marker.markerData.copy(azimuth = newAzimuth))

            addVisibilityPolygonToStateIfNeeded(chainedState.updateMarkerInState(newMarker), newMarker)
        }
    }

    /**
     * Writes the dragged state back to the mission: each selected marker's position, and for
     * regular waypoints also its azimuth as yaw; an attached liftoff or landing follows the
     * regular waypoint's position. Then the mission is saved and its line validity refreshed.
     */
    private fun onMarkerDragEnd() {
        val mission = getSelectedMission() ?: return
        val markers = getSelectedWaypointMarkers(overlayState)
        markers.fold(mission) { acc, marker ->
            val markerType = marker.markerData.type
            if (markerType !is MarkerType.Mission.Selected.Unfolded.SingleWaypoint) return@fold acc
            val waypoint = acc.waypoints.getWaypointById(markerType.waypointId) ?: return@fold acc
            when (waypoint.type) {
                Waypoint.Type.REGULAR -> {
                    val position = marker.markerData.position
                    val changedWaypoint = waypoint.replacePosition(position).replaceYaw(Yaw(marker.markerData.azimuth.toDouble()))
                    val modifiedMission = acc.replaceWaypoints(acc.waypoints.replaceWaypoint(changedWaypoint))

                    if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular) {
                        val lastWaypointId = markerType.attachedWaypointId ?: return@fold modifiedMission
                        val lastWaypoint =
                            modifiedMission.waypoints.getWaypointById(lastWaypointId) ?: return@fold modifiedMission
                        val changedLastWaypoint = lastWaypoint.replacePosition(position)
                        modifiedMission.replaceWaypoints(modifiedMission.waypoints.replaceWaypoint(changedLastWaypoint))
                    } else {
                        modifiedMission
                    }
                }

                else -> {
                    // Non-regular waypoints only take the new position.
                    val changedWaypoint = waypoint.replacePosition(marker.markerData.position)
                    acc.replaceWaypoints(acc.waypoints.replaceWaypoint(changedWaypoint))
                }
            }
        }.let {
            saveMission("Mission updated", it)
            changeMissionColorIfNeeded(it)
        }
    }

    /**
     * Handles a click by marker type, then refreshes the counter.
     */
    private fun onMarkerClick(mapMarker: MapMarker, clickPosition: Point2d? = null) {
        val mapMarkerType = mapMarker.markerData.type
        when (mapMarkerType) {
            is MarkerType.Mission.Preview -> onMissionClick(mapMarkerType.missionGuid, clickPosition ?: mapMarker.markerData.position)
            is MarkerType.Mission.Selected -> overlayState.let { state ->
                when (mapMarkerType) {
                    is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> {
                        // Lists the group's members by height, labelled with their height and
                        // Start or Finish for liftoff and landing, plus a final All row whose
                        // isChecked is null.
                        mapMarkerType.waypoints.values
                            .sortedBy { it.height }
                            .map { marker ->
                                MissionHandler.ChooseMarkerOption(
                                    multiMarkerId = mapMarker.guid,
                                    nestedMarkerId = marker.id,
                                    text = marker.type.let {
                                        when (it) {
                                            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff -> "${NumberUtils.round(marker.height, 2)}m: Start"
                                            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing -> "${NumberUtils.round(marker.height, 2)}m: Finish"
                                            else -> "${NumberUtils.round(marker.height, 2).toString()}m"
                                        }
                                    },
                                    isChecked = false
                                )
                            }
                            .toMutableList()
                            .apply {
                                add(
                                    MissionHandler.ChooseMarkerOption(
                                        multiMarkerId = mapMarker.guid,
                                        nestedMarkerId = "",
                                        text = "All",
                                        isChecked = null
                                    )
                                )
                            }
                            .let(isSelectMarkerDialogVisible::postValue)
                        state
                    }

                    is MarkerType.Mission.Selected.WaypointsGroup ->
                        processWaypointGroupClick(state, mapMarker)

                    is MarkerType.Mission.Selected.Unfolded.Middle -> {
                        onMiddleMarkerClick(mapMarker.guid)
                        state
                    }

                    is MarkerType.Selectable ->
                        if (mapMarkerType.isSelected) setMarkerUnselected(mapMarker, state)
                        else setMarkerSelected(mapMarker, state)

                    else -> state
                }.let(::postOverlayState)
                // Selected mission markers may change the selection, so the waypoint menu is
                // refreshed.
                updateMenuButtons()
            }
            else -> {}
        }

        updateSelectedWaypointCounter()
    }

    /**
     * Expands a group marker: it is removed and each member is added back as its own marker.
     */
    private fun processWaypointGroupClick(state: MapOverlayState, mapMarker: MapMarker): MapOverlayState {
        return (mapMarker.markerData.type as? MarkerType.Mission.Selected.WaypointsGroup)?.let {
            it.waypoints.values.fold(state.removeMarker(mapMarker.guid)) { acc, data ->
                acc.updateMarkerInState(createWaypointMarker(data))
            }
        } ?: state
    }

    /**
     * Rebuilds the waypoint menu only when it is showing, meaning a WaypointsEditing step other
     * than INFO_VIEWING.
     */
    private fun updateMenuButtons() {
        val value = mapMode.value
        if (value is MapMode.WaypointsEditing && value.editingStep != MapMode.WaypointsEditing.EditingStep.INFO_VIEWING)
            onEditWaypointsClick()
    }

    /**
     * Counts from the mode's ids that exist in the mission.
     */
    private fun updateSelectedWaypointCounter() {
        selectedWaypointsNumber.postValue(getSelectedWaypoints().size)
    }

    /**
     * Only single waypoint markers can be selected; the mode is updated before the marker is drawn
     * selected.
     */
    private fun setMarkerSelected(mapMarker: MapMarker, state: MapOverlayState): MapOverlayState {
        return when (val markerType = mapMarker.markerData.type) {
            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                missionManager.getMission(markerType.missionGuid)?.let { mission ->
                    notifyWaypointSelected(markerType.waypointId, mission)
                    setWaypointMarkerSelected(mapMarker, state)
                } ?: state
            }
            else -> state
        }
    }

    /**
     * Single waypoint markers are removed from the mode's selection, and the marker loses its
     * selected type and cone.
     */
    private fun setMarkerUnselected(mapMarker: MapMarker, state: MapOverlayState): MapOverlayState {
        val marker = mapMarker.markerData
        val base = marker.type
        if (base is MarkerType.Mission.Selected.Unfolded.SingleWaypoint) {
            val selectedMission = getSelectedMission() ?: return state
            notifyWaypointUnselected(base.waypointId, selectedMission)
        }
        return state.updateMarkerInState(setWaypointMarkerUnselected(mapMarker))
            .removePolygon(getVisibilityPolygonId(mapMarker.guid))
    }

    /**
     * Draws a marker selected and puts it in the moving or rotating state of the current step.
     */
    private fun setWaypointMarkerSelected(mapMarker: MapMarker, state: MapOverlayState): MapOverlayState {
        var state = state
        val selectedMission = getSelectedMission() ?: return state
        val editingStep = (mapMode.value as? MapMode.WaypointsEditing)
        val type = mapMarker.markerData.type
        var marker = if (type is MarkerType.Selectable) mapMarker.updateMarkerType(type.setSelected()) else mapMarker
        var rotatingOnEnabled = true
        val isHistoryRelative = selectedMission.anchoring.isRelative
        // Rotation is not allowed while the liftoff waypoint of a relative mission is selected
        val isThereStartWaypoint = isHistoryRelative && getSelectedWaypoints().any { waypoint ->
            waypoint.type == Waypoint.Type.LIFTOFF
        }
        // Rotation counts as enabled only during the two rotating steps.
        when (editingStep?.editingStep) {
            MapMode.WaypointsEditing.EditingStep.ROTATING,
            MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN -> {}
            else -> {
                rotatingOnEnabled = false
            }
        }
        when (editingStep?.editingStep) {
            MapMode.WaypointsEditing.EditingStep.MOVING -> {
                if (type is MarkerType.Mission.Selected.SupportsMoving) {
                    marker = marker.updateMarkerType(type.setMovingOn())
                }
            }
            MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN -> {
                if (type is MarkerType.Mission.Selected.SupportsMoving) {
                    marker = marker.updateMarkerType(type.setMovingChainOn())
                }
            }
            MapMode.WaypointsEditing.EditingStep.ROTATING -> {
                if (!isThereStartWaypoint) {
                    if (type is MarkerType.Mission.Selected.SupportsRotating) {
                        marker = marker.updateMarkerType(type.setRotatingOn())
                    }
                }
            }
            MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN -> {

                if (!isThereStartWaypoint) {
                    if (type is MarkerType.Mission.Selected.SupportsRotating) {
                        marker = marker.updateMarkerType(type.setRotatingChainOn())
                    }
                }
            }
            else -> {}
        }

        state = state.updateMarkerInState(marker)
        // In a rotating step of a relative mission with the liftoff selected, rotation is switched
        // off for all selected markers and the step returns to MENU_VIEWING.
        if (rotatingOnEnabled && isThereStartWaypoint) {
            state = setSelectedMarkersRotatingOff(state)
            editingStep?.let {
                mapMode.postValue(
                    it.copy(editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING)
                )
            }
        }
        // Selected regular markers get their cone.
        if (type is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular) {
            state = addVisibilityPolygonToStateIfNeeded(state, mapMarker)
        }

        return state
    }

    /**
     * Returns the marker with its unselected type; markers that are not Selectable are returned as
     * they are.
     */
    private fun setWaypointMarkerUnselected(mapMarker: MapMarker): MapMarker {
        val type = mapMarker.markerData.type
        return if (type is MarkerType.Selectable) mapMarker.updateMarkerType(type.setUnselected()) else mapMarker
    }

    /**
     * Runs when the group marker was removed after all members were unpacked: the nested marker
     * and its cone are removed, a group holding only it is recreated, the waypoint is unselected
     * and its dialog row unchecked. The choose-marker dialog must be open.
     */
    private fun MapOverlayState.handleNoMultiMarkerFoundInState(
        nestedMarkerId: String,
        multiMarkerId: String,
        missionId: String,
        markerIndex: Int
    ): MapOverlayState {
        val mapMarker = markers[nestedMarkerId]

        return mapMarker?.let { marker ->
            getSelectedMission()?.let { selectedMission ->

                val updatedOverlayState = removeMarker(marker.guid)
                    .removePolygon(getVisibilityPolygonId(marker.guid))

                val multiMarkerData = MarkerData(
                    id = multiMarkerId,
                    position = marker.markerData.position,
                    type = MarkerType.Mission.Selected.Unfolded.MultiWaypoints(
                        missionGuid = missionId,
                        markerToFoldIntoId = "",
                        waypoints = hashMapOf(marker.guid to marker.markerData)
                    )
                )

                isSelectMarkerDialogVisible.requireValue()!!.toMutableList().apply {
                    set(
                        index = markerIndex,
                        element = get(markerIndex).copy(
                            isChecked = false
                        )
                    )
                }.let {
                    val type = marker.markerData.type as MarkerType.Mission.Selected.Unfolded.SingleWaypoint
                    notifyWaypointUnselected(type.waypointId, selectedMission)
                    isSelectMarkerDialogVisible.postValue(it)
                }

                updatedOverlayState.updateMarkerInState(createWaypointMarker(multiMarkerData))
            }
        } ?: this
    }

    /**
     * Unpacks group members for a dialog row, then removes the group when it is empty or stores
     * its reduced type.
     */
    private fun MapOverlayState.handleMultiMarkerFoundInState(
        multiMarker: MapMarker,
        nestedMarkerId: String,
        multiMarkerId: String,
        markerIndex: Int
    ): MapOverlayState {
        var markerType = multiMarker.markerData.type

        return getSelectedMission()?.let { selectedMission ->
            markerType.let { type ->

                if (type !is MarkerType.Mission.Selected.Unfolded.MultiWaypoints) return this

                // A blank id means All: every member becomes a selected marker, the group is
                // emptied and every row except All is checked.
                if (nestedMarkerId.isBlank()) {
                    // unpack all markers

                    val updatedOverlayState = type.waypoints.entries.fold(this@handleMultiMarkerFoundInState) { overlayState, entry ->
                        val marker = createWaypointMarker(entry.value)
                        setMarkerSelected(marker, overlayState.updateMarkerInState(marker = marker))
                    }

                    markerType = type.clearMarkers()

                    isSelectMarkerDialogVisible.value?.map { marker ->
                        marker.copy(
                            isChecked = if (marker.nestedMarkerId.isBlank()) null else true
                        )
                    }.let(isSelectMarkerDialogVisible::postValue)

                    updatedOverlayState
                } else {
                    // unpack selected marker
                    val mapMarker = markers[nestedMarkerId]
                    // A nested marker already on the map is folded back into the group, its cone
                    // removed, its waypoint unselected and its row unchecked.
                    mapMarker
                        ?.let { marker ->
                            val markerData = marker.markerData
                            val updatedOverlayState = removeMarker(markerData.id)
                                .removePolygon(getVisibilityPolygonId(markerData.id))

                            markerType = type.addMarker(markerData)

                            (isSelectMarkerDialogVisible.value?.toMutableList() ?: mutableListOf()).apply {
                                set(
                                    index = markerIndex,
                                    element = get(markerIndex).copy(
                                        isChecked = false
                                    )
                                )
                            }.let {
                                val markerTypeInData = markerData.type as MarkerType.Mission.Selected.Unfolded.SingleWaypoint
                                notifyWaypointUnselected(markerTypeInData.waypointId, selectedMission)
                                isSelectMarkerDialogVisible.postValue(it)
                            }

                            updatedOverlayState
                        } ?: run {
                        // Otherwise the member is unpacked and selected, removed from the group,
                        // and its row checked.
                        val updatedOverlayState = type.waypoints[nestedMarkerId]
                            ?.let { markerData ->
                                val marker = createWaypointMarker(markerData)
                                val updatedOverlayState = setMarkerSelected(marker, updateMarkerInState(marker = marker))
                                markerType = type.removeMarker(markerData)
                                updatedOverlayState.updateMarkerInState(multiMarker.updateMarkerType(markerType))
                            }
                            ?: this

                        (isSelectMarkerDialogVisible.value?.toMutableList() ?: mutableListOf()).apply {
                            set(
                                index = markerIndex,
                                element = get(markerIndex).copy(
                                    isChecked = true
                                )
                            )
                        }.let(isSelectMarkerDialogVisible::postValue)

                        updatedOverlayState
                    }
                }
            }.let {
                // update or delete multimarker

                if ((markerType as MarkerType.Mission.Selected.Unfolded.MultiWaypoints).waypoints.isEmpty())
                    it.removeMarker(multiMarkerId)
                else
                    it.updateMarkerInState(multiMarker.updateMarkerType(markerType))
            }
        } ?: this
    }

    /**
     * Points the selected regular and control waypoints at a POI by setting their yaw and gimbal
     * pitch, then saves, redraws and reselects them.
     */
    private fun directWaypointsAtPoi(poi: Poi) {
        val mission = getSelectedMission() ?: return
        // When the liftoff is on a roof, the waypoint heights are taken relative to that building
        val liftoffPoint = mission.waypoints.liftoff?.position?.point2d?.asPoint()
        // When the liftoff lies within a building without z-normalization, the building's height
        // is added to waypoint altitudes for the aim; 0 otherwise.
        val buildingHeight = liftoffPoint?.let {
            getHighestBuildingWithoutZNormThatContainsPoint(stateManager.lastState.areaState.areaPolygons, it)
        }?.let { it.endHeightMeters - it.startHeightMeters } ?: 0.0
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isEmpty()) return
        // The POI must have a 3D point, since both the yaw and the pitch read it.
        val poiGeoPoint = poi.point3d
        val updatedWaypoints = selectedWaypoints.map { waypoint ->
            if (waypoint.type == Waypoint.Type.REGULAR || waypoint.type == Waypoint.Type.CONTROL) {
                val updatedPoint = waypoint.position.replaceZ(waypoint.position.altitude + buildingHeight)
                // Yaw points from the waypoint toward the POI, and pitch toward the POI is clamped
                // to -90..30. Example: -95 becomes -90.
                waypoint.replaceYaw(
                        yaw = Yaw.fromGeoPoints(fromGeoPoint = updatedPoint.point2d, toGeoPoint = poiGeoPoint!!.point2d)
                ).replaceGimbalOrientations(
                        GimbalPitch(
                                pitchDegrees = NumberUtils.minMaxBounds(
                                        GimbalPitch.fromGeoPoints(from = updatedPoint, to = poiGeoPoint).pitchDegrees,
                                        min = MIN_GIMBAL_ANGLE,
                                        max = MAX_GIMBAL_ANGLE,
                                )
                        )
                )
            } else waypoint
        }.fold(mission.waypoints) { listByFold, waypoint ->
            listByFold.replaceWaypoint(waypoint)
        }.let { mission.replaceWaypoints(it) }
        // The mission is saved first, then redrawn and the previous selection restored on the new
        // markers.
        saveMission("Directed at POI", updatedWaypoints)
        val state = overlayState.run {
            displayMission(this, mission = updatedWaypoints, isSelected = true, unfoldedMarkers = getUnfoldedWaypointRoots(this))
        }.let { s: MapOverlayState ->
            selectedWaypoints.fold(s) { stateByFold, waypoint ->
                setWaypointMarkerSelected(waypoint.id, mission.guid, stateByFold)
            }
        }
        postOverlayState(state)
    }

    /**
     * Posts only when the flag changes.
     */
    private fun postIsMissionLassoToolActivated(isLassoToolActivated: Boolean) {
        if (isMissionLassoToolActivated.value != isLassoToolActivated) {
            isMissionLassoToolActivated.postValue(isLassoToolActivated)
        }
    }

    /**
     * Clears selected markers, then returns the mode to MissionEditing for the same mission,
     * keeping unfolded roots and assets.
     */
    private fun exitWaypointsEditing() {
        postOverlayState(setEditingWaypointsModOff(overlayState))
        getSelectedMission()?.let { mission ->
            mapMode.postValue(MapMode.MissionEditing(mission.guid, getUnfoldedWaypointRoots(overlayState), getAttachedAssets()))
        }
    }

    /**
     * Attached assets of the editing mode, or none outside editing.
     */
    private fun getAttachedAssets(): Set<SelectedArea> = when (val state = mapMode.value) {
        is MapMode.MissionEditing -> state.attachedAssets
        is MapMode.WaypointsEditing -> state.attachedAssets
        else -> setOf()
    }

    // Once more than 150 single waypoint markers are unfolded, they are folded back into their groups
    private fun foldEverything(state: MapOverlayState, foldExceptFor: List<Int>): MapOverlayState {
        // Counts single waypoint markers; folding starts above 150, such as at 151.
        val shouldFold = state.markers.isNotEmpty() && state.markers.count {
            it.value.markerData.type is MarkerType.Mission.Selected.Unfolded.SingleWaypoint
        } > 150
        return if (shouldFold) {
            // Folds each root that is not listed in foldExceptFor, comparing by waypoint id.
            state.markers
                    .values
                    .mapNotNull { marker -> marker.markerData.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint }
                    .filter { marker -> marker.markerToFoldIntoId == getWaypointGuid(marker.waypointId, marker.missionGuid) }
                    .filter { marker -> marker.waypointId !in foldExceptFor }
                    .mapNotNull { singleWaypointMarker ->
                        state.markers[getWaypointGuid(singleWaypointMarker.waypointId, singleWaypointMarker.missionGuid)]
                    }
                    .fold(state) { foldState, marker -> foldMarkers(marker.guid, foldState) }
        } else state
    }

    /**
     * Removes every unfolded marker whose root is markerRoot, middle markers included, and adds a
     * group marker built from them when generateWaypointGroupMarker returns one.
     */
    private fun foldMarkers(markerRoot: String, overlayState: MapOverlayState): MapOverlayState {
        val markers = overlayState
                .markers
                .values
                .filter {
                    it.markerData.type.let { type ->
                        type is MarkerType.Mission.Selected.Unfolded && type.markerToFoldIntoId == markerRoot
                    }
                }
        val state = markers.fold(overlayState) { stateByFold, marker ->
            stateByFold.removeMarker(marker.guid)
        }
        val markerData = markers.map { it.markerData }
        val allWaypoints = getSelectedMission()?.waypoints?.list ?: listOf()
        val markerWithoutPosition = generateWaypointGroupMarker(markers = markerData, allWaypoints)
        return if (markerWithoutPosition != null) {
            state.updateMarkerInState(markerWithoutPosition)
        } else state
    }

    private fun initAltitudeDialogState() =
            VolatileMutableLiveData<MissionHandler.AltitudeDialogState>(MissionHandler.AltitudeDialogState.NotVisible)

    private fun initGimbalDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun initYawDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun initZoomLevelDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun initMissionNameDialogState() =
            VolatileMutableLiveData<MissionHandler.MissionNameDialogState>(MissionHandler.MissionNameDialogState.NotVisible)

    private fun initAddPointOrSpeedDialogState() =
            VolatileMutableLiveData<MissionHandler.AddPointOrSpeedDialogState>(MissionHandler.AddPointOrSpeedDialogState.NotVisible)

    /**
     * Rebuilds the mission line's validity against the fences, keeping selection and theme; the
     * mission's line must be in the state.
     */
    private fun changeMissionColorIfNeeded(mission: Mission) {
        val overlay = overlayState
        val currentLine = overlay.lines[mission.guid]!!
        currentLine.lineData.type.let { lineType ->
            if (lineType is LineType.Mission) {
                val currentState = lineType.isSelected
                val updatedLine = currentLine.copy(
                        lineData = currentLine.lineData.copy(
                                type = LineType.Mission(
                                        isSelected = currentState,
                                        theme = lineType.theme,
                                        isMissionAllowedByFences(mission, stateManager.lastState)
                                )
                        )
                )
                postOverlayState(overlay.updateLineInState(updatedLine))
            }
        }
    }

    /**
     * Each RequestMissionEditing event enters MissionEditing for its id with the edit menu opened
     * and nothing unfolded.
     */
    private fun startObservingStartEditingRequest() {
        addDisposable(
                eventBus.getEvents(RequestMissionEditing::class).subscribe(
                        {
                            mapMode.postValue(
                                    MapMode.MissionEditing(
                                            missionGuid = it.id,
                                            unfoldedWaypointsIds = emptyList(),
                                            attachedAssets = setOf(),
                                            openEditingByDefault = true,
                                    ),
                            )
                        },
                        { it.printStackTrace() },
                ),
        )
    }

    private fun initFileUploadInProgressDialogState() =
            VolatileMutableLiveData<FileUploadInProgressConfirmationState?>(FileUploadInProgressConfirmationState.NotShowing)

    private fun initRangeDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState?>(MissionHandler.RangeDialogState.NotVisible)

    /**
     * Cancels any running terrain request and clears the field.
     */
    private fun disposeTerrainAwareAction() {
        terrainAwareDisposables?.dispose()
        terrainAwareDisposables = null
    }

    /**
     * Opens the manual waypoint editor for the selected mission; returns without navigating when
     * no saved map orientation exists.
     */
    private fun onEditWithCreationToolMissionClick() {
        getSelectedMission()?.let {
            (appSetupManager.availableMissionTypes["manual-precise-positions"])?.let { manualPrecise ->
                navigationManager.navigate(
                        Planning.EditManualWaypointMission(
                                input = Planning.Input(
                                        missionType = manualPrecise,
                                        0,
                                        null,
                                        mapAnchor = savedMapLocation.value?.toPointWithOrientation() ?: return,
                                ),
                                missionToEdit = it
                        ),
                )
            }
        }
    }

    /**
     * Upper bound of the section speed slider in the middle-marker dialog.
     */
    private fun getMaxSpeed(): Float = 15.0f

    override fun updateMissionLassoToolActivated(activated: Boolean) {}

    /**
     * Shared constants for dialog ranges, menu tags and metadata keys.
     */
    companion object {
        private const val MIN_ZOOM_LEVEL = 1f

        private const val ZOOM_LEVEL_STEP = 1f
        /**
         * Gimbal pitch bounds in degrees used by the gimbal dialogs and by directWaypointsAtPoi.
         */
        private const val MIN_GIMBAL_ANGLE = -90.0
        private const val MAX_GIMBAL_ANGLE = 30.0
        /**
         * Menu tag saveMission checks to decide whether to refresh the mission edit menu.
         */
        private const val EDITING_MISSION_TAG = "EDITING_MISSION_TAG"
        private const val EDITING_WAYPOINTS_TAG = "EDITING_WAYPOINTS_TAG"
        private const val FOLDED_MARKERS_COUNT = 150

        /**
         * Random guid per process for the executing mission drawing.
         */
        private val EXECUTING_MISSION_GUID = UUID.randomUUID().toString()

        private val TERRAIN_AWARE_GUID = UUID.randomUUID().toString()

        /**
         * Upper bound of the zoom level dialog.
         */
        private const val MAX_ZOOM_LEVEL = 200f

        /**
         * Waypoint metadata key for the zoom level written by setZoomLevel and read by
         * onSetWaypointZoomLevelClick.
         */
        private const val WP_METADATA_SET_ZOOM_LEVEL = "WP_METADATA_SET_ZOOM_LEVEL"
    }
}
