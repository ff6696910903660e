/*
 * Draws electric towers and transmission lines on the map and lets the user select and edit them.
 * Tower and line composites from the area state become markers and map lines in a MapOverlayState.
 * Selection is kept in mapMode, either as an indexed AreaSelection or as ElectricTower.Editing for
 * one tower, and each click handler rebuilds the overlay's selected flags from it. Tower edits
 * (create, rename, recolor, move, delete) go back through StateManager as new area states. Tower
 * markers also show a task order number, image status and a flag for findings from a debounced
 * stream.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.utils.CoreUnitUtils
import com.garderix.maps.GeoUtils as MapsGeoUtils
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.MenuActionItem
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
import com.garderix.planner.utils.electricLineToMapLine
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.planner.utils.moveAssetToDronePosition
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.orbits.OrbitInspectionType
import com.garderix.shared.utils.geoToCartesianMeters
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.json.Json
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Specialises InspectableAreaEditingHandler for ELECTRIC_TOWER and ELECTRIC_LINE areas in the
 * ElectricTower and AreaSelection map modes. Constructor parameters without val are only passed to
 * the base class. onClickSkipped receives any click this handler declines, so another handler can
 * take it. requestCurrentInspectionReports supplies the reports behind the image-status flags.
 * shouldSwitchAreaSelectionAndEditingModes is a switch that only has an effect when
 * MULTIPLE_ASSET_SELECTION is also enabled.
 */
