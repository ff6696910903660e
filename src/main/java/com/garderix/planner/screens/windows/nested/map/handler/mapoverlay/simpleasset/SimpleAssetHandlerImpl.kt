/*
 * Builds and edits the map markers for simple assets, meaning wind turbines and distribution
 * electric poles. Markers are built from the area state, asset metadata, the calculated towers
 * order, current inspection reports and findings. Marker builders and selection setters return new
 * MapOverlayState copies. User actions post overlay, menu and map-mode changes, and they commit
 * edits to StateManager through pushUpdatedAsset, which stamps the update time first. The current
 * MapMode decides what a click does: Creating opens the name dialog, AreaSelection toggles
 * selection indexes, and other modes may switch to editing the clicked asset. The name dialog,
 * typed name, move flag and latest findings list are shared across these paths.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaElectricPole.AreaElectricPolePoi
import com.garderix.core.common.entities.area.AreaElectricPole.ElectricPolePoiType
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.utils.CoreUnitUtils
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.MenuActionItem.Action.TextButton
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.customassetnamepattern.AssetNamePattern
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.entities.eventbus.AddAssetAtPosition
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.smartmatchingediting.AssetImagesEditingHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.InspectableAreaEditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.utils.FormatUtils
import com.garderix.planner.utils.adjustSelectionIndexes
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.planner.utils.moveAssetToDronePosition
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.AssetType.Companion.toSimpleAssetType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.orbits.OrbitInspectionType
import com.garderix.shared.utils.geoToCartesianMeters
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.json.Json
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Specializes InspectableAreaEditingHandler to the SimpleAsset and AreaSelection map modes and to
 * electric pole and wind turbine areas. Constructor parameters without val are only forwarded to
 * the base class. The private vals are used directly in this class.
 */