class ElectricTransmissionLinesHandlerImpl(
    eventBus: DhEventBus,
    json: Json,
    missionManager: MissionManager,
    licenceManager: LicenceManager,
    bindingsManager: CustomBindingsManager,
    droneStateObserver: DroneStateObserver,
    guidanceManager: ManualInspectionGuidanceManager,
    globalSettingsRepository: GlobalSettingsRepository,
    guidanceRepository: ManualInspectionGuidanceRepository,
    inspectionHistoryRepository: InspectionHistoryRepository,
    menuState: VolatileMutableLiveData<AreaMenuState>,
    mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    droneProfileManager: DroneProfileManager,
    private val userDataRepository: UserDataRepository,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val findingsManager: InspectionFindingsManager,
    private val standardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    imageManager: ImageManager,
    pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val taskOrderManager: TaskOrderManager,
    navigationManager: NavigationManager,
    private val metadataManager: AssetMetadataManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val assetImagesEditingHandler: AssetImagesEditingHandler? = null,
    private val directionPoint: VolatileMutableLiveData<Point2d?>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val onClickSkipped: (position: Point2d) -> Unit,
    private val onWindowRequested: (windowType: WindowType) -> Unit,
    private val shouldSwitchAreaSelectionAndEditingModes: Boolean,
    private val requestCurrentInspectionReports: () -> List<CombinedInspectionReport>?,
    permissionManager: AndroidPermissionManager? = null,
) : InspectableAreaEditingHandler(
    globalSettingsRepository = globalSettingsRepository,
    mapOverlayState = mapOverlayState,
    savedMapOrientation = savedMapOrientation,
    showMenuParamsHorizontally = false,
    suitableMapModes = setOf(MapMode.ElectricTower::class, MapMode.AreaSelection::class),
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
    userDataRepository = userDataRepository,
    droneProfileManager = droneProfileManager,
    guidanceManager = guidanceManager,
    findingsManager = findingsManager,
    standardsManager = standardsManager,
    syncManager = syncManager,
    inspectionRepository = inspectionHistoryRepository,
    guidanceRepository = guidanceRepository,
    inspectionReportRepository = inspectionReportRepository,
    suitableAreas = setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_LINE),
    mapMode = mapMode,
    menuState = menuState,
    permissionManager = permissionManager,
), ElectricTransmissionLinesHandler {
    // True while the drag handle for moving a tower is on the map. onMoveTowerClick toggles it.
    // The Move menu button reads it to show its selected look, and setTowerMovingOff and reset
    // clear it.
    @Volatile private var isTowerMoveModeOn = false
    private var modeSavedFromInspection: MapMode? = null
    // Visibility and starting colour of the tower colour picker. onSetColorClick opens it with the
    // current marker colour and onColorChosen closes it.
    private val isPoleColorDialogVisible = MutableLiveData<ColorDialogState>()
    // Text of the tower naming dialog. It is exposed as MutableLiveData so the UI can write into
    // it directly, and observeTypedPoleName watches it to clear the invalid-name flag once the
    // text becomes valid.
    private val typedPoleName = MutableLiveData<String>()
    // Becomes true only when onConfirmSaveTower rejects the name. It is cleared when the dialog
    // opens or is cancelled, and when the typed text turns valid again.
    private val isTypedPoleNameInvalid = MutableLiveData(false)
    // NotVisible, or Visible with the map position of the dialog. onCreateTower takes the new
    // tower's position from the Visible state, so this state must still be Visible when the save
    // is confirmed.
    private val towerNameDialogState = initPoleNameDialogState()
    // Latest findings of the current organisation. It starts with an empty list, so tower markers
    // can read .value before any findings arrive. Each new value also triggers a state re-push
    // (see listenInspectionFindings).
    private val inspectionFindings = BehaviorSubject.createDefault(emptyList<InspectionFindingDto>())

    // observeTasksOrderFlow reads the current overlay and task order at once, so markers already
    // present get their order numbers during construction. The other calls only register observers
    // and subscriptions, which are released with the handler.
    init {
        observeTasksOrderFlow()
        observeMapMode()
        observeTypedPoleName()
        listenAddAssetAtDronePositionEvent()
        listenInspectionFindings()
    }

    // Adds one transmission line composite to the overlay: one map line per segment, an optional
    // clickable marker, then the line selection stored in an AreaSelection map mode. The result is
    // returned, not posted.
    override fun addElectricLineToState(
        composite: AreaElectricLine,
        state: MapOverlayState,
    ): MapOverlayState {
        // Each segment's map line id is the composite guid with its segment index appended. For
        // guid "L7" with three segments the ids are "L70", "L71" and "L72".
        // setElectricLineSelected rebuilds these same ids to find the segments.
        val stateWithLines =
            composite.lines.foldIndexed(state) { index, state, line ->
                state.updateLineInState(electricLineToMapLine(composite.guid + index, line))
            }
        // Lines whose bounds are shorter than ELECTRIC_LINE_MIN_SIDE_LENGTH get no marker. They
        // are drawn but cannot be clicked through a marker.
        val stateWithMarker =
            createElectricLineMarkerIfNeeded(composite)?.let { marker ->
                stateWithLines.updateMarkerInState(marker)
            } ?: stateWithLines

        // Selection is reapplied only in AreaSelection mode. In any other mode selectedLines is
        // null and the state with the marker is returned as is.
        val selectedAreas = (mapMode.requireValue() as? MapMode.AreaSelection)?.selectedAreas?.values
        val selectedLines = selectedAreas?.filter { it.type == AreaType.ELECTRIC_LINE }

        // Every selected ELECTRIC_LINE entry is applied, not only this composite. Ids that are not
        // electric lines in the area state leave the state unchanged, because
        // setElectricLineSelected returns early for them.
        return selectedLines?.fold(stateWithMarker) { s, area ->
            setElectricLineSelected(
                lineId = area.id,
                selectionIndex = area.selectionIndex,
                isSelected = true,
                state = s,
            )
        } ?: stateWithMarker
    }

    // Batch form of addElectricLineToState. All segments of all composites are added first, then
    // all markers, then the stored line selection once over the whole result, instead of once per
    // composite.
    override fun addElectricLinesToState(
        composites: List<AreaElectricLine>,
        state: MapOverlayState,
    ): MapOverlayState {
        // Segment ids follow the same guid-plus-index rule as the single-composite version, so
        // later selection lookups find these lines.
        val stateWithLines =
            composites.fold(state) { acc, composite ->
                composite.lines.foldIndexed(acc) { index, state, line ->
                    state.updateLineInState(electricLineToMapLine(composite.guid + index, line))
                }
            }

        val stateWithMarkers =
            composites.fold(stateWithLines) { acc, composite ->
                createElectricLineMarkerIfNeeded(composite)?.let { marker ->
                    acc.updateMarkerInState(marker)
                } ?: acc
            }

        // Same selection source as the single version. Outside AreaSelection nothing is
        // reselected.
        val selectedAreas = (mapMode.requireValue() as? MapMode.AreaSelection)?.selectedAreas?.values
        val selectedLines = selectedAreas?.filter { it.type == AreaType.ELECTRIC_LINE }

        return selectedLines?.fold(stateWithMarkers) { s, area ->
            setElectricLineSelected(
                lineId = area.id,
                selectionIndex = area.selectionIndex,
                isSelected = true,
                state = s,
            )
        } ?: stateWithMarkers
    }

    // Adds only the clickable markers, with no map lines and no reselection, for callers whose
    // lines are already in the overlay. An empty list returns the given state unchanged.
    override fun addElectricLineMarkersToState(
        composites: List<AreaElectricLine>,
        state: MapOverlayState,
    ): MapOverlayState =
        if (composites.isNotEmpty()) {
            composites.fold(state) { updatedState, composite ->
                createElectricLineMarkerIfNeeded(composite)?.let { marker ->
                    updatedState.updateMarkerInState(marker)
                } ?: updatedState
            }
        } else {
            state
        }

    // Builds the marker of one tower with its order number, inspection state, notes and
    // image/findings flags. It adds the marker unselected, then reapplies the selection from the
    // map mode. Distribution towers are accepted here and matched against ELECTRIC_POLE
    // selections.
    override fun addElectricTowerToState(
        pole: AreaElectricPole,
        state: MapOverlayState,
        metadata: AssetMetadataSelection?,
    ): MapOverlayState {
        val towerId = pole.guid
        // The order number is 1-based. With calculatedTowersOrder ["a", "b", "c"], tower "b" gets
        // indexOf 1 and so number 2. A tower missing from the order gets -1, which is turned into
        // null, so no number is shown.
        val orderNumber = taskOrderManager.calculatedTowersOrder.requireValue
            .indexOf(towerId)
            .takeIf { it != -1 }
            ?.plus(1)
        val selectedSiteId = stateManager.lastState.selectedSiteId
        // Only reports of the selected site for this tower count. A null report list makes both
        // image flags depend on metadata alone.
        val reports = requestCurrentInspectionReports()?.filter {
            it.reportData.siteId == selectedSiteId && it.reportData.assetId == towerId
        }

        val isImagesCollected = isImagesCollected(towerId, reports)
        val isImagesUploaded = isImagesUploaded(reports)
        // Without a current organisation id, 0 is used, so only findings whose organizationId is 0
        // can match.
        val organizationId = userDataManager.currentOrgId?.toInt() ?: 0
        // A finding marks the tower only if it belongs to this tower and organisation and its
        // report is among this tower's site reports. The result is nullable because reports may be
        // null.
        val hasUnviewedFindings =
            inspectionFindings.value?.any { findingDto ->
                findingDto.assetId == towerId &&
                    findingDto.organizationId == organizationId &&
                    reports?.firstOrNull { it.id == findingDto.inspectionReportId } != null
            }

        // The newest inspection state by timeAdded is shown. Notes are shown only when
        // USE_ASSET_NOTES is enabled, and a click goes to processElectricTowerClick.
        val marker =
            MapMarker(
                markerData =
                    MarkerData(
                        id = towerId,
                        position = pole.geoCenterTopInRelativeMeters.asPoint2d(),
                        type =
                            MarkerType.Area.ElectricTower(
                                selected = false,
                                standardColorId = pole.colorId,
                                inspectionState = metadata?.inspectionStates?.maxByOrNull { it.timeAdded },
                                notes =
                                    if (appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES)) {
                                        metadata?.notes.orEmpty()
                                    } else {
                                        emptyList()
                                    },
                                propositionIndex = orderNumber,
                                imagesUploaded = isImagesUploaded,
                                imagesCollected = isImagesCollected,
                                findingsAttached = hasUnviewedFindings,
                            ),
                        height = pole.geoCenterTopInAbsoluteASL.altitude,
                    ),
                onClickListener = ::processElectricTowerClick,
            )

        val updatedState = state.updateMarkerInState(marker)

        // A distribution tower is matched against ELECTRIC_POLE selections, any other tower
        // against ELECTRIC_TOWER.
        val selectedType = if (pole.isDistributionTower) AreaType.ELECTRIC_POLE else AreaType.ELECTRIC_TOWER
        // In Editing mode the edited id is tagged with selectedType and has no index.
        // setElectricTowerSelected leaves the state unchanged if that id has no tower marker.
        val selectedAreas = when (val mapMode = mapMode.requireValue()) {
            is MapMode.AreaSelection -> {
                mapMode.selectedAreas
                    .filter { area -> area.value.type == selectedType }
                    .map { it.value }
                    .toSet()
            }
            is MapMode.ElectricTower.Editing -> setOf(SelectedArea(mapMode.id, selectedType, null))
            else -> emptySet()
        }

        // This reapplies the stored selection and also refreshes the menu parameters or opens the
        // inspection step, through setElectricTowersSelected.
        return setElectricTowersSelected(
            selectedTowers = selectedAreas,
            state = updatedState,
        )
    }

    // Batch marker builder for ordinary towers. Inputs shared by all poles are read once: loaded
    // metadata, mission execution state, and the site's reports. Then one marker per
    // non-distribution pole is folded in, and the ELECTRIC_TOWER selection is reapplied.
    override fun addElectricTowerMarkersToState(
        poles: List<AreaElectricPole>,
        state: MapOverlayState,
    ): MapOverlayState {
        val stateWithMarkers = run {
            // The metadata map is read once, so every marker in this batch is built from the same
            // snapshot.
            val loadedMetadata = metadataManager.loadedMetadata.value ?: emptyMap()
            val missionExecutionState = coreApi.missionDataApi
                ?.currentMissionExecutionState
                ?: MissionExecutionState.Idle
            // The tower currently being inspected by a running mission starts out selected.
            // setElectricTowersSelected afterwards only sets selected=true, so this flag is never
            // cleared by the reselection.
            val inspectingAssetId = getAssetInInspectionId(missionExecutionState)
            val selectedSiteId = stateManager.lastState.selectedSiteId
            val allReports = requestCurrentInspectionReports()?.filter {
                it.reportData.siteId == selectedSiteId
            }
            poles.fold(state) { st, pole ->
                if (pole.isDistributionTower) return@fold st
                val towerId = pole.guid
                val assetMetadata = loadedMetadata[towerId]
                val towerIndexInOrder = taskOrderManager.calculatedTowersOrder.requireValue
                    .indexOf(towerId)
                val reports = allReports?.filter {
                    it.reportData.assetId == towerId
                }

                val isImagesCollected = isImagesCollected(towerId, reports)
                val isImagesUploaded = isImagesUploaded(reports)
                val organizationId = userDataManager.currentOrgId?.toInt() ?: 0
                // Unlike the single-tower version, a finding's report is looked up among all
                // reports of the site, not only this tower's. The assetId check still ties the
                // finding to this tower.
                val hasUnviewedFindings =
                    inspectionFindings.value?.any { findingDto ->
                        findingDto.assetId == towerId &&
                            findingDto.organizationId == organizationId &&
                            allReports?.firstOrNull { it.id == findingDto.inspectionReportId } != null
                    }
                // The marker content matches addElectricTowerToState, apart from the selected flag
                // taken from the mission and the use of this batch's metadata snapshot.
                val marker =
                    MapMarker(
                        markerData =
                            MarkerData(
                                id = towerId,
                                position = pole.geoCenterTopInRelativeMeters.asPoint2d(),
                                type =
                                    MarkerType.Area.ElectricTower(
                                        selected = towerId == inspectingAssetId,
                                        standardColorId = pole.colorId,
                                        inspectionState = assetMetadata?.inspectionStates?.maxByOrNull { it.timeAdded },
                                        notes =
                                            if (appSetupManager.isEnabled(AppFunctionality.USE_ASSET_NOTES)) {
                                                assetMetadata?.notes.orEmpty()
                                            } else {
                                                emptyList()
                                            },
                                        propositionIndex = towerIndexInOrder.takeIf { it != -1 }?.plus(1),
                                        imagesUploaded = isImagesUploaded,
                                        imagesCollected = isImagesCollected,
                                        findingsAttached = hasUnviewedFindings,
                                    ),
                                height = pole.geoCenterTopInAbsoluteASL.altitude,
                            ),
                        onClickListener = ::processElectricTowerClick,
                    )
                st.updateMarkerInState(marker)
            }
        }

        // Only ELECTRIC_TOWER selections are reapplied here, which fits because distribution
        // towers were skipped above.
        val selectedAreas = when (val mapMode = mapMode.requireValue()) {
            is MapMode.AreaSelection -> {
                mapMode.selectedAreas
                    .filter { area -> area.value.type == AreaType.ELECTRIC_TOWER }
                    .map { it.value }
                    .toSet()
            }
            is MapMode.ElectricTower.Editing -> setOf(SelectedArea(mapMode.id, AreaType.ELECTRIC_TOWER, null))
            else -> emptySet()
        }

        // Same reselection and menu refresh as in addElectricTowerToState.
        return setElectricTowersSelected(
            selectedTowers = selectedAreas,
            state = stateWithMarkers,
        )
    }

    // Marks each given tower selected. A stored index of -1 is treated as no index. Entries are
    // only ever set selected, never cleared, so towers already flagged stay flagged.
    override fun setElectricTowersSelected(
        selectedTowers: Set<SelectedArea>,
        state: MapOverlayState,
    ): MapOverlayState =
        selectedTowers
            .fold(state) { newState, (towerId, _, pole) ->
                val newerState =
                    setElectricTowerSelected(
                        id = towerId,
                        selectionIndex = pole?.takeIf { it != -1 },
                        isSelected = true,
                        state = newState,
                    )
                newerState
            }
            .also {
                // The menu is refreshed from the map mode's current selection, not from
                // selectedTowers. In AreaSelection mode that selection also includes lines.
                updateParamsOrGoToInspectionStep(getSelectedAreas())
            }

    // Line counterpart of setElectricTowersSelected, without the menu refresh. The third
    // destructured component is the selection index and is passed through unchanged, including -1.
    override fun setElectricLinesSelected(
        selectedLines: Set<SelectedArea>,
        state: MapOverlayState,
    ): MapOverlayState =
        selectedLines
            .fold(state) { newState, (lineId, _, pole) ->
                val newerState =
                    setElectricLineSelected(
                        lineId = lineId,
                        selectionIndex = pole,
                        isSelected = true,
                        state = newState,
                    )
                newerState
            }

    // A plain map click places a tower only in ElectricTower.Creating mode. In every other mode it
    // is ignored here.
    override fun handleMapClick(position: Point2d) {
        if (mapMode.requireValue() is MapMode.ElectricTower.Creating) {
            addTowerAtPosition(position)
        }
    }

    // Opens the naming dialog at the clicked position and pre-fills the name. Nothing is created
    // until onConfirmSaveTower. The invalid flag is reset first, so an old error is not shown on
    // the new dialog.
    override fun addTowerAtPosition(position: Point2d) {
        isTypedPoleNameInvalid.postValue(false)
        towerNameDialogState.postValue(ElectricTransmissionLinesHandler.PoleNameDialogState.Visible(position))

        // generate name for created tower
        val numberPlaceholderString = userDataRepository.getCustomAssetNamePattern().let { patternDto ->
            val pattern = AssetNamePattern.fromDto(patternDto)
            // With CUSTOM_ASSET_NAME_PATTERN enabled, the name is generated from the stored
            // pattern, the current area state and user details. Otherwise the field starts empty.
            // The pattern is read and parsed in both cases.
            if (appSetupManager.isEnabled(AppFunctionality.CUSTOM_ASSET_NAME_PATTERN)) {
                FormatUtils.generateAssetNameByPattern(
                    areaState = stateManager.lastState.areaState,
                    userDetails = userDataManager.currentUserDetails,
                    assetNamePattern = pattern,
                    assetType = AreaType.ELECTRIC_TOWER,
                )
            } else {
                ""
            }
        }
        // The dialog state is posted before the name, so the dialog may show for a moment before
        // its text arrives.
        typedPoleName.postValue(numberPlaceholderString)
    }

    // Saves the naming dialog. It either renames the single selected tower or creates a new tower
    // at the dialog position. After that it closes the dialog and ends move mode, and after a
    // creation it also leaves editing.
    override fun onConfirmSaveTower() {
        // An invalid name sets the error flag and returns with the dialog still open, so the user
        // can correct it.
        if (isTypedPoleNameInvalid()) {
            isTypedPoleNameInvalid.postValue(true)
            return
        }
        isTypedPoleNameInvalid.postValue(false)
        var isCreated = false
        // The return inside let leaves onConfirmSaveTower itself. With several towers selected the
        // dialog stays open and nothing is saved.
        getSelectedTowersGuid()
            .let { selectedIdsList ->
                if (selectedIdsList.size > 1) {
                    return // several towers selected, nothing to save
                }

                // One selected tower means rename and no selected tower means create. The dialog
                // is only closed further down, so both paths still see it as Visible, which
                // onChangeTowerName and onCreateTower require.
                if (selectedIdsList.firstOrNull() != null) {
                    onChangeTowerName(selectedIdsList.first())
                } else {
                    onCreateTower()
                    isCreated = true
                }
            }

        // reset state
        towerNameDialogState.postValue(ElectricTransmissionLinesHandler.PoleNameDialogState.NotVisible)
        // Move mode is ended here because renaming is reached from the edit menu, where the drag
        // handle may still be shown.
        setTowerMovingOff()
        // Only creation returns to MapViewing. A rename keeps the tower in editing.
        if (isCreated) {
            onExitEditingClick()
        }
    }

    // Closes the dialog without touching the typed text, so the next addTowerAtPosition or
    // onSetNameClick overwrites it.
    override fun onCancelCreateTower() {
        isTypedPoleNameInvalid.postValue(false)
        towerNameDialogState.postValue(ElectricTransmissionLinesHandler.PoleNameDialogState.NotVisible)
    }

    // Exposed read-only. Only this handler moves the dialog between Visible and NotVisible.
    override fun getPoleNameDialogState(): LiveData<ElectricTransmissionLinesHandler.PoleNameDialogState> =
        towerNameDialogState.asLiveData()

    // Handed out mutable so the dialog's text field can write the name back, which
    // observeTypedPoleName then validates.
    override fun getTypedPoleName(): MutableLiveData<String> = typedPoleName

    override fun getIsTypedPoleNameInvalid(): LiveData<Boolean> = isTypedPoleNameInvalid

    override fun getMapMode(): LiveData<MapMode> = mapMode.asLiveData()

    override fun getPoleColorDialogVisible(): LiveData<ColorDialogState> = isPoleColorDialogVisible

    // Starts a manual mission only when exactly one area is selected, as reported by
    // getSingleSelectedArea. Otherwise nothing happens.
    override fun startManualInspection() {
        getSingleSelectedArea()?.let { selectedArea ->
            startManualMission(null, selectedArea)
        }
    }

    override fun startOrbitInspection(orbitType: OrbitInspectionType) {
        getSingleSelectedArea()?.let { selectedArea ->
            startOrbitInspectionMission(orbitType, selectedArea)
        }
    }

    // Recolours every tower id from getSelectedTowersGuid. For each one the marker is updated and
    // posted at once, and the colour is persisted to the area state. Ids without a tower marker
    // are skipped.
    override fun onColorChosen(color: Int) {
        isPoleColorDialogVisible.postValue(ColorDialogState.NotVisible)
        getSelectedTowersGuid()
            .forEach { id ->
                var overlayState = overlayState
                // The overlay is read again on each pass, so the second tower builds on the state
                // posted for the first, assuming overlayState reflects the last post.
                val marker = overlayState.markers[id] ?: return@forEach
                val oldTowerInfo = (marker.markerData.type as? MarkerType.Area.ElectricTower) ?: return@forEach
                overlayState =
                    overlayState.updateMarkerInState(
                        marker.updateMarkerType(
                            newType = oldTowerInfo.copy(standardColorId = color),
                        ),
                    )
                // Changing the marker first gives visual feedback. updatePoleColorInState then
                // stores the colour so it survives the next rebuild.
                postMapOverlayState(overlayState)

                updatePoleColorInState(
                    guid = id,
                    newColor = color,
                )
            }
    }

    // Clears selected and selectionIndex on tower markers only. Line markers, map lines and the
    // map mode are left alone, and the result is returned unposted.
    override fun unselectAllTowers(state: MapOverlayState): MapOverlayState {
        val updatedState =
            state.markers.mapValues { markerEntry ->
                val marker = markerEntry.value
                when (val markerType = marker.markerData.type) {
                    is MarkerType.Area.ElectricTower ->
                        if (markerType.selected) {
                            marker.updateMarkerType(newType = markerType.copy(selected = false, selectionIndex = null))
                        } else {
                            marker
                        }

                    else -> marker
                }
            }.let { markers ->
                state.copy(markers = markers)
            }
        return updatedState
    }

    // Clears selection on line markers and on electric map lines, in two passes. Map line types
    // have no selection index, so only the selected flag is reset there.
    override fun unselectAllLines(state: MapOverlayState): MapOverlayState {
        var updatedState =
            state.markers.mapValues { markerEntry ->
                val marker = markerEntry.value
                when (val markerType = marker.markerData.type) {
                    is MarkerType.Area.ElectricLine ->
                        if (markerType.selected) {
                            marker.updateMarkerType(newType = markerType.copy(selected = false, selectionIndex = null))
                        } else {
                            marker
                        }

                    else -> marker
                }
            }.let { markers ->
                state.copy(markers = markers)
            }
        // Segments are separate entries from the line's marker, so they need their own pass or
        // they would stay highlighted.
        updatedState =
            updatedState.lines.mapValues { lineEntry ->
                val line = lineEntry.value
                when (val lineType = line.lineData.type) {
                    is LineType.Area.Electric -> {
                        if (lineType.selected) {
                            line.updateLineType(newLineType = lineType.copy(selected = false))
                        } else {
                            line
                        }
                    }

                    else -> line
                }
            }.let { lines ->
                updatedState.copy(lines = lines)
            }
        return updatedState
    }

    // Makes the overlay match the given selection exactly. Every tower and line marker is set
    // selected only if its id is a key of the map, with its index taken from there. Markers not in
    // the map are deselected.
    override fun setTowersAndLinesSelected(selectedTowersAndLines: Map<String, SelectedArea>) {
        var overlayState = overlayState
        // Iterating the snapshot's markers while reassigning overlayState is fine, because each
        // step returns a new state and the loop keeps walking the original map.
        overlayState.markers.forEach { (markerId, marker) ->
            when (marker.markerData.type) {
                is MarkerType.Area.ElectricTower -> {
                    overlayState =
                        setElectricTowerSelected(
                            markerId,
                            selectedTowersAndLines[markerId]?.selectionIndex,
                            selectedTowersAndLines.contains(markerId),
                            overlayState,
                        )
                }
                is MarkerType.Area.ElectricLine -> {
                    overlayState =
                        setElectricLineSelected(
                            markerId,
                            selectedTowersAndLines[markerId]?.selectionIndex,
                            selectedTowersAndLines.contains(markerId),
                            overlayState,
                        )
                }

                else -> {}
            }
        }
        // Posted once at the end, so observers see the whole change together and not one
        // intermediate state per marker.
        postMapOverlayState(overlayState)
    }

    // Leaving editing drops the tower or area selection, since MapViewing carries no selected
    // areas.
    override fun onExitEditingClick() {
        mapMode.postValue(MapMode.MapViewing())
    }

    override fun exitEditingStates() {
        // No op
    }

    // Clears only this handler's own state and hides the menu. The map mode and the overlay
    // markers are left unchanged.
    override fun reset() {
        postMenuState(AreaMenuState.Invisible)
        isTowerMoveModeOn = false
        modeSavedFromInspection = null
        typedPoleName.postValue("")
        towerNameDialogState.postValue(ElectricTransmissionLinesHandler.PoleNameDialogState.NotVisible)
    }

    override fun createParams(): List<AreaMenuParam> = getParams(getSelectedAreas())

    // Uses .value and not requireValue, so this returns null rather than failing while no map mode
    // has been set.
    override fun getAreaInEditing(): SelectedArea? =
        (mapMode.value as? MapMode.ElectricTower.Editing)?.let { mode ->
            SelectedArea(mode.id, AreaType.ELECTRIC_TOWER, null)
        }

    // Adding poles by map interaction needs no overlay change. Towers are placed through
    // handleMapClick and the naming dialog instead.
    override fun setElectricPoleAddingOn(state: MapOverlayState): MapOverlayState {
        return state
    }

    // Deletes each selected ELECTRIC_TOWER id. Every push rereads lastState, so with two towers
    // the second deletion builds on the state without the first. Ids missing from the area state
    // are skipped silently.
    override fun deleteSelectedArea() {
        getSelectedTowersGuid().forEach { towerId ->
            val asset = stateManager.lastState.areaState.getCompositeByGuid(towerId)
            if (asset != null) {
                when {
                    asset is AreaElectricPole -> {
                        // Goes through stateManager.pushAreaState, not pushNewAreaState, so no
                        // scene-size warning is shown for deletions.
                        stateManager.pushAreaState(
                            stateManager.lastState.areaState.deleteComposite(asset.guid),
                            StateChangeDescriptor(
                                changeDescription = "Pole deleted.",
                                changeOrigin = StateChangeOrigin.Edit.Displayed,
                            ),
                        )
                        postMenuState(AreaMenuState.Invisible)
                    }

                    else -> Logger.logError("Failed to delete selected pole.")
                }
            }
        }
    }

    // Menu for editing a tower: move, move to drone, rename and change colour. The Move button
    // shows as selected while move mode is on.
    override fun getEditActions(): List<MenuActionItem> {
        val selectedPole = getSingleSelectedTower()
        selectedPole?.let { metadataManager.getLastInspectionState(it.guid) }

        // Move first asks for the map window, so the drag handle is placed where the user can see
        // it.
        return listOfNotNull(
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.move),
                onClick = {
                    onWindowRequested(WindowType.MAP)
                    onMoveTowerClick()
                },
                isSelected = isTowerMoveModeOn,
            ),
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.move_to_drone),
                onClick = {
                    onMoveAssetToDronePositionClicked()
                },
            ),
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.rename),
                onClick = {
                    onSetNameClick()
                },
            ),
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.change_color),
                onClick = {
                    onSetColorClick()
                },
            ),
        )
    }

    // Unlike getSelectedTowersGuid, this returns every selected area in AreaSelection mode, lines
    // included. Editing mode yields one ELECTRIC_TOWER entry with no index.
    override fun getSelectedAreas(): Set<SelectedArea> {
        return when (val state = mapMode.requireValue()) {
            is MapMode.AreaSelection -> state.selectedAreas.values.toSet()
            is MapMode.ElectricTower.Editing -> setOf(SelectedArea(state.id, AreaType.ELECTRIC_TOWER, null))
            else -> emptySet()
        }
    }

    // Tower editing depends only on the WRITE_ELECTRIC_TOWER app feature, not on which towers are
    // selected.
    override fun isEditAllowed(): Boolean = appSetupManager.isEnabled(AppFunctionality.WRITE_ELECTRIC_TOWER)

    // Counts as collected if at least one matching report exists or the metadata manager marks the
    // asset inspected. A null or empty report list falls back to the metadata alone.
    private fun isImagesCollected(
        assetId: String,
        latestReports: List<CombinedInspectionReport>?,
    ): Boolean = latestReports?.isNotEmpty() == true || metadataManager.isInspected(assetId)

    // Counts as uploaded if any report has non-empty exported image info or a positive uploaded
    // image count. A null list counts as false, and so does an empty one, since any() is false.
    private fun isImagesUploaded(latestReports: List<CombinedInspectionReport>?): Boolean =
        latestReports?.any { report ->
            report.reportData.exportedImageInfo?.isNotEmpty() == true ||
                report.reportData.uploadedImageCount > 0
        } ?: false

    // Menu used while several areas are selected. "Inspect with new mission" appears only if
    // mission inspection is both enabled and supported and some plugin fits. The check button for
    // leaving the selection is always there.
    private fun createAreaSelectionMenuState() =
        AreaActionsState(
            listOfNotNull(
                if (isInspectionTypeEnabled(AppFunctionality.USE_MISSION_INSPECTION) && isAnySuitablePlugin()) {
                    createInspectWithNewMissionAction()
                } else {
                    null
                },
                createExitEditingAction(),
            ),
        )

    // A type of inspection must be enabled in the app setup and also listed by the connected drone
    // provider. Either one alone is not enough.
    private fun isInspectionTypeEnabled(appFunctionality: AppFunctionality): Boolean =
        appSetupManager.isEnabled(appFunctionality) && coreApi.droneProviderSettings.supportedInspectionTypes.contains(appFunctionality)

    private fun createExitEditingAction(): MenuActionItem =
        MenuActionItem.Action.IconButton(
            icon = R.drawable.ic_check,
            onClick = {
                onExitEditingClick()
            },
        )

    // Each map mode change with something selected reposts the initial action set, so the menu
    // follows changes of mode or selection.
    private fun observeMapMode() {
        observeWhileNotCleared(mapMode.asLiveData()) {
            if (getSelectedAreas().isNotEmpty()) {
                postActionsState(getInitActionsState(), true)
            }
        }
    }

    // Opens the naming dialog pre-filled with the current name of each selected tower. With
    // several towers each pass overwrites the previous one, and onConfirmSaveTower then refuses to
    // save because it needs at most one.
    private fun onSetNameClick() {
        getSelectedTowersGuid().forEach { towerId ->
            val asset = stateManager.lastState.areaState.getCompositeByGuid(towerId)
            if (asset != null) {
                when {
                    asset is AreaElectricPole -> {
                        isTypedPoleNameInvalid.postValue(false)
                        typedPoleName.postValue(asset.name)
                        towerNameDialogState.postValue(
                            ElectricTransmissionLinesHandler.PoleNameDialogState.Visible(
                                position = asset.geoCenterTopInRelativeMeters.asPoint2d(),
                            ),
                        )
                    }

                    else -> Logger.logError("Failed to rename selected pole.")
                }
            }
        }
    }

    // The colour picker opens only for one selected non-distribution tower that has a tower
    // marker. It starts with that marker's current colour.
    private fun onSetColorClick() {
        val pole = getSingleSelectedTower()
        val oldTowerInfo =
            overlayState.markers[pole?.guid]?.markerData?.type as? MarkerType.Area.ElectricTower

        if (oldTowerInfo != null) {
            isPoleColorDialogVisible.postValue(ColorDialogState.Visible(oldTowerInfo.standardColorId))
        }
    }

    // Toggles move mode: it adds a drag handle on the tower or removes every drag handle. The flag
    // flips after the overlay is computed, and the menu is redrawn so the Move button shows the
    // new flag.
    private fun onMoveTowerClick() {
        var overlayState = overlayState
        overlayState =
            if (isTowerMoveModeOn) {
                turnOffMovePoleMode(overlayState)
            } else {
                movePole(overlayState)
            }
        // movePole adds nothing unless exactly one tower is selected, but the flag still flips.
        // The next click then runs turnOffMovePoleMode, which is harmless on an overlay without
        // handles.
        isTowerMoveModeOn = !isTowerMoveModeOn
        updateEditingMenu()
        postMapOverlayState(overlayState)
    }

    private fun postMapOverlayState(overlay: MapOverlayState) {
        postOverlayState(overlay)
    }

    override fun processGoToInitEditingStep() {
        postActionsState(getInitActionsState(), true)
    }

    private fun onSetAssetInspectionState(state: AssetInspectionState) {
        getSelectedTowersGuid().forEach { towerId ->
            towerInspectionRepository.saveAssetInspection(towerId, "", "", state)
        }
        onExitEditingClick()
    }

    // Returns a clickable marker at the centre of the line's geographic bounds, or null. The
    // longer side of the bounds must reach ELECTRIC_LINE_MIN_SIDE_LENGTH metres. Null also comes
    // back when no bounds can be computed.
    private fun createElectricLineMarkerIfNeeded(composite: AreaElectricLine): MapMarker? =
        GeoUtils.computeGeoBounds(null, null, listOf(composite), null, null)?.let { lineBound ->
            val longestSideMeters = max(lineBound.northSouthMeters(), lineBound.eastWestMeters())
            // The marker height is the mean altitude of the segment end points, from getHeight.
            if (longestSideMeters >= ELECTRIC_LINE_MIN_SIDE_LENGTH) {
                MapMarker(
                    markerData =
                        MarkerData(
                            id = composite.guid,
                            position = lineBound.centerPoint(),
                            type =
                                MarkerType.Area.ElectricLine(
                                    selected = false,
                                    isInspected = false,
                                ),
                            height = composite.getHeight(),
                        ),
                    onClickListener = ::processElectricLineClick,
                )
            } else {
                null
            }
        }

    // Handles a click on a line marker. It looks for a mission type whose area selection accepts
    // ELECTRIC_LINE. Only the first such type decides, and if none exists the click is dropped
    // without calling onClickSkipped.
    private fun processElectricLineClick(
        line: MapMarker,
        position: Point2d,
    ) {
        // Iterate over mission types and allow for first found, that has line creation option
        appSetupManager.availableMissionTypes.values.forEach { missionType ->
            if (missionType.creationParams.areaSelectionType.types.keys.contains(AreaType.ELECTRIC_LINE)) {
                // Connected mission state is checked first: clicks during a running or paused
                // mission go to onClickSkipped. An idle or absent mission falls through to the map
                // mode.
                when (
                    coreApi.connectedMissionApi
                        ?.dataApi
                        ?.currentMissionExecutionState
                        ?.simplifiedState
                ) {
                    // Only EXECUTING and PAUSED block line clicks here. Tower clicks are blocked
                    // by any non-IDLE state.
                    SimplifiedState.EXECUTING, SimplifiedState.PAUSED -> onClickSkipped(position)
                    else -> {
                        // AreaSelection in PREVIEW passes the click on. Other AreaSelection modes
                        // and tower editing toggle the line. MapViewing toggles it only when
                        // switching to editing is allowed.
                        when (val mode = mapMode.requireValue()) {
                            is MapMode.AreaSelection -> {
                                when (mode.mode) {
                                    MapMode.AreaSelection.Mode.PREVIEW -> onClickSkipped(position)
                                    else -> processAreaSelectionForLine(line)
                                }
                            }

                            is MapMode.ElectricTower.Editing -> {
                                processAreaSelectionForLine(line)
                            }

                            is MapMode.MapViewing -> {
                                // From MapViewing the toggle starts a new MULTIPLE AreaSelection,
                                // because processAreaSelectionForLine uses one when the mode is
                                // not AreaSelection.
                                if (mode.isSwitchingToEditingAllowed) processAreaSelectionForLine(line) else onClickSkipped(position)
                            }

                            else -> onClickSkipped(position)
                        }
                    }
                }
                // Returning after the first matching mission type handles the click once, even if
                // several types accept lines.
                return
            }
        }
    }

    // Toggles one line in the selection, renumbers what is left, updates the overlay, and decides
    // the next map mode. It assumes the marker is an ElectricLine; the cast fails otherwise.
    private fun processAreaSelectionForLine(lineMarker: MapMarker) {
        var overlayState = overlayState
        val wasSelected = (lineMarker.markerData.type as MarkerType.Area.ElectricLine).selected

        val currentMapMode = mapMode.requireValue()
        // While a tower is being edited, the click turns that edit into a MULTIPLE selection
        // containing the tower, so the line is added next to it and does not replace it.
        val areaSelection =
            if (currentMapMode is MapMode.ElectricTower.Editing) {
                MapMode.AreaSelection(
                    selectedAreas =
                        setOf(
                            SelectedArea(
                                id = currentMapMode.id,
                                type = AreaType.ELECTRIC_TOWER,
                                selectionIndex = null,
                            ),
                        ).associateBy { it.id },
                    mode = MapMode.AreaSelection.Mode.MULTIPLE,
                )
            } else {
                currentMapMode as? MapMode.AreaSelection
                    ?: MapMode.AreaSelection(selectedAreas = emptyMap(), mode = MapMode.AreaSelection.Mode.MULTIPLE)
            }
        var selectedAreas = areaSelection.selectedAreas.toMutableMap()

        val lineId = lineMarker.markerData.id

        // Adding a line: SINGLE mode clears the map and uses index 1, other modes append after the
        // current entries. With two entries already selected the new line gets 3.
        if (!wasSelected) {
            val selectionIndex =
                if (areaSelection.mode == MapMode.AreaSelection.Mode.SINGLE) {
                    selectedAreas.clear()
                    1
                } else {
                    selectedAreas.size + 1
                }

            // A single tower or pole left from Editing mode has a null index, so it is numbered 1
            // before the line is added. Editing tower T and clicking line L gives T=1 and L=2.
            if (selectedAreas.size == 1 &&
                setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE).contains(selectedAreas.values.first().type)
            ) {
                val key = selectedAreas.keys.first()
                selectedAreas[key] = selectedAreas[key]!!.copy(selectionIndex = 1)
            }

            stateManager.lastState.areaState.getCompositeByGuid(lineId)

            selectedAreas[lineId] =
                SelectedArea(
                    id = lineId,
                    type = AreaType.ELECTRIC_LINE,
                    selectionIndex = selectionIndex,
                )
        } else {
            // Removing a line: the remaining indexes are renumbered via adjustSelectionIndexes
            // with the removed index. An entry without an index is removed with no renumbering.
            val removedElement = selectedAreas.remove(lineId)
            removedElement?.selectionIndex?.let { selectionIndex ->
                selectedAreas = adjustSelectionIndexes(selectionIndex, selectedAreas).toMutableMap()
            }
        }

        overlayState =
            setAllElectricTowersAndLinesSelected(
                selectedAreas = selectedAreas,
                state = overlayState,
            )

        // If only one ELECTRIC_TOWER remains, the map goes back to editing that tower. This
        // happens regardless of shouldSwitchAreaSelectionAndEditingModes. A remaining single
        // ELECTRIC_POLE stays in AreaSelection.
        if (
            selectedAreas.size == 1 &&
            selectedAreas.values.first().type == AreaType.ELECTRIC_TOWER
        ) {
            mapMode.postValue(
                MapMode.ElectricTower.Editing(selectedAreas.keys.first()),
            )
        } else {
            mapMode.postValue(
                areaSelection.copy(
                    selectedAreas = selectedAreas,
                ),
            )
            postActionsState(createAreaSelectionMenuState(), true)
        }

        // The overlay is posted after the map mode. updateParams then fills the menu from the new
        // selection; it does nothing for an empty selection.
        postMapOverlayState(overlayState)
        updateParams(selectedAreas.values.toSet())
    }

    // Syncs every tower and line marker with selectedAreas: selected and indexed if present,
    // deselected otherwise. Towers match both ELECTRIC_TOWER and ELECTRIC_POLE entries. The new
    // state is returned and not posted.
    private fun setAllElectricTowersAndLinesSelected(
        selectedAreas: Map<String, SelectedArea>,
        state: MapOverlayState,
    ): MapOverlayState {
        val selectedTowers = selectedAreas.filter { it.value.type in listOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE) }
        val selectedLines = selectedAreas.filter { it.value.type == AreaType.ELECTRIC_LINE }

        var updatedState = state
        // The loop walks the markers of the initial state while reassigning updatedState. Each
        // call only replaces one marker, so the set of keys visited stays the same.
        updatedState.markers.forEach { (markerId, marker) ->
            when (marker.markerData.type) {
                is MarkerType.Area.ElectricTower -> {
                    updatedState =
                        setElectricTowerSelected(
                            id = markerId,
                            selectionIndex = selectedTowers[markerId]?.selectionIndex,
                            isSelected = selectedTowers.containsKey(markerId),
                            state = updatedState,
                        )
                }
                is MarkerType.Area.ElectricLine -> {
                    updatedState =
                        setElectricLineSelected(
                            lineId = markerId,
                            selectionIndex = selectedLines[markerId]?.selectionIndex,
                            isSelected = selectedLines.containsKey(markerId),
                            state = updatedState,
                        )
                }
                else -> {
                    // No op
                }
            }
        }
        // The menu parameters are updated as a side effect, so callers do not need to call
        // updateParams again.
        updateParams(selectedAreas.values.toSet())
        return updatedState
    }

    // Persists a new colour for the composite with this guid. Nothing happens if the guid is not
    // in the area state. The cast assumes replaceAreaColor keeps the AreaElectricPole type.
    private fun updatePoleColorInState(
        guid: String,
        newColor: Int,
    ) {
        val areaState = stateManager.lastState.areaState
        val composite = areaState.getCompositeByGuid(guid)
        if (composite != null) {
            pushUpdatedTower(
                areaState = areaState,
                tower = composite.replaceAreaColor(newColor) as AreaElectricPole,
                stateChangeDescriptor = StateChangeDescriptor("Pole color updated", StateChangeOrigin.Edit.Displayed),
            )
        }
    }

    // Stamps the tower with the current update time and replaces it in the given area state before
    // pushing. A null tower pushes nothing.
    private fun pushUpdatedTower(
        areaState: AreaState,
        tower: AreaElectricPole?,
        stateChangeDescriptor: StateChangeDescriptor,
    ) {
        if (tower != null) {
            pushNewAreaState(
                areaState = areaState.updateComposite(tower.setUpdateTimeToCurrent()),
                descriptor = stateChangeDescriptor,
            )
        }
    }

    // Wraps the area state in the latest full state and pushes it. If StateManager reports
    // SCENE_TOO_LARGE, only a message is shown and the change is not retried.
    private fun pushNewAreaState(
        areaState: AreaState,
        descriptor: StateChangeDescriptor,
    ) {
        val newState =
            stateManager.lastState.replaceAreaState(
                areaState = areaState,
            )
        val result = stateManager.pushState(state = newState, changeDescriptor = descriptor)

        if (result == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            sendMessageToShow("Scene is too large")
        }
    }

    // Creates a tower without arms and of default height at the dialog's position. If the dialog
    // is no longer Visible, nothing is created and the typed name is kept.
    private fun onCreateTower() {
        // The dialog must still be Visible here. onConfirmSaveTower posts NotVisible only after
        // this returns, which keeps the position readable.
        val position = (towerNameDialogState.requireValue() as? ElectricTransmissionLinesHandler.PoleNameDialogState.Visible)?.position
        if (position != null) {
            val newTower =
                createDefaultTower(
                    name = FormatUtils.normalizeAssetNameForSaving(typedPoleName.value, "Tower"),
                    position = position,
                    withArms = false,
                    heightMeters = DEFAULT_POLE_HEIGHT,
                )
            // reset typed name
            typedPoleName.postValue("")
            // The typed name is cleared before the push, since it was already read into newTower.
            pushUpdatedTower(
                areaState = stateManager.lastState.areaState,
                tower = newTower,
                stateChangeDescriptor =
                    StateChangeDescriptor(
                        changeDescription = "Pole added",
                        changeOrigin = StateChangeOrigin.Edit.Displayed,
                    ),
            )
        }
    }

    // Renames the tower with this guid using the typed text, but only while the naming dialog is
    // open. Missing or non-pole composites are ignored and keep the typed text.
    private fun onChangeTowerName(guid: String) {
        val infoState = towerNameDialogState.requireValue()
        if (infoState is ElectricTransmissionLinesHandler.PoleNameDialogState.Visible) {
            val lastState = stateManager.lastState
            val selectedAsset = lastState.areaState.getCompositeByGuid(guid)

            if (selectedAsset != null && selectedAsset is AreaElectricPole) {
                val updatedTower =
                    selectedAsset.copyReplaceName(FormatUtils.normalizeAssetNameForSaving(typedPoleName.value, "Tower")) as AreaElectricPole
                pushUpdatedTower(
                    areaState = lastState.areaState,
                    tower = updatedTower,
                    stateChangeDescriptor =
                        StateChangeDescriptor(
                            changeDescription = "Pole name updated.",
                            changeOrigin = StateChangeOrigin.Load.Regular,
                        ),
                )
                typedPoleName.postValue("")
            }
        }
    }

    // Builds a new AreaElectricPole with a calibration POI at the top, a top point, a base line
    // and, with withArms, two side arms. Its geometry goes into a fresh AreaStateImpl owned by the
    // pole, not the scene's area state.
    private fun createDefaultTower(
        name: String,
        position: Point2d,
        withArms: Boolean,
        heightMeters: Double?,
    ): AreaElectricPole {
        // Passing null height falls back to DEFAULT_POLE_HEIGHT, which is 10 m.
        val height = heightMeters ?: DEFAULT_POLE_HEIGHT
        val poi =
            run {
                // The POI list starts with the calibration point at full height and zero offset,
                // facing north. Arm POIs are appended after it when requested.
                val pois = mutableListOf<AreaElectricPole.AreaElectricPolePoi>()
                var areaState: AreaState = AreaStateImpl()

                // Calibration point
                pois.add(
                    AreaElectricPole.AreaElectricPolePoi(
                        height,
                        0.0,
                        Yaw.NORTH,
                        AreaElectricPole.ElectricPolePoiType.CALIBRATION,
                        "",
                        Yaw.EAST,
                        Yaw.WEST,
                        { null },
                    ),
                )

                // Top point and base line of the pole
                val top =
                    Poi(
                        IdManager.nextId(IdManager.Target.AREA),
                        UUID.randomUUID().toString(),
                        "Top",
                        11,
                        Point3d(position, height),
                    )
                // updatePoi returns a pair, and only the new area state in first is kept.
                areaState = areaState.updatePoi(AreaState.AreaUpdateType.CREATE, top, null).first
                // The base line runs from the ground to DEFAULT_POLE_HEIGHT at the tower position,
                // independent of the height argument.
                val defaultLine =
                    AreaLine3D.buildPoints(
                        IdManager.nextId(IdManager.Target.AREA),
                        UUID.randomUUID().toString(),
                        "Base",
                        0,
                        listOf(
                            Point3d(position, 0.0).asPoint(),
                            Point3d(position, DEFAULT_POLE_HEIGHT).asPoint(),
                        ),
                    )
                areaState = areaState.updateLine3D(defaultLine)

                // Each arm is height/8 long and sits DEFAULT_POLE_ARM_TOP_OFFSET_METERS below the
                // top. For height 10 that is 1.25 m out at 8 m up.
                if (withArms) {
                    // Arms extending east and west below the top
                    val armLeng = height / 8
                    val eastPosition = MapsGeoUtils.movePointInGroundPlaneByMeters(position, Yaw.EAST, armLeng)
                    val westPosition = MapsGeoUtils.movePointInGroundPlaneByMeters(position, Yaw.WEST, armLeng)
                    // Both arm points and the line between them share this height, so the arm is
                    // level.
                    val armHeight = height - DEFAULT_POLE_ARM_TOP_OFFSET_METERS
                    val enePoi =
                        AreaElectricPole.AreaElectricPolePoi(
                            armHeight,
                            armLeng,
                            Yaw.EAST,
                            AreaElectricPole.ElectricPolePoiType.INTEREST,
                            "",
                            Yaw.EAST,
                            Yaw.WEST,
                            { null },
                        )
                    val wePoi =
                        AreaElectricPole.AreaElectricPolePoi(
                            armHeight,
                            armLeng,
                            Yaw.WEST,
                            AreaElectricPole.ElectricPolePoiType.INTEREST,
                            "",
                            Yaw.EAST,
                            Yaw.WEST,
                            { null },
                        )
                    pois.add(enePoi)
                    pois.add(wePoi)

                    val east =
                        Poi(
                            IdManager.nextId(IdManager.Target.AREA),
                            UUID.randomUUID().toString(),
                            "East arm",
                            8,
                            Point3d(eastPosition, armHeight),
                        )
                    val west =
                        Poi(
                            IdManager.nextId(IdManager.Target.AREA),
                            UUID.randomUUID().toString(),
                            "West arm",
                            8,
                            Point3d(westPosition, armHeight),
                        )
                    areaState = areaState.updatePoi(AreaState.AreaUpdateType.CREATE, east, null).first
                    areaState = areaState.updatePoi(AreaState.AreaUpdateType.CREATE, west, null).first
                    val arms =
                        AreaLine3D.buildPoints(
                            IdManager.nextId(IdManager.Target.AREA),
                            UUID.randomUUID().toString(),
                            "Arms",
                            0,
                            listOf(
                                eastPosition.asPoint().to3Point(armHeight),
                                westPosition.asPoint().to3Point(armHeight),
                            ),
                        )
                    areaState = areaState.updateLine3D(arms)
                }

                // Fresh numeric id and random UUID. The pole's reference point is the top at the
                // requested height, not the ground.
                AreaElectricPole.build(
                    IdManager.nextId(IdManager.Target.AREA),
                    UUID.randomUUID().toString(),
                    name,
                    0,
                    areaState,
                    Point3d(position, height).asPoint(),
                    pois,
                    false,
                )
            }
        return poi
    }

    // Does nothing when move mode is off. Otherwise it clears the flag and removes every drag
    // handle from the overlay.
    private fun setTowerMovingOff() {
        if (isTowerMoveModeOn) {
            isTowerMoveModeOn = false
            val overlayState = turnOffMovePoleMode(overlayState)
            postMapOverlayState(overlayState)
        }
    }

    // Replaces the menu with a confirm/cancel pair before an inspection state is applied. Cancel
    // returns to the editing menu without saving.
    private fun onSetNewAssetInspectionStateClick(assetInspectionState: AssetInspectionState) {
        val areaState =
            AreaActionsState(
                listOf(
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.confirm),
                        onClick = {
                            onSetAssetInspectionState(assetInspectionState)
                        },
                    ),
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.cancel),
                        onClick = { updateEditingMenu() },
                    ),
                ),
            ).copy(tag = "area_handler.EDITING_TAG")
        postActionsState(areaState, false)
    }

    // Null unless exactly one ordinary tower is selected. Distribution towers and missing
    // composites are excluded first.
    private fun getSingleSelectedTower(): AreaElectricPole? {
        val selectedTowers = getSelectedTowers()
        return if (selectedTowers.size == 1) selectedTowers.first() else null
    }

    // Maps selected tower ids to composites in the current area state, dropping ids that are
    // missing, are not poles, or are distribution towers.
    private fun getSelectedTowers(): List<AreaElectricPole> {
        val selectedTowersIds = getSelectedTowersGuid()
        return selectedTowersIds
            .mapNotNull { towerId ->
                val asset = stateManager.lastState.areaState.getCompositeByGuid(towerId)
                asset as? AreaElectricPole
            }.filter {
                !it.isDistributionTower
            }
    }

    // Editing mode yields its id whatever its type. AreaSelection yields only ELECTRIC_TOWER
    // entries, so poles and lines are left out. Any other mode yields an empty list.
    private fun getSelectedTowersGuid(): List<String> {
        return when (val state = mapMode.requireValue()) {
            is MapMode.ElectricTower.Editing -> listOf(state.id)
            is MapMode.AreaSelection ->
                state.selectedAreas.values
                    .filter { it.type == AreaType.ELECTRIC_TOWER }
                    .map { it.id }
            else -> emptyList()
        }
    }

    // Handles a click on a tower marker according to mission state and map mode: toggle in a
    // selection, open editing, switch to a multi-selection, or pass the click on.
    private fun processElectricTowerClick(
        tower: MapMarker,
        position: Point2d,
    ) {
        val currentExecutionState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState?.simplifiedState

        // Any connected mission in a state other than IDLE sends the click on. With no connected
        // mission the state is null and the click is handled here.
        if (currentExecutionState != null && currentExecutionState != SimplifiedState.IDLE) {
            onClickSkipped(position)
            return
        }

        val mapMarkerType = tower.markerData.type
        if (mapMarkerType !is MarkerType.Area.ElectricTower) {
            onClickSkipped(position)
            return
        }
        // In AreaSelection, a click toggles the tower. Clicking a selected tower removes it and
        // clicking an unselected one adds it, unless in PREVIEW.
        when (val mode = mapMode.requireValue()) {
            is MapMode.AreaSelection -> {
                if (mapMarkerType.selected) {
                    unselectTower(tower.markerData.id, mode)
                } else {
                    selectTowerIfNeeded(position, tower.markerData.id, mode)
                }
            }
            is MapMode.ElectricTower.Editing -> {
                // In Editing mode, clicking another tower starts a two-tower selection when
                // switching is allowed. Clicking the tower being edited is passed on.
                if (mode.id != tower.markerData.id) {
                    if (shouldSwitchAreaSelectionAndEditingModes()) {
                        switchToAreaSelection(tower.markerData.id, mode)
                    } else {
                        onClickSkipped(position)
                    }
                } else {
                    onClickSkipped(position)
                }
            }

            else -> {
                // In other modes, such as MapViewing, the tower opens in editing if the mode
                // allows switching to editing.
                if (mode.switchingToEditingAllowed()) {
                    switchToEditingTower(tower.markerData.id)
                } else {
                    onClickSkipped(position)
                }
            }
        }
    }

    // Adds the tower to the selection unless the selection is a read-only PREVIEW, whose clicks go
    // to onClickSkipped.
    private fun selectTowerIfNeeded(
        position: Point2d,
        towerId: String,
        mode: MapMode.AreaSelection,
    ) {
        val composite = stateManager.lastState.areaState.getCompositeByGuid(towerId)
        composite?.zNormalization
        if (mode.mode == MapMode.AreaSelection.Mode.PREVIEW) {
            onClickSkipped(position)
            return
        }
        selectTower(towerId, mode)
    }

    // Adds the tower with the next index and posts the new mode and overlay. SINGLE mode drops
    // earlier entries and uses 1. Otherwise the index is the entry count plus one, so adding to
    // {A=1, B=2} gives 3.
    private fun selectTower(
        towerId: String,
        mode: MapMode.AreaSelection,
    ) {
        val selectedAreas = mode.selectedAreas.toMutableMap()
        val selectionIndex =
            if (mode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                selectedAreas.clear()
                1
            } else {
                selectedAreas.size + 1
            }
        selectedAreas[towerId] = SelectedArea(towerId, AreaType.ELECTRIC_TOWER, selectionIndex)
        mapMode.postValue(mode.copy(selectedAreas = selectedAreas))
        // The overlay is rebuilt from the full selection, so in SINGLE mode the replaced areas are
        // deselected too.
        postMapOverlayState(setAllElectricTowersAndLinesSelected(selectedAreas, overlayState))
    }

    // Removes a tower and renumbers the rest, then reflects that in the overlay and the map mode.
    // A tower without a stored index is removed without renumbering.
    private fun unselectTower(
        towerId: String,
        mode: MapMode.AreaSelection,
    ) {
        var overlayState = overlayState
        var selectedAreas = mode.selectedAreas.toMutableMap()
        val removedArea = selectedAreas.remove(towerId)
        removedArea?.selectionIndex?.let { selectionIndex ->
            selectedAreas = adjustSelectionIndexes(selectionIndex, selectedAreas).toMutableMap()
        }
        overlayState =
            setAllElectricTowersAndLinesSelected(
                selectedAreas = selectedAreas,
                state = overlayState,
            )
        // With mode switching enabled, a selection left with one ELECTRIC_TOWER turns back into
        // editing that tower. Otherwise the shrunken AreaSelection is kept, even if it is empty.
        if (shouldSwitchAreaSelectionAndEditingModes() && selectedAreas.size == 1 && selectedAreas.values.first().type == AreaType.ELECTRIC_TOWER) {
            switchToEditingTower(selectedAreas.values.first().id)
        } else {
            mapMode.postValue(mode.copy(selectedAreas = selectedAreas))
        }
        postMapOverlayState(overlayState)
    }

    // Turns the edit of mode.id into a MULTIPLE selection of the edited tower (index 1) and the
    // clicked one (index 2). Only the clicked marker needs flagging here, and it gets no index.
    private fun switchToAreaSelection(
        id: String,
        mode: MapMode.ElectricTower.Editing,
    ) {
        val selectedAreas =
            setOf(
                SelectedArea(
                    id = mode.id,
                    type = AreaType.ELECTRIC_TOWER,
                    selectionIndex = 1,
                ),
                SelectedArea(
                    id = id,
                    type = AreaType.ELECTRIC_TOWER,
                    selectionIndex = 2,
                ),
            )
        // The selection index is not set on the marker here, so the number 2 shows up only after a
        // later resync of the overlay.
        postMapOverlayState(setElectricTowerSelected(id, null, true, overlayState))
        mapMode.postValue(MapMode.AreaSelection(selectedAreas.associateBy { it.id }, MapMode.AreaSelection.Mode.MULTIPLE))
        postActionsState(createAreaSelectionMenuState(), true)
        updateParams(selectedAreas)
    }

    // Enters editing for one tower: posts the mode, redraws the editing menu, flags the marker and
    // fills the menu parameters. Other markers keep their current flags.
    private fun switchToEditingTower(id: String) {
        val mapModeWithTowerInEditing =
            MapMode.ElectricTower.Editing(
                id = id,
            )
        mapMode.postValue(mapModeWithTowerInEditing)
        updateEditingMenu()
        postMapOverlayState(setElectricTowerSelected(id, null, true, overlayState))
        updateParams(setOf(SelectedArea(id = mapModeWithTowerInEditing.id, type = AreaType.ELECTRIC_TOWER, selectionIndex = null)))
    }

    // Sets the selected flag on each segment of the line and on its marker, and sets the index on
    // the marker only. Ids that are not AreaElectricLine composites leave the state unchanged.
    private fun setElectricLineSelected(
        lineId: String,
        selectionIndex: Int?,
        isSelected: Boolean,
        state: MapOverlayState,
    ): MapOverlayState {
        val composite = stateManager.lastState.areaState.getCompositeByGuid(lineId)
        val electricLine = composite as? AreaElectricLine ?: return state

        var updatedState = state
        // Segment ids are rebuilt as lineId plus index, matching the ids used when the segments
        // were added. Segments missing from the overlay are skipped.
        electricLine.lines.forEachIndexed { index, _ ->
            val mapLineId = lineId + index
            val mapLine = updatedState.lines[mapLineId]
            val mapLineType = mapLine?.lineData?.type as? LineType.Area.Electric
            if (mapLine == null || mapLineType == null) return@forEachIndexed
            updatedState =
                updatedState.updateLineInState(
                    mapLine.updateLineType(
                        newLineType = mapLineType.copy(selected = isSelected),
                    ),
                )
        }

        // keep the line marker's selection in sync with its lines
        val mapMarker = updatedState.markers.entries.firstOrNull { it.value.markerData.type is MarkerType.Area.ElectricLine && it.value.guid == lineId }
        // Short lines have no marker, so the state with only the segments updated is returned.
        val mapMarkerType = mapMarker?.value?.markerData?.type as? MarkerType.Area.ElectricLine ?: return updatedState
        return updatedState.updateMarkerInState(
            mapMarker.value.updateMarkerType(
                newType = mapMarkerType.copy(selected = isSelected, selectionIndex = selectionIndex),
            ),
        )
    }

    // Sets the selected flag and index on one tower marker. A missing marker, or a marker of
    // another type, leaves the state unchanged.
    private fun setElectricTowerSelected(
        id: String,
        selectionIndex: Int?,
        isSelected: Boolean,
        state: MapOverlayState,
    ): MapOverlayState {
        val mapMarker = state.markers[id]
        val mapMarkerType = mapMarker?.markerData?.type as? MarkerType.Area.ElectricTower
        return if (mapMarker == null || mapMarkerType == null) {
            state
        } else {
            state.updateMarkerInState(
                mapMarker.updateMarkerType(
                    newType = mapMarkerType.copy(selected = isSelected, selectionIndex = selectionIndex),
                ),
            )
        }
    }

    // Places a drag handle on the single selected tower's marker. With zero or several towers
    // selected, or no tower marker, the state is unchanged.
    private fun movePole(state: MapOverlayState): MapOverlayState {
        var updatedState = state
        getSingleSelectedTower()?.let { tower ->
            val marker = updatedState.markers[tower.guid]
            if (marker != null && marker.markerData.type is MarkerType.Area.ElectricTower) {
                updatedState = setDragPolygonMarker(marker.markerData.position, updatedState)
            }
        }
        return updatedState
    }

    // Removes every DragPolygon marker, not just the one created for the current tower.
    private fun turnOffMovePoleMode(state: MapOverlayState): MapOverlayState {
        return state.copy(
            markers =
                state.markers
                    .filter {
                        it.value.markerData.type !is MarkerType.Area.DragPolygon
                    },
        )
    }

    // Each call makes a handle with a fresh guid. Its drag callback moves both the tower and the
    // handle, and releasing it persists the move.
    private fun setDragPolygonMarker(
        position: Point2d,
        state: MapOverlayState,
    ): MapOverlayState {
        // The id is captured by the drag listener, so onDragPole can find this handle again while
        // it moves.
        val markerId = generateGuid()
        return state.updateMarkerInState(
            MapMarker(
                markerData =
                    MarkerData(
                        id = markerId,
                        position = position,
                        type = MarkerType.Area.DragPolygon,
                    ),
                onDragListener = { _, pos, _, currentState -> onDragPole(currentState, markerId, pos) },
                onDragEndListener = { pos -> onDragPoleEnd(pos) },
            ),
        )
    }

    // Live preview during a drag. The tower marker and the handle both jump to the pointer and the
    // overlay is posted. The area state is not touched until onDragPoleEnd.
    private fun onDragPole(
        state: MapOverlayState?,
        id: String,
        dragEnd: Point2d,
    ) {
        // The state supplied by the drag callback is preferred. It falls back to the handler's
        // overlay when the callback passes null.
        var updatedState = state ?: overlayState
        getSingleSelectedTower()?.let { tower ->
            val markerToMove = updatedState.markers[tower.guid]
            val dragMarker = updatedState.markers[id]
            if (markerToMove != null) {
                updatedState = updatedState.updateMarkerInState(markerToMove.moveMarker(dragEnd))
            }
            updatedState =
                if (dragMarker == null) {
                    updatedState
                } else {
                    updatedState.updateMarkerInState(dragMarker.moveMarker(dragEnd))
                }
            postMapOverlayState(updatedState)
        }
    }

    // Persists a finished drag. The offset in metres from the tower's current geographic top to
    // the drop point becomes a metric shift of the whole tower. Nothing is saved unless exactly
    // one tower is selected.
    private fun onDragPoleEnd(position: Point2d) {
        val areaState = stateManager.lastState.areaState
        getSingleSelectedTower()?.let { tower ->
            val movedTower = areaState.getCompositeByGuid(tower.guid) as? AreaElectricPole
            if (movedTower != null) {
                val currentPos = movedTower.geoCenterTopInAbsoluteASL.asPoint2d()!!
                // The offset is computed from the stored position, not from the marker, so the
                // live preview during the drag does not change the result.
                val relativePos = currentPos.geoToCartesianMeters(position)
                val newAreaState = stateManager.lastState.areaState

                pushUpdatedTower(
                    areaState = newAreaState,
                    tower = movedTower.shiftByMetricVector(relativePos.asPoint()) as AreaElectricPole,
                    stateChangeDescriptor = StateChangeDescriptor("Pole moved", StateChangeOrigin.Edit.Displayed),
                )
            }
        }
    }

    // Moves the single selected tower to the aircraft's position. On success the marker moves and
    // the changed tower is pushed. On failure the error message, if any, is posted as a
    // MessageEvent.
    private fun onMoveAssetToDronePositionClicked() {
        val areaState = stateManager.lastState.areaState
        getSingleSelectedTower()?.let { tower ->
            moveAssetToDronePosition(
                areaState = areaState,
                assetId = tower.guid,
                aircraftApi = coreApi.connectedAircraftApi,
            ).fold(
                onSuccess = { (newAreaState, posToMove) ->
                    val overlayState = overlayState
                    val marker = overlayState.markers[tower.guid]
                    if (marker != null) {
                        // If the tower has no marker, neither the marker nor the area state is
                        // updated, even though the move succeeded.
                        postMapOverlayState(overlayState.updateMarkerInState(marker.moveMarker(posToMove)))

                        val newTower = newAreaState.getCompositeByGuid(tower.guid)

                        pushUpdatedTower(
                            areaState = newAreaState,
                            tower = newTower as? AreaElectricPole,
                            stateChangeDescriptor = StateChangeDescriptor("Asset moved to drone position", StateChangeOrigin.Edit.Displayed),
                        )
                    }
                },
                onFailure = { error ->
                    error.message?.let { message ->
                        eventBus.postEvent(MessageEvent(message))
                    }
                },
            )
        }
    }

    // Reacts to requests to add an asset at a position. Only ELECTRIC_TOWER requests open the
    // naming dialog there, and stream errors are ignored.
    private fun listenAddAssetAtDronePositionEvent() {
        addDisposable(
            eventBus
                .getEvents(AddAssetAtPosition::class)
                .subscribe(
                    { event ->
                        when (event.type) {
                            AssetType.ELECTRIC_TOWER -> {
                                addTowerAtPosition(event.position)
                            }
                            else -> {}
                        }
                    },
                    {
                        // No op
                    },
                ),
        )
    }

    // Subscribes to findings only if CREATE_FINDINGS is enabled and an organisation id exists when
    // the handler is built. Otherwise inspectionFindings keeps its empty default for the handler's
    // lifetime.
    private fun listenInspectionFindings() {
        val organizationId = userDataManager.currentOrgId
        // The organisation id is read once, so a later organisation change does not resubscribe.
        if (!appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS) || organizationId == null) {
            return
        }
        // Findings are debounced by 2 seconds and passed on only when they differ from the last
        // list, which limits how often the state is re-pushed.
        addDisposable(
            findingsManager
                .getFindings(organizationId)
                .debounce(2L, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .subscribe(
                    { inspectionFindings.onNext(it) },
                    {
                        // No op
                    },
                ),
        )
        // Each findings value re-pushes the current state so markers are rebuilt with the new
        // findings flag. BehaviorSubject replays its current value on subscribe, so this also
        // fires once at once. An empty state is skipped.
        addDisposable(
            inspectionFindings.subscribe(
                {
                    if (stateManager.lastState.isEmpty()) return@subscribe
                    updateState("New Inspection Findings Received")
                },
                {
                    // No op
                },
            ),
        )
    }

    // Order numbers are applied to the current overlay right away, then again on every new
    // calculated order. Stream errors are ignored.
    private fun observeTasksOrderFlow() {
        processNewTowersOrder(taskOrderManager.calculatedTowersOrder.requireValue)
        addDisposable(
            taskOrderManager
                .calculatedTowersOrder
                .flowable
                .subscribe(
                    {
                        processNewTowersOrder(it)
                    },
                    {
                        // ignore error
                    },
                ),
        )
    }

    // Re-pushes the unchanged last state with a NotDisplayed origin. This only makes observers
    // rebuild from it, without adding a visible change.
    private fun updateState(description: String) {
        val lastState = stateManager.lastState
        stateManager.pushState(
            state = lastState,
            changeDescriptor =
                StateChangeDescriptor(
                    changeDescription = description,
                    changeOrigin = StateChangeOrigin.Edit.NotDisplayed,
                ),
        )
    }

    // Keeps the direction point at the first tower in the order. It is cleared when no ordered
    // tower has a marker, set when unset, and moved only when the new first tower is more than
    // DISTANCE_THRESHOLD_M metres away.
    private fun postDirectionIfNeeded(markersInNewOrder: List<MapMarker>) {
        if (markersInNewOrder.isEmpty()) {
            directionPoint.postValue(null)
            return
        }
        val newFirstMarker = markersInNewOrder.first()
        val currentDirectionPoint = directionPoint.value
        if (currentDirectionPoint == null) {
            directionPoint.postValue(newFirstMarker.markerData.position)
        } else {
            val distance =
                MapsGeoUtils.geoPointsDistanceInMeters(
                    currentDirectionPoint,
                    newFirstMarker.markerData.position,
                )
            // A new first tower 2 m from the current point keeps the old point. At 5 m the point
            // moves.
            if (distance > DISTANCE_THRESHOLD_M) {
                directionPoint.postValue(newFirstMarker.markerData.position)
            }
        }
    }

    // Applies a new tower order: updates the direction point and rewrites the 1-based order number
    // on every tower marker. Towers not in the order lose their number.
    private fun processNewTowersOrder(order: List<String>) {
        val overlayState = overlayState

        // Ids without a marker in the overlay are dropped, so the direction point uses the first
        // ordered tower that is actually drawn.
        val markersInNewOrder =
            order.mapNotNull { id ->
                overlayState.markers[id]
            }
        postDirectionIfNeeded(markersInNewOrder)

        // With order ["t3", "t1"], marker t3 gets 1 and t1 gets 2. Any other tower marker gets
        // null. Non-tower markers are copied unchanged.
        val markers =
            overlayState.markers.mapValues { (markerId, marker) ->
                when (val markerType = marker.markerData.type) {
                    is MarkerType.Area.ElectricTower -> {
                        marker.updateMarkerType(
                            newType =
                                markerType.copy(
                                    propositionIndex =
                                        order
                                            .indexOf(markerId)
                                            .takeIf { it != -1 }
                                            ?.plus(1),
                                ),
                        )
                    }
                    else -> {
                        marker
                    }
                }
            }

        val updatedOverlay =
            overlayState.copy(
                markers = markers,
            )
        // Uses forcePostOverlayState rather than postOverlayState.
        forcePostOverlayState(updatedOverlay)
    }

    private fun initPoleNameDialogState() = VolatileMutableLiveData<ElectricTransmissionLinesHandler.PoleNameDialogState>(ElectricTransmissionLinesHandler.PoleNameDialogState.NotVisible)

    // When the map mode asks for the inspection tab, and the base class allows the step in a
    // suitable mode, it tries to open the inspection step. Only if that returns false, or the tab
    // is not requested, are the menu parameters refreshed.
    private fun updateParamsOrGoToInspectionStep(assets: Set<SelectedArea>) {
        if (mapMode.value?.openInspectionTab() == true) {
            if (canGoToInspectionStep() && isInSuitableMapMode()) {
                if (!processGoToInspectionStep(true)) {
                    updateParams(assets)
                }
            } else {
                updateParams(assets)
            }
        } else {
            updateParams(assets)
        }
    }

    // Rebuilds the menu parameters for the given areas. A current Visible menu keeps its actions
    // and gets new params. Otherwise a new Visible menu with the initial actions is posted.
    private fun updateParams(areas: Set<SelectedArea>) {
        if (mapMode.value is MapMode.ElectricTower.Creating) return
        val currentMenu = getMenuState() as? AreaMenuState.Visible
        val params: List<AreaMenuParam> = getParams(areas)
        // The parameters are computed before this check, but an empty selection posts nothing and
        // leaves the menu as it is.
        if (areas.isEmpty()) return
        // For example, with the menu already open with a Move button, selecting a second tower
        // keeps that button and swaps only the parameter rows.
        val newMenu: AreaMenuState.Visible = currentMenu?.copy(params = params) ?: AreaMenuState.Visible(params, getInitActionsState())
        postMenuState(newMenu)
    }

    // Only ELECTRIC_TOWER and ELECTRIC_LINE entries count, so a selection of only ELECTRIC_POLE
    // areas gives no params. One tower and no lines gives tower details. Anything else gives a
    // count summary.
    private fun getParams(areas: Set<SelectedArea>): List<AreaMenuParam> {
        val towerIds = areas.filter { it.type == AreaType.ELECTRIC_TOWER }
        val lineIds = areas.filter { it.type == AreaType.ELECTRIC_LINE }
        return if (towerIds.isEmpty() && lineIds.isEmpty()) {
            emptyList()
        } else if (towerIds.size == 1 && lineIds.isEmpty()) { // one tower selected
            getParamsForTowerEditing(towerIds)
        } else { // multiple assets selected
            getParamsForAreaSelection(towerIds, lineIds)
        }
    }

    // Two rows for one tower: its name, titled with an imported relative path if one exists, and
    // an image/inspection status row that opens the inspection log. Returns nothing if the tower
    // is no longer in the area state.
    private fun getParamsForTowerEditing(towers: List<SelectedArea>): List<AreaMenuParam> {
        val towerId = towers.first().id
        val selectedAsset =
            stateManager.lastState.areaState.getCompositeByGuid(towerId) ?: return emptyList()
        val towerGuid = selectedAsset.guid
        val selectedSiteId = stateManager.lastState.selectedSiteId
        val reports =
            requestCurrentInspectionReports()?.filter { it.reportData.siteId == selectedSiteId && it.reportData.assetId == towerGuid }
        val inspectionState = metadataManager.getLastInspection(towerId)
        val isImagesUploaded = isImagesUploaded(reports)
        val isImagesCollected = isImagesCollected(towerGuid, reports)

        // Status priority: uploaded shows "ingested", then collected shows "collected", otherwise
        // the last inspection state. Only a known state other than NOT_INSPECTED counts as
        // highlighted.
        val (restImagesTitle, isTextValueBlue) =
            when {
                isImagesUploaded -> Pair(AndroidUtils.formatString(R.string.ingested), true)
                isImagesCollected -> Pair(AndroidUtils.formatString(R.string.collected), true)
                else -> {
                    val state = inspectionState?.state
                    val isBlue = state != null && state != AssetInspectionState.NOT_INSPECTED
                    Pair(AndroidUtils.formatString(EnumToResUtils.getStringForAssetInspectionState(state)), isBlue)
                }
            }
        // The time of the last inspection is shown only with a highlighted status. Without an
        // inspection, or with a plain status, the value is empty.
        val restImagesValue: String =
            inspectionState?.timeAdded?.let {
                CoreUnitUtils.simpleDateTimeFormat.format(it)?.let { dateTime ->
                    if (isTextValueBlue) {
                        dateTime
                    } else {
                        ""
                    }
                }
            } ?: ""
        // The RELATIVE_PATH entry of the imported metadata replaces the generic "name" title when
        // present.
        val relativePath = selectedAsset.importedMetadata?.get("RELATIVE_PATH")
        return listOf(
            AreaMenuParam(
                title = relativePath ?: stringProvider.getString(R.string.name),
                value = selectedAsset.name,
            ),
            AreaMenuParam(
                restImagesTitle,
                restImagesValue,
                true,
                { onShowInspectionLogClick() },
            ),
        )
    }

    // Mode switching needs both the constructor switch and the MULTIPLE_ASSET_SELECTION feature.
    private fun shouldSwitchAreaSelectionAndEditingModes(): Boolean =
        shouldSwitchAreaSelectionAndEditingModes && appSetupManager.isEnabled(AppFunctionality.MULTIPLE_ASSET_SELECTION)

    // One summary row built from resource strings. Towers A and B with one line give "2 <towers>
    // A, B;  1 <line>". A single tower gives "1 <tower>: A". Names missing from the area state are
    // left out, while the count stays.
    private fun getParamsForAreaSelection(
        towers: List<SelectedArea>,
        lines: List<SelectedArea>,
    ): List<AreaMenuParam> {
        // When towers is empty, lines holds the entries, because getParams only gets here with at
        // least one tower or line.
        val value =
            when {
                towers.isNotEmpty() && lines.isNotEmpty() -> {
                    val towerNames = towers.mapNotNull { stateManager.lastState.areaState.getCompositeByGuid(it.id)?.name }
                    "${towers.size} ${if (towers.size == 1) {
                        stringProvider.getString(R.string.stower)
                    } else {
                        stringProvider.getString(R.string.towers)
                    }} ${towerNames.reduceOrNull { acc, value -> "$acc, $value" } ?: ""};  ${lines.size} ${
                        if (lines.size ==
                            1
                        ) {
                            stringProvider.getString(R.string.line)
                        } else {
                            stringProvider.getString(R.string.slines)
                        }
                    }"
                }
                towers.isNotEmpty() -> {
                    val towerNames = towers.mapNotNull { stateManager.lastState.areaState.getCompositeByGuid(it.id)?.name }
                    if (towers.size == 1) {
                        "1 ${stringProvider.getString(R.string.tower)}: ${towerNames.reduceOrNull { acc, value -> "$acc, $value" } ?: ""}"
                    } else {
                        "${towers.size} ${stringProvider.getString(R.string.towers)} ${towerNames.reduceOrNull { acc, value -> "$acc, $value" } ?: ""}"
                    }
                }
                else -> {
                    if (lines.size == 1) {
                        "1 ${stringProvider.getString(R.string.line)}"
                    } else {
                        "${lines.size} ${stringProvider.getString(R.string.slines)}"
                    }
                }
            }
        return listOf(
            AreaMenuParam(
                title = stringProvider.getString(R.string.selected),
                value = value,
            ),
        )
    }

    // Mean altitude over all segment end points. Segments (10, 20) and (30, 40) give 100 / 4 = 25.
    // A line with no segments gives 0.
    private fun AreaElectricLine.getHeight(): Double =
        if (this.lines.isNotEmpty()) {
            this.lines.sumOf { it.point1.altitude + it.point2.altitude }.div(this.lines.size * 2.0)
        } else {
            0.0
        }

    // Runs the validity check on every change of the typed name while the handler is alive.
    private fun observeTypedPoleName() {
        observeWhileNotCleared(typedPoleName) { observeTypedPoleNameAction() }
    }

    // Only clears the error once the text becomes valid. Setting it is left to onConfirmSaveTower,
    // so typing never shows an error before a save attempt.
    private fun observeTypedPoleNameAction() {
        if (isTypedPoleNameInvalid.value == true && !isTypedPoleNameInvalid()) {
            isTypedPoleNameInvalid.postValue(false)
        }
    }

    // Validity of the current text, with the rules delegated to
    // FormatUtils.isAssetNameValidForSaving.
    private fun isTypedPoleNameInvalid() = !FormatUtils.isAssetNameValidForSaving(typedPoleName.value)

    companion object {
        // Height of a new tower when none is given, and the top of its base line.
        private const val DEFAULT_POLE_HEIGHT = 10.0 // in meters
        // How far below the tower top the arms of a default tower sit.
        private const val DEFAULT_POLE_ARM_TOP_OFFSET_METERS = 2.0
        // Shortest long side, in metres, of a line's bounds for it to get a clickable marker.
        private const val ELECTRIC_LINE_MIN_SIDE_LENGTH = 30.0
        // Minimum move, in metres, of the first ordered tower before the direction point follows
        // it.
        private const val DISTANCE_THRESHOLD_M = 3
    }
}