class SimpleAssetHandlerImpl(
    eventBus: DhEventBus,
    json: Json,
    imageManager: ImageManager,
    pluginService: PluginService,
    missionManager: MissionManager,
    licenceManager: LicenceManager,
    navigationManager: NavigationManager,
    bindingsManager: CustomBindingsManager,
    droneStateObserver: DroneStateObserver,
    guidanceManager: ManualInspectionGuidanceManager,
    globalSettingsRepository: GlobalSettingsRepository,
    guidanceRepository: ManualInspectionGuidanceRepository,
    inspectionHistoryRepository: InspectionHistoryRepository,
    savedMapOrientation: StateFlowable<SavedMapOrientation>,
    menuState: VolatileMutableLiveData<AreaMenuState>,
    mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    droneProfileManager: DroneProfileManager,
    private val userDataRepository: UserDataRepository,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val taskOrderManager: TaskOrderManager,
    private val metadataManager: AssetMetadataManager,
    private val findingsManager: InspectionFindingsManager,
    private val standardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val assetImagesEditingHandler: AssetImagesEditingHandler? = null,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val directionPoint: VolatileMutableLiveData<Point2d?>,
    private val onClickSkipped: (Point2d) -> Unit,
    private val onWindowRequested: (WindowType) -> Unit,
    private val requestCurrentInspectionReports: () -> List<CombinedInspectionReport>?,
    permissionManager: AndroidPermissionManager? = null,
) :
    InspectableAreaEditingHandler(
        globalSettingsRepository = globalSettingsRepository,
        mapOverlayState = mapOverlayState,
        savedMapOrientation = savedMapOrientation,
        showMenuParamsHorizontally = false,
        suitableMapModes = setOf(MapMode.SimpleAsset::class, MapMode.AreaSelection::class),
        coreApi = coreApi,
        eventBus = eventBus,
        json = json,
        stateManager = stateManager,
        imageManager = imageManager,
        pluginService = pluginService,
        licenceManager = licenceManager,
        missionManager = missionManager,
        stringProvider = stringProvider,
        userDataManager = userDataManager,
        appSetupManager = appSetupManager,
        navigationManager = navigationManager,
        metadataManager = metadataManager,
        bindingsManager = bindingsManager,
        droneStateObserver = droneStateObserver,
        droneProfileManager = droneProfileManager,
        guidanceManager = guidanceManager,
        findingsManager = findingsManager,
        standardsManager = standardsManager,
        syncManager = syncManager,
        inspectionRepository = inspectionHistoryRepository,
        guidanceRepository = guidanceRepository,
        inspectionReportRepository = inspectionReportRepository,
        userDataRepository = userDataRepository,
        suitableAreas = setOf(AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE),
        mapMode = mapMode,
        menuState = menuState,
        permissionManager = permissionManager,
    ),
    SimpleAssetHandler {

    companion object {
        /**
         * Height used for a new pole when createDefaultPole gets no heightMeters. It is also the
         * fixed top of the pole's base line.
         */
        private const val DEFAULT_POLE_HEIGHT = 12.0
        /**
         * Arms sit this far below the pole top, so with the 12 m default they are at 10 m.
         */
        private const val DEFAULT_POLE_ARM_TOP_OFFSET_METERS = 2.0
        /**
         * Distance in metres that the first ordered asset must be from the current directionPoint
         * before postDirectionIfNeeded posts a new point.
         */
        private const val DISTANCE_THRESHOLD_M = 3
    }

    // Toggled by onMoveTowerClick and cleared by exitEditingStates and reset. @Volatile makes each
    // write visible to threads that read it later, such as the code that builds the Move button's
    // selected state in getEditActions.
    @Volatile
    private var isAssetMoveModeOn = false
    private var modeSavedFromInspection: MapMode? = null

    // onSetColorClick shows it with the edited marker's current color, and onColorChosen hides it
    // again.
    private val isAssetColorDialogVisible = MutableLiveData<ColorDialogState>()
    // Text of the name dialog. addAssetAtPosition or onSetNameClick prefills it, and it is cleared
    // to empty after each create or rename.
    private val typedName = MutableLiveData<String>()
    // Only onConfirmSaveAsset sets this to true, on a rejected name. observeTypedName clears it
    // once the text becomes valid again.
    private val isTypedNameInvalid = MutableLiveData(false)
    // Either NotVisible, or Visible carrying the position and type that onCreateAsset reads when
    // the user confirms.
    private val nameDialogState = createAssetNameDialogState()

    // Latest findings for the current organization. It starts as an empty list, so every
    // findingsAttached check yields false until listenInspectionFindings delivers data. That never
    // happens when CREATE_FINDINGS is off or no org id exists at construction.
    private val inspectionFindings =
        BehaviorSubject.createDefault<List<InspectionFindingDto>>(emptyList())

    // observeTasksOrderFlow runs first and applies the current order at once to whatever markers
    // the overlay already holds. The other three calls only register subscriptions.
    init {
        observeTasksOrderFlow()
        observeTypedName()
        listenAddAssetAtDronePositionEvent()
        listenInspectionFindings()
    }

    // Builds one turbine marker and then reapplies the current selection to the whole state. The
    // in-inspection flag is always false on this path, unlike in addWindTurbinesToState.
    override fun addWindTurbineToState(
        windTurbine: AreaWindTurbine,
        state: MapOverlayState,
        metadata: AssetMetadataSelection?,
    ): MapOverlayState {
        val id = windTurbine.guid
        // The badge is the 1-based position in the calculated towers order. Index 0 shows 1, and
        // an absent id (-1) shows no badge.
        val inspectionOrder = taskOrderManager.calculatedTowersOrder.requireValue.indexOf(id)
        val selectedSiteId = stateManager.lastState.selectedSiteId
        val currentInspectionReports = requestCurrentInspectionReports()
        // Reports are narrowed to the selected site and this turbine. The list is null when the
        // report request returns null, and isImagesUploaded then yields false.
        val reports = currentInspectionReports?.filter { it.reportData.siteId == selectedSiteId && it.reportData.assetId == id }
        // With no current org id the findings comparison uses 0.
        val organizationId = userDataManager.currentOrgId?.toInt() ?: 0
        // A finding counts only if it belongs to this asset and organization and references one of
        // this turbine's reports.
        val isFindingsAttached = inspectionFindings.value?.any {
            it.assetId == id &&
            it.organizationId == organizationId &&
            reports?.any { report -> report.id == it.inspectionReportId } == true
        }
        val newState = state.updateMarkerInState(
            MapMarker(
                MarkerData(
                    id,
                    windTurbine.geoCenter.asPoint2d(),
                    MarkerType.Area.SimpleAsset(
                        SimpleAssetType.ASSET_WIND_TURBINE,
                        false,
                        windTurbine.colorId,
                        metadata?.inspectionStates?.lastOrNull(),
                        if (appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES)) metadata?.notes.orEmpty() else emptyList(),
                        if (inspectionOrder != -1) inspectionOrder + 1 else null,
                        imagesUploaded = isImagesUploaded(reports),
                        imagesCollected = isImagesCollected(id, reports),
                        findingsAttached = isFindingsAttached
                    ),
                    height = windTurbine.heightToCenterOfRotation
                ),
                onClickListener = { towerMarker, position ->
                    processSimpleAssetClick(towerMarker, position)
                }
            )

        )
        // Reapplying selection also runs updateParamsOrGoToInspectionStep, so adding a marker can
        // refresh the menu params or open the inspection step.
        return setAssetsSelected(getSelectedAreas(), newState)
    }

    // Bulk version: metadata, mission state, site reports and org id are read once. Then each
    // turbine's marker is folded into the state in turn, and selection is reapplied once at the
    // end.
    override fun addWindTurbinesToState(
        windTurbines: List<AreaWindTurbine>,
        state: MapOverlayState,
    ): MapOverlayState {
        var newState = state
        val loadedMetadata = metadataManager.loadedMetadata.value ?: emptyMap()
        val currentExecutionState =
            coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
                ?: MissionExecutionState.Idle
        // The turbine whose guid matches the asset under inspection gets the in-inspection flag.
        // With no connected mission API the state counts as Idle.
        val inspectedAssetId = getAssetInInspectionId(currentExecutionState)
        val selectedSiteId = stateManager.lastState.selectedSiteId
        val currentInspectionReports = requestCurrentInspectionReports()
        val windAssetInspectionReports = currentInspectionReports?.filter { it.reportData.siteId == selectedSiteId }
        val organizationId = userDataManager.currentOrgId?.toInt() ?: 0
        windTurbines.forEach { windTurbine ->
            val id = windTurbine.guid
            val metadata = loadedMetadata[id]
            val inspectionOrder = taskOrderManager.calculatedTowersOrder.requireValue.indexOf(id)
            val reports = windAssetInspectionReports?.filter { it.reportData.assetId == id }
            // Unlike the single-turbine path, a finding counts here when it references any report
            // of the selected site, not only this turbine's reports.
            val isFindingsAttached = inspectionFindings.value?.any {
                it.assetId == id &&
                it.organizationId == organizationId &&
                windAssetInspectionReports?.any { report -> report.id == it.inspectionReportId } == true
            }
            newState = newState.updateMarkerInState(
                MapMarker(
                    MarkerData(
                        id,
                        windTurbine.geoCenter.asPoint2d(),
                        MarkerType.Area.SimpleAsset(
                            SimpleAssetType.ASSET_WIND_TURBINE,
                            id == inspectedAssetId,
                            windTurbine.colorId,
                            metadata?.inspectionStates?.lastOrNull(),
                            if (appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES)) metadata?.notes.orEmpty() else emptyList(),
                            if (inspectionOrder == -1) null else inspectionOrder + 1,
                            imagesUploaded = isImagesUploaded(reports),
                            imagesCollected = isImagesCollected(id, reports),
                            findingsAttached = isFindingsAttached
                        ),
                        height = windTurbine.heightToCenterOfRotation
                    ),
                    onClickListener = { towerMarker, position ->
                        processSimpleAssetClick(towerMarker, position)
                    }
                )
            )
        }
        return setAssetsSelected(getSelectedAreas(), newState)
    }

    // Only distribution towers get markers. Any other pole returns the state untouched, without
    // reapplying selection.
    override fun addElectricPoleToState(
        pole: AreaElectricPole,
        state: MapOverlayState,
        metadata: AssetMetadataSelection?,
    ): MapOverlayState {
        if (!pole.isDistributionTower) return state
        
        val selectedSiteId = stateManager.lastState.selectedSiteId
        val currentInspectionReports = requestCurrentInspectionReports()
        val reports = currentInspectionReports?.filter { it.reportData.siteId == selectedSiteId && it.reportData.assetId == pole.guid }
        val organizationId = userDataManager.currentOrgId?.toInt() ?: 0
        val isFindingsAttached = inspectionFindings.value?.any {
            it.assetId == pole.guid &&
            it.organizationId == organizationId &&
            reports?.any { report -> report.id == it.inspectionReportId } == true
        }

        // No in-inspection id is passed, so a single added pole never shows as being inspected.
        // The findings check above uses only this pole's reports.
        return setAssetsSelected(
            getSelectedAreas(),
            state.getStateWithNewElectricPole(pole, assetInInspectionId = null, metadata = metadata, reports = reports, isFindingsAttached = isFindingsAttached),
        )
    }

    // Follows the same read-once pattern as addWindTurbinesToState and skips poles that are not
    // distribution towers. The org id is re-read for each pole that is kept.
    override fun addElectricPolesToState(
        poles: List<AreaElectricPole>,
        state: MapOverlayState,
    ): MapOverlayState {
        var newState = state
        val currentExecutionState =
            coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
                ?: MissionExecutionState.Idle
        val inspectedAssetId = getAssetInInspectionId(currentExecutionState)
        val loadedMetadata = metadataManager.loadedMetadata.value ?: emptyMap()
        
        val selectedSiteId = stateManager.lastState.selectedSiteId
        val currentInspectionReports = requestCurrentInspectionReports()
        val allReports = currentInspectionReports?.filter { it.reportData.siteId == selectedSiteId }

        poles.forEach { pole ->
            if (pole.isDistributionTower) {
                val metadata = loadedMetadata[pole.guid]
                val reports = allReports?.filter { it.reportData.assetId == pole.guid }
                val organizationId = userDataManager.currentOrgId?.toInt() ?: 0
                // As for turbines in bulk, findings are matched against all reports of the
                // selected site.
                val isFindingsAttached = inspectionFindings.value?.any {
                    it.assetId == pole.guid &&
                    it.organizationId == organizationId &&
                    allReports?.any { report -> report.id == it.inspectionReportId } == true
                }
                newState = newState.getStateWithNewElectricPole(pole, assetInInspectionId = inspectedAssetId, metadata, reports, isFindingsAttached = isFindingsAttached)
            }
        }
        return setAssetsSelected(getSelectedAreas(), newState)
    }

    // Shared marker builder for poles. It places the marker at geoCenterTopInRelativeMeters with
    // height normalizedHeight, sets a 1-based order badge, and routes clicks to
    // processSimpleAssetClick. A null reports list makes isImagesUploaded false and leaves
    // isImagesCollected to the metadata manager.
    private fun MapOverlayState.getStateWithNewElectricPole(
        pole: AreaElectricPole,
        assetInInspectionId: String?,
        metadata: AssetMetadataSelection?,
        reports: List<CombinedInspectionReport>? = null,
        isFindingsAttached: Boolean? = false
    ): MapOverlayState {
        val id = pole.guid
        val inspectionOrder = taskOrderManager.calculatedTowersOrder.requireValue.indexOf(id)
        return updateMarkerInState(
            MapMarker(
                MarkerData(
                    id,
                    pole.geoCenterTopInRelativeMeters.asPoint2d(),
                    MarkerType.Area.SimpleAsset(
                        SimpleAssetType.ASSET_ELECTRIC_POLE,
                        id == assetInInspectionId,
                        pole.colorId,
                        metadata?.inspectionStates?.lastOrNull(),
                        if (appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES)) metadata?.notes.orEmpty() else emptyList(),
                        if (inspectionOrder != -1) inspectionOrder + 1 else null,
                        imagesUploaded = isImagesUploaded(reports),
                        imagesCollected = isImagesCollected(id, reports),
                        findingsAttached = isFindingsAttached
                    ),
                    height = pole.normalizedHeight
                ),
                onClickListener = { towerMarker, position ->
                    processSimpleAssetClick(towerMarker, position)
                }
            ),
        )
    }

    // Marks each given area as selected and turns a selectionIndex of -1 into no index. Markers
    // outside the set keep their flags, so this call only adds selection and never clears it.
    override fun setAssetsSelected(selectedAssets: Set<SelectedArea>, state: MapOverlayState): MapOverlayState {
        var newState = state
        selectedAssets.forEach {
            newState = newState.setAssetSelected(
                it.id,
                it.selectionIndex.takeIf { index -> index != -1 },
                true,
            )
        }
        // The menu follows the given set. updateParams does nothing for an empty set, but the
        // inspection-step check can still apply.
        updateParamsOrGoToInspectionStep(selectedAssets)
        return newState
    }

    // Rewrites selection on every simple asset marker. An id in the map becomes selected with that
    // index, and every other one is deselected with no index. Example: a map holding only "a" to 2
    // selects a as 2 and clears all others.
    override fun setAssetsSelected(selectedTurbines: Map<String, Int>) {
        var newState = overlayState
        newState.markers.entries.forEach { (assetId, marker) ->
            if (marker.markerData.type is MarkerType.Area.SimpleAsset) {
                newState = newState.setAssetSelected(
                    assetId,
                    selectedTurbines[assetId],
                    isSelected = selectedTurbines.containsKey(assetId),
                )
            }
        }
        postOverlayState(newState)
    }

    // Only Creating mode reacts, opening the name dialog for its asset type at the clicked point.
    // A null mode or any other mode ignores the click.
    override fun handleMapClick(position: Point2d) {
        val mode = mapMode.value ?: return
        when (mode) {
            is MapMode.SimpleAsset.Creating -> {
                addAssetAtPosition(mode.type, position)
            }
            else -> {
            }
        }
    }

    // Opens the name dialog at the position and clears any earlier invalid-name flag. The prefill
    // comes from the user's custom name pattern when CUSTOM_ASSET_NAME_PATTERN is enabled,
    // otherwise it is empty. Nothing enters the area state until onConfirmSaveAsset runs.
    override fun addAssetAtPosition(type: SimpleAssetType, position: Point2d) {
        isTypedNameInvalid.postValue(false)
        nameDialogState.postValue(
            getVisibleNameDialogState(position, type)
        )

        // The stored pattern is loaded even when the feature is off, but it is used only in the
        // enabled branch.
        val nameTemplate = AssetNamePattern.fromDto(userDataRepository.getCustomAssetNamePattern())
        val typedName = if (appSetupManager.isEnabled(AppFunctionality.CUSTOM_ASSET_NAME_PATTERN))
            FormatUtils.generateAssetNameByPattern(
                areaState = stateManager.lastState.areaState,
                userDetails = userDataManager.currentUserDetails,
                assetNamePattern = nameTemplate,
                assetType = type.toAreaType(),
            ) else
            ""
        this.typedName.postValue(typedName)
    }

    // Validates first: an invalid name sets the flag and returns with the dialog still open. In
    // Editing mode the asset is renamed and the map mode is kept, so editing continues. Otherwise
    // a Visible dialog creates a new asset and the mode returns to map viewing. In both cases the
    // dialog is hidden and move mode ends.
    override fun onConfirmSaveAsset() {
        if (isTypedNameInvalid()) {
            isTypedNameInvalid.postValue(true)
            return
        }
        isTypedNameInvalid.postValue(false)

        val assetId = getSelectedAssetGuid()
        var isFinished = true
        if (assetId != null) {
            onChangeAssetName(assetId)
            isFinished = false
        } else {
            // The dialog's current value supplies the type chosen when it was opened. A NotVisible
            // dialog creates nothing.
            val nameDialogState = nameDialogState.value
            if (nameDialogState is SimpleAssetHandler.NameDialogState.Visible) {
                onCreateAsset(nameDialogState.type)
            }
        }
        // Hiding comes after onChangeAssetName or onCreateAsset have run, so both still saw the
        // Visible state they require.
        nameDialogState.postValue(SimpleAssetHandler.NameDialogState.NotVisible)

        exitEditingStates()
        if (isFinished) {
            onExitEditingClick()
        }
    }

    // Hides the dialog without touching the area state. typedName keeps its text.
    override fun onCancelCreateAsset() {
        isTypedNameInvalid.postValue(false)
        nameDialogState.postValue(SimpleAssetHandler.NameDialogState.NotVisible)
    }

    override fun getNameDialogState(): LiveData<SimpleAssetHandler.NameDialogState> {
        return nameDialogState.asLiveData()
    }

    // Returned as MutableLiveData so callers can write the typed text. observeTypedName reacts to
    // those writes.
    override fun getTypedName(): MutableLiveData<String> {
        return typedName
    }

    override fun getIsTypedNameInvalid(): LiveData<Boolean> {
        return isTypedNameInvalid
    }

    override fun getMapMode(): LiveData<MapMode> {
        return mapMode.asLiveData()
    }

    override fun isColorDialogVisible(): LiveData<ColorDialogState> {
        return isAssetColorDialogVisible
    }

    // Shows the initial action set together with the params.
    override fun processGoToInitEditingStep() {
        postActionsState(getInitActionsState(), showParams = true)
    }

    // Does nothing when getSingleSelectedArea returns null. Otherwise it starts a manual mission
    // with null as the first argument.
    override fun startManualInspection() {
        getSingleSelectedArea()?.let {
            startManualMission(null, it)
        }
    }

    override fun startOrbitInspection(orbitType: OrbitInspectionType) {
        getSingleSelectedArea()?.let {
            startOrbitInspectionMission(orbitType, it)
        }
    }

    // The dialog is hidden first, so it closes even when no asset is in Editing mode. The marker
    // is recolored in the overlay straight away, and then updateAssetColorInState stores the color
    // in the area state.
    override fun onColorChosen(color: Int) {
        isAssetColorDialogVisible.postValue(ColorDialogState.NotVisible)
        val assetId = getSelectedAssetGuid() ?: return

        val state = overlayState
        val marker = state.markers[assetId] ?: return
        val assetType = marker.markerData.type as? MarkerType.Area.SimpleAsset ?: return
        val newMarkerType = assetType.copy(standardColorId = color)
        val newState = state.updateMarkerInState(marker.updateMarkerType(newMarkerType))
        postOverlayState(newState)

        updateAssetColorInState(assetId, color)
    }

    // Posting MapViewing ends both the Creating and Editing modes for this handler.
    override fun onExitEditingClick() {
        mapMode.postValue(MapMode.MapViewing())
    }

    // Returns to a neutral state: menu hidden, name emptied and dialog hidden. The move flag is
    // set to false directly, while drag markers are only removed through exitEditingStates.
    override fun reset() {
        postMenuState(AreaMenuState.Invisible)
        isAssetMoveModeOn = false
        typedName.postValue("")
        modeSavedFromInspection = null
        nameDialogState.postValue(SimpleAssetHandler.NameDialogState.NotVisible)
    }

    // Menu params are recomputed from the current map mode's selection.
    override fun createParams(): List<AreaMenuParam> = getParams(getSelectedAreas())

    // When the mode asks for the inspection tab and both checks pass, a true result from
    // processGoToInspectionStep(true) replaces the params update. A false result falls through to
    // updateParams.
    private fun updateParamsOrGoToInspectionStep(assets: Set<SelectedArea>) {
        if (mapMode.value?.openInspectionTab() == true && canGoToInspectionStep() && isInSuitableMapMode()) {
            if (processGoToInspectionStep(true)) return
        }
        updateParams(assets)
    }

    // An empty selection leaves the current menu unchanged. An existing visible menu keeps its
    // actions and only its params are replaced.
    private fun updateParams(assets: Set<SelectedArea>) {
        if (assets.isEmpty()) return
        val currentMenu = getMenuState() as? AreaMenuState.Visible
        val params = getParams(assets)
        postMenuState(currentMenu?.copy(params = params) ?: AreaMenuState.Visible(params, getInitActionsState()))
    }

    // Returns nothing when the selection is empty or contains any non-simple asset. Several assets
    // produce one param of comma-joined names, so "T1" and "P7" give "T1, P7". Assets with no
    // composite in the area state are dropped from that list. A single asset yields its own name
    // and status params.
    private fun getParams(selectedAssets: Set<SelectedArea>): List<AreaMenuParam> {
        if (selectedAssets.isEmpty()) return emptyList()
        if (selectedAssets.any { it.type.isSimpleAsset().not() }) return emptyList()

        val state = stateManager.lastState.areaState
        if (selectedAssets.size != 1) {
            return listOf(
                AreaMenuParam(
                    stringProvider.getString(R.string.assets),
                    selectedAssets.mapNotNull { state.getCompositeByGuid(it.id)?.name }
                        .reduce { acc, name -> "$acc, $name" },
                )
            )
        } else {
            return state.getCompositeByGuid(selectedAssets.first().id)?.getParamsForSingleAsset() ?: emptyList()
        }
    }

    // AreaSelection keeps only turbines and poles, and Editing wraps the edited asset. Every other
    // mode, including Creating, gives an empty set.
    override fun getSelectedAreas(): Set<SelectedArea> {
        return when (val mode = mapMode.value) {
            is MapMode.AreaSelection -> mode.selectedAreas.filter { it.value.type.isSimpleAsset() }.values.toSet()
            is MapMode.SimpleAsset.Editing -> setOf(SelectedArea(mode.id, mode.type.toAreaType()))
            else -> emptySet()
        }
    }

    // Edit rights depend on the asset type of the SimpleAsset mode: WRITE_ELECTRIC_POLE for poles
    // and WRITE_WIND_TURBINE for turbines. Every other mode, AreaSelection included, returns
    // false.
    override fun isEditAllowed(): Boolean {
        val mapMode = mapMode.value
        if (mapMode is MapMode.SimpleAsset) {
            val appFunc = when (mapMode.type) {
                SimpleAssetType.ASSET_ELECTRIC_POLE -> AppFunctionality.WRITE_ELECTRIC_POLE
                SimpleAssetType.ASSET_WIND_TURBINE -> AppFunctionality.WRITE_WIND_TURBINE
            }
            return appSetupManager.isEnabled(appFunc)
        }
        return false
    }

    // Covers both turbines and poles. Every simple asset marker is set selected or not from the
    // filtered map with that map's index, and then the menu params follow the same set.
    private fun MapOverlayState.setAllWindAssetsSelected(
        selectedAreas: Map<String, SelectedArea>,
    ): MapOverlayState {
        var newState = this
        val newSelectedAreas = selectedAreas.filter { it.value.type.isSimpleAsset() }
        newState.markers.entries.forEach { (assetId, marker) ->
            if (marker.markerData.type is MarkerType.Area.SimpleAsset) {
                newState = newState.setAssetSelected(
                    assetId,
                    newSelectedAreas[assetId]?.selectionIndex,
                    newSelectedAreas.containsKey(assetId),
                )
            }
        }
        updateParams(newSelectedAreas.values.toSet())
        return newState
    }

    // Returns without change when the id has no composite. Otherwise it recolors the composite and
    // pushes it with an Edit.Displayed descriptor.
    private fun updateAssetColorInState(id: String, newColor: Int) {
        val areaState = stateManager.lastState.areaState
        val asset = areaState.getCompositeByGuid(id) ?: return
        pushUpdatedAsset(
            currentState = areaState,
            asset = asset.replaceAreaColor(newColor) as AreaComposite,
            stateChangeDescriptor = StateChangeDescriptor(
                changeDescription = "Asset color updated",
                changeOrigin = StateChangeOrigin.Edit.Displayed,
            ),
        )
    }

    // A null asset is ignored. Otherwise the asset's update time is set to now before it replaces
    // its entry in the area state.
    private fun pushUpdatedAsset(
        currentState: AreaState,
        asset: AreaComposite?,
        stateChangeDescriptor: StateChangeDescriptor,
    ) {
        asset ?: return
        pushNewAreaState(
            currentState.updateComposite(asset.setUpdateTimeToCurrent() as AreaComposite),
            stateChangeDescriptor,
        )
    }

    // Wraps the area state into a copy of the last full state and pushes it. Only SCENE_TOO_LARGE
    // is reported to the user, and other results are not inspected.
    private fun pushNewAreaState(areaState: AreaState, descriptor: StateChangeDescriptor) {
        val result = stateManager.pushState(stateManager.lastState.replaceAreaState(areaState), descriptor)
        if (result == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            sendMessageToShow("Scene is too large")
        }
    }

    // True when any report has exported image info or a positive uploaded count. Example: one
    // report with count 0 and null info plus another with count 4 gives true, while a null or
    // empty list gives false.
    private fun isImagesUploaded(reports: List<CombinedInspectionReport>?): Boolean {
        return reports?.any {
            !it.reportData.exportedImageInfo.isNullOrEmpty() || it.reportData.uploadedImageCount > 0
        } ?: false
    }

    // True when at least one report exists or the metadata manager marks the asset as inspected,
    // so any report counts as collected.
    private fun isImagesCollected(assetId: String, reports: List<CombinedInspectionReport>?): Boolean {
        return reports.isNullOrEmpty().not() || metadataManager.isInspected(assetId)
    }

    // Builds the single-asset menu: a name row and a status row that opens the inspection log on
    // click. The status takes the first that applies of ingested, collected, or the last
    // inspection state from metadata.
    private fun AreaComposite.getParamsForSingleAsset(): List<AreaMenuParam> {
        val id = guid
        val selectedSiteId = stateManager.lastState.selectedSiteId
        val currentInspectionReports = requestCurrentInspectionReports()
        val reports = currentInspectionReports?.filter { it.reportData.siteId == selectedSiteId && it.reportData.assetId == id }
        val assetMetadata = metadataManager.getLastInspection(id)
        
        val isImagesUploaded = isImagesUploaded(reports)
        val isImagesCollected = isImagesCollected(id, reports)
        // Example: with no reports and a last state of NOT_INSPECTED, that state's text is shown
        // uncolored. A null state is uncolored as well, and any other state is colored.
        val (statusText, isColored) = when {
            isImagesUploaded -> AndroidUtils.formatString(R.string.ingested) to true
            isImagesCollected -> AndroidUtils.formatString(R.string.collected) to true
            else -> {
                val state = assetMetadata?.state
                AndroidUtils.formatString(EnumToResUtils.getStringForAssetInspectionState(state)) to
                        (state != null && state != AssetInspectionState.NOT_INSPECTED)
            }
        }

        // The last inspection's timeAdded is formatted with CoreUnitUtils.simpleDateTimeFormat.
        // The text is blank when there is no time.
        val timeAdded = assetMetadata?.timeAdded
        var possiblyColoredText = if (timeAdded == null) ""
        else CoreUnitUtils.simpleDateTimeFormat.format(Date(timeAdded.time))

        // An uncolored status never shows a date, even when timeAdded exists.
        if (isColored.not()) {
            possiblyColoredText = ""
        }

        // An imported RELATIVE_PATH value replaces the localized title of the name row.
        return listOf(
            AreaMenuParam(
                importedMetadata?.get("RELATIVE_PATH") ?: stringProvider.getString(R.string.name),
                name,
            ),
            AreaMenuParam(
                title = statusText,
                value = possiblyColoredText,
                highlightTitle = true,
                onClick = { onShowInspectionLogClick() }),
        )
    }

    // Only these two area types count as simple assets for selection and params.
    private fun AreaType.isSimpleAsset() =
        this == AreaType.WIND_TURBINE || this == AreaType.ELECTRIC_POLE

    // Non-null only in Editing mode. Creating and selection modes have no selected guid.
    private fun getSelectedAssetGuid() = (mapMode.value as? MapMode.SimpleAsset.Editing)?.id

    private fun getSelectedAsset() = getSelectedAssetGuid()?.let { stateManager.lastState.areaState.getCompositeByGuid(it) }

    // Prefills the dialog with the asset's current name and reopens it at the marker position. A
    // composite that is neither a turbine nor a pole hides the dialog. With no composite for the
    // guid, nothing happens.
    private fun onSetNameClick() {
        val asset = stateManager.lastState.areaState.getCompositeByGuid(getSelectedAssetGuid())
        if (asset != null) {
            isTypedNameInvalid.postValue(false)
            typedName.postValue(asset.name)

            nameDialogState.postValue(
                when (asset) {
                    is AreaWindTurbine -> getVisibleNameDialogState(asset.geoCenter.asPoint2d(), SimpleAssetType.ASSET_WIND_TURBINE)
                    is AreaElectricPole -> getVisibleNameDialogState(asset.geoCenterTopInRelativeMeters.asPoint2d(), SimpleAssetType.ASSET_ELECTRIC_POLE)
                    else -> SimpleAssetHandler.NameDialogState.NotVisible
                }
            )
        }
    }

    // Opens the color dialog preset to the marker's current standardColorId. It returns silently
    // when no asset is being edited or its marker is missing.
    private fun onSetColorClick() {
        val assetId = getSelectedAssetGuid() ?: return
        val marker = overlayState.markers[assetId] ?: return
        val assetType = marker.markerData.type as? MarkerType.Area.SimpleAsset ?: return
        isAssetColorDialogVisible.postValue(ColorDialogState.Visible(assetType.standardColorId))
    }

    // Toggles move mode: entering it adds a drag marker on the asset, and leaving it removes every
    // drag marker. The flag flips before updateEditingMenu, so a menu rebuilt there reads the new
    // value.
    private fun onMoveTowerClick() {
        val currentState = overlayState
        val newState = if (isAssetMoveModeOn) currentState.turnOffMoveAssetMode() else currentState.moveAsset()
        isAssetMoveModeOn = !isAssetMoveModeOn
        updateEditingMenu()
        postOverlayState(newState)
    }

    private fun onSetAssetInspectionState(state: AssetInspectionState) {
        val assetId = getSelectedAssetGuid()
        if (assetId != null) {
            towerInspectionRepository.saveAssetInspection(assetId, "", "", state)
        }
        onExitEditingClick()
    }

    private fun onSetNewAssetInspectionStateClick(state: AssetInspectionState) {
        postActionsState(
            AreaActionsState(
                listOf(
                    TextButton(
                        text = stringProvider.getString(R.string.confirm),
                        onClick = {
                            onSetAssetInspectionState(state)
                        },
                    ),
                    TextButton(
                        text = stringProvider.getString(R.string.cancel),
                        onClick = {
                            updateEditingMenu()
                        },
                    ),
                ),
            ).copy(tag = "area_handler.EDITING_TAG"),
            false,
        )
    }

    // Clicks go to onClickSkipped while a mission is in any state other than IDLE, or when the
    // marker is not a simple asset. A null simplified state, as with no connected mission, lets
    // the click through.
    private fun processSimpleAssetClick(towerMarker: MapMarker, position: Point2d) {
        val phaseType = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState?.simplifiedState
        val assetMarkerType = towerMarker.markerData.type as? MarkerType.Area.SimpleAsset
        if ((phaseType != null && phaseType != SimplifiedState.IDLE) || assetMarkerType == null) {
            onClickSkipped(position)
            return
        }

        // AreaSelection toggles the asset in the selection. Other modes switch to editing the
        // clicked asset only if switchingToEditingAllowed is true. Otherwise the click is passed
        // on.
        when (val mode = mapMode.value) {
            is MapMode.AreaSelection -> processAreaSelectionForAsset(towerMarker, mode)
            else -> {
                if (mode?.switchingToEditingAllowed() == true) {
                    mapMode.postValue(
                        MapMode.SimpleAsset.Editing(
                            id = towerMarker.markerData.id,
                            type = assetMarkerType.type,
                        )
                    )
                    postActionsState(getInitActionsState(), showParams = true)
                } else {
                    onClickSkipped(position)
                }
            }
        }
    }

    // Toggles the clicked asset. SINGLE mode clears the map first, so the new entry gets index 1.
    // Other modes append with index size+1, so two selected assets give the new one 3. Deselecting
    // removes the entry and, if it had an index, renumbers the rest through
    // adjustSelectionIndexes.
    private fun processAreaSelectionForAsset(
        marker: MapMarker,
        mode: MapMode.AreaSelection,
    ) {
        val overlayState = overlayState
        // Plain cast: processSimpleAssetClick only calls this after confirming the marker is a
        // SimpleAsset.
        val markerType = (marker.markerData.type as MarkerType.Area.SimpleAsset)
        val isSelected = markerType.selected
        var selectedAreas = mode.selectedAreas.toMutableMap()
        val newAssetId = marker.markerData.id
        if (!isSelected) {
            val itemCount =
                if (mode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                    selectedAreas.clear()
                    1
                } else {
                    selectedAreas.size + 1
                }
            selectedAreas[newAssetId] = SelectedArea(
                id = newAssetId,
                type = markerType.type.toAreaType(),
                selectionIndex = itemCount,
            )
        } else {
            selectedAreas.remove(newAssetId)?.selectionIndex?.let {
                selectedAreas = adjustSelectionIndexes(it, selectedAreas).toMutableMap()
            }
        }
        // The overlay is derived from the new map before the mode is posted, so both describe the
        // same selection.
        val newState = overlayState.setAllWindAssetsSelected(selectedAreas)
        mapMode.postValue(mode.copy(selectedAreas = selectedAreas))
        postOverlayState(newState)
    }

    // Returns the state unchanged when the id has no marker or its marker is not a simple asset.
    private fun MapOverlayState.setAssetSelected(
        id: String,
        selectionIndex: Int?,
        isSelected: Boolean,
    ): MapOverlayState {
        val markerType =
            this.markers[id]?.markerData?.type as? MarkerType.Area.SimpleAsset ?: return this
        val newMarkerType = markerType.copy(selected = isSelected, selectionIndex = selectionIndex)
        val newMarker = this.markers[id]?.updateMarkerType(newMarkerType) ?: return this
        return updateMarkerInState(newMarker)
    }

    // Adds a drag marker at the edited asset's marker position. The state is unchanged when
    // nothing is being edited or the marker is missing.
    private fun MapOverlayState.moveAsset(): MapOverlayState {
        var newState = this
        val assetId = getSelectedAssetGuid()
        if (assetId != null) {
            val assetMarker = newState.markers[assetId]
            if (assetMarker != null && assetMarker.markerData.type is MarkerType.Area.SimpleAsset) {
                newState = newState.setDragPolygonMarker(assetMarker.markerData.position)
            }
        }
        return newState
    }

    // Removes every DragPolygon marker, not only the one added for the current asset.
    private fun MapOverlayState.turnOffMoveAssetMode(): MapOverlayState {
        return copy(
            markers = markers.filterValues { it.markerData.type !is MarkerType.Area.DragPolygon },
        )
    }

    // The drag marker gets a fresh guid, which its drag listener captures so onDragAsset can move
    // this marker along with the asset. The end listener commits the move.
    private fun MapOverlayState.setDragPolygonMarker(point: Point2d): MapOverlayState {
        val uuid = generateGuid()
        val dragAssetMarker = MapMarker(
            markerData = MarkerData(id = uuid, position = point, type = MarkerType.Area.DragPolygon),
            onDragListener = { _, dragEnd, _, state ->
                onDragAsset(state, uuid, dragEnd)
            },
            onDragEndListener = {
                onDragAssetEnd(it)
            }
        )
        return updateMarkerInState(dragAssetMarker)
    }

    // Gives live drag feedback only: the asset marker and the drag marker both jump to dragEnd in
    // the overlay. It falls back to this handler's overlayState when the listener supplies none.
    // The area state is not touched until onDragAssetEnd.
    private fun onDragAsset(
        overlayState: MapOverlayState?,
        dragMarkerId: String,
        dragEnd: Point2d,
    ) {
        val currentOverlayState = overlayState ?: this.overlayState
        val assetId = getSelectedAssetGuid() ?: return
        var newState = currentOverlayState
        val assetMarker = newState.markers[assetId]
        val dragMarker = newState.markers[dragMarkerId]
        if (assetMarker != null) {
            newState = newState.updateMarkerInState(marker = assetMarker.moveMarker(dragEnd))
        }
        if (dragMarker != null) {
            newState = newState.updateMarkerInState(marker = dragMarker.moveMarker(dragEnd))
        }
        this.postOverlayState(newState)
    }

    // Commits the drop. The offset from the asset's marker anchor to dragEnd is converted with
    // geoToCartesianMeters and passed to shiftByMetricVector. Turbines use geoCenter and poles use
    // geoCenterTopInRelativeMeters, the same points their markers sit on.
    private fun onDragAssetEnd(dragEnd: Point2d) {
        val areaState = stateManager.lastState.areaState
        // Composite types other than turbine and pole return before anything is pushed.
        val asset = areaState.getCompositeByGuid(getSelectedAssetGuid()) ?: return
        val newAsset = when (asset) {
            is AreaWindTurbine -> {
                val geoCenter = asset.geoCenter.asPoint2d()
                asset.shiftByMetricVector(geoCenter.geoToCartesianMeters(dragEnd).asPoint())
            }
            is AreaElectricPole -> {
                val geoCenter = asset.geoCenterTopInRelativeMeters.asPoint2d()
                asset.shiftByMetricVector(geoCenter.geoToCartesianMeters(dragEnd).asPoint())
            }
            else -> return
        }
        pushUpdatedAsset(
            currentState = areaState,
            asset = newAsset,
            stateChangeDescriptor = StateChangeDescriptor(
                changeDescription = "Asset moved",
                changeOrigin = StateChangeOrigin.Edit.Displayed,
            ),
        )
    }

    // Delegates the position lookup to moveAssetToDronePosition. A failure posts its message, if
    // it has one, and stops. onFailure is inline, so this return leaves the whole function.
    private fun onMoveAssetToDronePositionClicked() {
        val areaState = stateManager.lastState.areaState
        val assetId = getSelectedAssetGuid() ?: return
        val result = moveAssetToDronePosition(areaState, assetId, coreApi.connectedAircraftApi)
        result.onFailure {
            it.message?.let {
                eventBus.postEvent(MessageEvent(it))
            }
            return
        }

        val currentOverlayState = overlayState
        val (newAreaState, newAssetPosition) = result.getOrNull() ?: return
        val assetMarker = currentOverlayState.markers[assetId]
        assetMarker ?: return
        // The marker moves first for immediate feedback. Then the moved composite from the
        // returned area state is pushed.
        postOverlayState(currentOverlayState.updateMarkerInState(marker = assetMarker.moveMarker(newAssetPosition)))
        val movedAsset = newAreaState.getCompositeByGuid(assetId)
        pushUpdatedAsset(
            currentState = newAreaState,
            asset = movedAsset,
            stateChangeDescriptor = StateChangeDescriptor(
                changeDescription = "Asset moved to drone position",
                changeOrigin = StateChangeOrigin.Edit.Displayed,
            ),
        )
    }

    // Events whose type has no simple asset equivalent are dropped. The rest open the name dialog
    // just like a map click in Creating mode. Stream errors are only logged.
    private fun listenAddAssetAtDronePositionEvent() {
        addDisposable(
            eventBus.getEvents(AddAssetAtPosition::class)
                .subscribe(
                    {
                        val type = it.type.toSimpleAssetType() ?: return@subscribe
                        addAssetAtPosition(type, it.position)
                    },
                    { Logger.logError(it.message) }
                ))
    }

    // Applies the current order immediately and then again on each emission. Errors from the
    // stream are ignored.
    private fun observeTasksOrderFlow() {
        processNewTowersOrder(taskOrderManager.calculatedTowersOrder.requireValue)
        addDisposable(
            taskOrderManager.calculatedTowersOrder.flowable.subscribe(
                {
                    processNewTowersOrder(it)
                },
                {
                },
            )
        )
    }

    // Active only when CREATE_FINDINGS is on and an org id exists when the handler is built,
    // because the id is read once here. Findings are debounced by two seconds, and a list equal to
    // the previous one is dropped.
    private fun listenInspectionFindings() {
        val organizationId = userDataManager.currentOrgId
        if (appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS) && organizationId != null) {
            // Subscribe to findings
            addDisposable(
                findingsManager.getFindings(organizationId)
                    .debounce(2L, TimeUnit.SECONDS)
                    .distinctUntilChanged()
                    .subscribe(
                        { findings -> inspectionFindings.onNext(findings) },
                        { }
                    )
            )

            // Listen for changes in findings and update state
            addDisposable(
                inspectionFindings.subscribe(
                    {
                        // BehaviorSubject replays its current value on subscribe, so this also
                        // fires at once for the initial empty list. No push happens while the
                        // state is empty.
                        if (stateManager.lastState.isEmpty().not())
                            updateState("New Inspection Findings Received")
                    },
                    {
                    }
                )
            )
        }
    }

    // Re-pushes the unchanged last state under a new descriptor marked NotDisplayed. No data
    // changes; only a new push occurs.
    private fun updateState(description: String) {
        stateManager.pushState(
            state = stateManager.lastState,
            changeDescriptor = StateChangeDescriptor(
                changeDescription = description,
                changeOrigin = StateChangeOrigin.Edit.NotDisplayed,
            ),
        )
    }

    // Keeps directionPoint on the first ordered asset. It is null when there is no such asset and
    // set on the first call. After that it is replaced only when the asset is more than
    // DISTANCE_THRESHOLD_M away, so 2.5 m keeps the old point and 4 m replaces it.
    private fun postDirectionIfNeeded(assets: List<MapMarker>) {
        val first = assets.firstOrNull()
        if (first == null) {
            directionPoint.postValue(null)
            return
        }

        val direction = directionPoint.value
        if (direction == null) {
            directionPoint.postValue(first.markerData.position)
        } else {
            val distance =
                GeoUtils.geoPointsDistanceInMeters(direction, first.markerData.position)
            if (distance > DISTANCE_THRESHOLD_M) {
                directionPoint.postValue(first.markerData.position)
            }
        }
    }

    // Sets each simple asset marker's propositionIndex to its 1-based place in the order. Example:
    // order [b, a] gives b 1 and a 2, and any unlisted asset gets null. Ids in the order without a
    // marker are skipped when picking the direction point.
    private fun processNewTowersOrder(order: List<String>) {
        val currentOverlayState = overlayState
        val newStartingAssets = order.mapNotNull { currentOverlayState.markers[it] }
        postDirectionIfNeeded(newStartingAssets)

        val newMarkers = currentOverlayState.markers.mapValues { (guid, marker) ->
            val markerType = marker.markerData.type
            if (markerType is MarkerType.Area.SimpleAsset) {
                val inspectionOrder =
                    order.indexOf(guid).takeIf { it != -1 }?.let { it + 1 }
                val newMarkerType = markerType.copy(propositionIndex = inspectionOrder)
                marker.updateMarkerType(newMarkerType)
            } else {
                marker
            }
        }
        forcePostOverlayState(currentOverlayState.copy(markers = newMarkers))
    }

    private fun createAssetNameDialogState() =
        VolatileMutableLiveData<SimpleAssetHandler.NameDialogState>(SimpleAssetHandler.NameDialogState.NotVisible)

    // Only clears the invalid flag once the text becomes valid and never sets it, so an error
    // appears only after a save attempt.
    private fun observeTypedName() {
        observeWhileNotCleared(typedName) {
            if (isTypedNameInvalid.value == true && isTypedNameInvalid().not()) {
                isTypedNameInvalid.postValue(false)
            }
        }
    }

    // Validity comes from FormatUtils.isAssetNameValidForSaving on the current text, which may be
    // null.
    private fun isTypedNameInvalid() = !FormatUtils.isAssetNameValidForSaving(typedName.value)

    // Builds a default pole or turbine at the dialog's position, with "Asset" passed as the second
    // normalization argument. Returns without change if the dialog is no longer Visible.
    private fun onCreateAsset(type: SimpleAssetType) {
        val nameDialogState =
            nameDialogState.requireValue() as? SimpleAssetHandler.NameDialogState.Visible
                ?: return
        val normalizedAssetName =
            FormatUtils.normalizeAssetNameForSaving(typedName.value, "Asset")
        val asset =
            when (type) {
                SimpleAssetType.ASSET_ELECTRIC_POLE ->
                    createDefaultPole(
                        name = normalizedAssetName,
                        position = nameDialogState.position,
                    )
                SimpleAssetType.ASSET_WIND_TURBINE ->
                    createDefaultWindTurbine(normalizedAssetName, nameDialogState.position)
            }
        // Cleared before the push so the next dialog starts empty.
        typedName.postValue("")
        pushUpdatedAsset(
            currentState = stateManager.lastState.areaState,
            asset = asset,
            stateChangeDescriptor = StateChangeDescriptor(
                changeDescription = "Asset added",
                changeOrigin = StateChangeOrigin.Edit.Displayed,
            ),
        )
    }

    // Renames only while the dialog is Visible and the composite exists. This push uses the
    // Load.Regular origin, unlike the Edit.Displayed origin of the other edits in this class.
    private fun onChangeAssetName(guid: String) {
        if (nameDialogState.requireValue() !is SimpleAssetHandler.NameDialogState.Visible) return
        val currentState = stateManager.lastState
        val asset = currentState.areaState.getCompositeByGuid(guid) ?: return
        val normalizedAssetName =
            FormatUtils.normalizeAssetNameForSaving(typedName.value, "Asset")
        val newAsset = asset.copyReplaceName(normalizedAssetName) as AreaComposite
        pushUpdatedAsset(
            currentState = currentState.areaState,
            asset = newAsset,
            stateChangeDescriptor = StateChangeDescriptor(
                changeDescription = "Asset name updated.",
                changeOrigin = StateChangeOrigin.Load.Regular,
            ),
        )
        typedName.postValue("")
    }

    // Creates a new turbine with a fresh area id and a random UUID guid, placed at the position.
    // The numeric arguments are passed as given.
    private fun createDefaultWindTurbine(name: String, position: Point2d): AreaWindTurbine =
        AreaWindTurbine.build(
            IdManager.nextId(IdManager.Target.AREA),
            UUID.randomUUID().toString(),
            name,
            0,
            position.asPoint(),
            10.0,
            20.0,
        )

    // Builds a pole whose inner area state is created from scratch. onCreateAsset uses the
    // defaults, which give a calibration POI, a top Poi at 12 m and a base line. withArms adds two
    // interest POIs, two arm Pois and a cross bar.
    private fun createDefaultPole(
        name: String,
        position: Point2d,
        withArms: Boolean = false,
        heightMeters: Double? = null,
    ): AreaElectricPole {
        val atHeightMeters = heightMeters ?: DEFAULT_POLE_HEIGHT
        val polePois = mutableListOf(
            AreaElectricPolePoi(
                atHeightMeters,
                0.0,
                Yaw.NORTH,
                ElectricPolePoiType.CALIBRATION,
                "",
                Yaw.EAST,
                Yaw.WEST,
                { null },
            )
        )

        // This inner state belongs to the new pole alone. Each update returns a new state, and
        // first takes the state out of updatePoi's pair.
        var areaState: AreaState = AreaStateImpl()

        val topPoint = Poi(
            IdManager.nextId(IdManager.Target.AREA),
            UUID.randomUUID().toString(),
            "Top",
            11,
            Point3d(position, atHeightMeters),
        )
        areaState = areaState.updatePoi(AreaState.AreaUpdateType.CREATE, topPoint, null).first

        val groundPoint = Point3d(position, 0.0)
        val topPoint3d = Point3d(position, DEFAULT_POLE_HEIGHT)
        // List(2) picks index 0 and then 1, so the line runs from the ground point to the top
        // point.
        val poleLine = AreaLine3D.buildPoints(
            IdManager.nextId(IdManager.Target.AREA),
            UUID.randomUUID().toString(),
            "Base",
            0,
            List(2) { index ->
                listOf(groundPoint.asPoint(), topPoint3d.asPoint())[index]
            },
        )

        areaState = areaState.updateLine3D(poleLine)

        if (withArms) {
            // Arm reach is one eighth of the height, and the arms sit
            // DEFAULT_POLE_ARM_TOP_OFFSET_METERS below the top. Example: 12 m gives a 1.5 m reach
            // at a height of 10 m.
            val offset = atHeightMeters / 8
            // left is moved toward east and right toward west, which matches the "East arm" and
            // "West arm" Pois below.
            val left = GeoUtils.movePointInGroundPlaneByMeters(position, Yaw.EAST, offset)
            val right = GeoUtils.movePointInGroundPlaneByMeters(position, Yaw.WEST, offset)
            val armHeightMeters = atHeightMeters - DEFAULT_POLE_ARM_TOP_OFFSET_METERS

            polePois.add(
                AreaElectricPolePoi(
                    armHeightMeters,
                    offset,
                    Yaw.EAST,
                    ElectricPolePoiType.INTEREST,
                    "",
                    Yaw.EAST,
                    Yaw.WEST,
                    { null },
                )
            )

            polePois.add(
                AreaElectricPolePoi(
                    armHeightMeters,
                    offset,
                    Yaw.WEST,
                    ElectricPolePoiType.INTEREST,
                    "",
                    Yaw.EAST,
                    Yaw.WEST,
                    { null },
                )
            )

            val elevatedLeftPoint = Point3d(left, armHeightMeters)
            val leftPoi = Poi(
                IdManager.nextId(IdManager.Target.AREA),
                UUID.randomUUID().toString(),
                "East arm",
                8,
                elevatedLeftPoint,
            )
            areaState = areaState.updatePoi(AreaState.AreaUpdateType.CREATE, leftPoi, null).first

            val elevatedRightPoint = Point3d(right, armHeightMeters)
            val rightPoi = Poi(
                IdManager.nextId(IdManager.Target.AREA),
                UUID.randomUUID().toString(),
                "West arm",
                8,
                elevatedRightPoint,
            )
            areaState = areaState.updatePoi(AreaState.AreaUpdateType.CREATE, rightPoi, null).first

            // The cross bar joins the two arm points at arm height.
            val crossBarLine = AreaLine3D.buildPoints(
                IdManager.nextId(IdManager.Target.AREA),
                UUID.randomUUID().toString(),
                "Arms",
                0,
                List(2) { index ->
                    listOf(
                        left.asPoint().to3Point(armHeightMeters),
                        right.asPoint().to3Point(armHeightMeters),
                    )[index]
                },
            )

            areaState = areaState.updateLine3D(crossBarLine)
        }

        // The pole is anchored at its top point, built from the inner state and POI list above,
        // and the final flag is passed as true.
        return AreaElectricPole.build(
            IdManager.nextId(IdManager.Target.AREA),
            UUID.randomUUID().toString(),
            name,
            0,
            areaState,
            Point3d(position, atHeightMeters).asPoint(),
            polePois,
            true,
        )
    }

    // Leaves move mode if it is active, removing the drag markers. Otherwise it does nothing.
    override fun exitEditingStates() {
        if (isAssetMoveModeOn) {
            isAssetMoveModeOn = false
            postOverlayState(overlayState.turnOffMoveAssetMode())
        }
    }

    // Only SimpleAsset modes report an area. In Editing that is the edited asset; in Creating the
    // selection is empty, so the result is null.
    override fun getAreaInEditing() =
        (mapMode.value as? MapMode.SimpleAsset)?.let { getSelectedAreas().firstOrNull() }

    // Deletes only turbines and distribution-tower poles; any other composite is logged and kept.
    // The new area state goes through stateManager.pushAreaState, and then the menu is hidden.
    override fun deleteSelectedArea() {
        val asset = stateManager.lastState.areaState.getCompositeByGuid(getSelectedAssetGuid()) ?: return
        if (asset !is AreaWindTurbine && (asset !is AreaElectricPole || !asset.isDistributionTower)) {
            Logger.logError("Failed to delete selected asset.")
            return
        }

        stateManager.pushAreaState(
            stateManager.lastState.areaState.deleteComposite(asset.guid),
            StateChangeDescriptor(
                changeDescription = "Asset deleted.",
                changeOrigin = StateChangeOrigin.Edit.Displayed,
            ),
        )
        postMenuState(AreaMenuState.Invisible)
    }

    // Four fixed edit buttons. Move first requests the map window, and its isSelected reflects
    // move mode as read when this list is built.
    override fun getEditActions(): List<MenuActionItem> = listOfNotNull(
        TextButton(
            text = stringProvider.getString(R.string.move),
            onClick = {
                onWindowRequested(WindowType.MAP)
                onMoveTowerClick()
            },
            isSelected = isAssetMoveModeOn,
        ),
        TextButton(
            text = stringProvider.getString(R.string.move_to_drone),
            onClick = {
                onMoveAssetToDronePositionClicked()
            },
        ),
        TextButton(
            text = stringProvider.getString(R.string.rename),
            onClick = ::onSetNameClick,
        ),
        TextButton(
            text = stringProvider.getString(R.string.change_color),
            onClick = ::onSetColorClick,
        ),
    )

    // Creates the Visible dialog state with the position and type that onCreateAsset later builds
    // from, plus a title and hint specific to the type.
    private fun getVisibleNameDialogState(
        position: Point2d,
        type: SimpleAssetType,
    ): SimpleAssetHandler.NameDialogState.Visible {
        val (title, hint) = getNameDialogTitleAndHint(type)
        return SimpleAssetHandler.NameDialogState.Visible(position, type, title, hint)
    }

    private fun getNameDialogTitleAndHint(type: SimpleAssetType): Pair<String, String> {
        return when (type) {
            SimpleAssetType.ASSET_ELECTRIC_POLE -> Pair(
                stringProvider.getString(R.string.define_electric_pole_name),
                stringProvider.getString(R.string.electric_pole_name),
            )

            SimpleAssetType.ASSET_WIND_TURBINE -> Pair(
                stringProvider.getString(R.string.define_wind_turbine_name),
                stringProvider.getString(R.string.wind_turbine_name),
            )
        }
    }
}
