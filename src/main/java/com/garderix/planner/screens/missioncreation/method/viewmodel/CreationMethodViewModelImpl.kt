/*
 * Drives the screen where the user picks how to create a mission: it builds a tabbed catalog of
 * creation methods, tracks which item and planning profile are selected, and turns a confirm into
 * navigation, a mission launch or a message. There is one tab per catalog skin, plus a leading
 * pre-planned tab when matching pre-planned missions exist. Selection lives only in the per-tab
 * LiveData lists inside the CatalogHandlerImpl, and getSelectedItem, unselectAll and
 * onPlanningProfileSelected read and rewrite those lists. The bottom bar is a two-step state held
 * in buttonsState: MISSION_CREATION_TYPE shows back and confirm, and ANCHORING_TYPE appears only
 * for plugins still LAUNCH_POINT_OR_LIFTOFF after limitStartPositionType. Selecting an item also
 * sends a whitelist of suitable areas to the embedded map handler when the destination brought no
 * assets, and a successful profile sync rebuilds the main tabs.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.addElementToBeginning
import com.garderix.core.common.utils.associateToLinkedHashMap
import com.garderix.core.common.utils.isCreationMethodSuitableForAreas
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileCameraOptions
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.ButtonColor
import com.garderix.planner.entities.ButtonState
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.ShowInfoMessage
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.entities.eventbus.navigation.internal.RecordFromFlight
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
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
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager
import com.garderix.planner.model.pluginimages.PluginImagesManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.catalog.handler.CatalogHandler
import com.garderix.planner.screens.catalog.handler.CatalogHandlerImpl
import com.garderix.planner.screens.missioncreation.ShowError
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.filterSelectedAreasForMapChooser
import com.garderix.planner.utils.getSuitableAreasCount
import com.garderix.planner.utils.getSuitableComposites
import com.garderix.planner.utils.getSuitableLines
import com.garderix.planner.utils.getSuitablePois
import com.garderix.planner.utils.getSuitablePolygons
import com.garderix.planner.utils.prettify
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.SelectedArea
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.serialization.json.Json
import retrofit2.HttpException

@HiltViewModel
class CreationMethodViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val json: Json,
    private val syncManager: SyncManager,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val networkManager: NetworkManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val appSetupManager: AppSetupManager,
    private val stateRepository: StateRepository,
    private val userDataManager: UserDataManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    private val bindingsManager: CustomBindingsManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val droneProfileManager: DroneProfileManager,
    private val pluginImagesManager: PluginImagesManager,
    private val droneLocationManager: DroneLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val androidPermissionManager: AndroidPermissionManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val planningPluginProfileManager: PlanningPluginProfileManager,
    private val standardsManager: InspectionStandardsManager
) : ViewModelWithParams(eventBus, navigationManager, state),
    CreationMethodViewModel {
    // Read first because availableTypes' neighbours, prePlannedMissions, the map handler and the
    // catalog all use its assets, map anchor or photos; property initialisers run top to bottom,
    // so this must stay above them.
    private val destination = getInitializingDestination(MissionCreationMethodScreen.serializer())

    // Snapshot taken once at construction: the catalog items and getSelectedCreationMethod both
    // resolve plugin ids against this list, so types added to the app setup later are not offered
    // until the view model is recreated.
    private val availableTypes = appSetupManager.missionTypesForCreation
        .values.toList()
    // Must be initialised before catalogHandler, because createCatalog decides from this list
    // whether the pre-planned tab exists and fills it from here.
    private val prePlannedMissions = getPrePlannedMissionsForAsset(destination.assets)

    // Disposed with this view model: left running, it would keep re-pushing the state after the screen closed.
    private val mapHandler: MapHandler = addHandler(createMapHandler(VolatileMutableLiveData(WindowsState.DEFAULT)))

    // Built after prePlannedMissions and availableTypes, which createCatalog and
    // createMainSkinItems read during construction.
    private val catalogHandler = createCatalogHandler()
    // Ids of catalog items whose profile sub-list is open; main items read it through their
    // isThreeDotsMenuExpanded lambda, and onPlanListItemClick toggles membership.
    private val expandedItems = mutableSetOf<String>()

    // The step half is read by onBackClick to decide between returning to the first step and
    // leaving the screen; the buttons half is what the view sees.
    private val buttonsState = MutableLiveData<Pair<Step, MultiButtonState>>()
    // Title and body string resource ids of a dialog; null means no dialog, which
    // onMessageDismissed restores.
    private val messageToShow = MutableLiveData<Pair<Int, Int>?>()
    private val text = MutableLiveData<String>()
    private val showError = MutableLiveData<ShowError>()

    // Runs after every property above, so catalogHandler already exists when a sync result arrives
    // and the bar starts on the MISSION_CREATION_TYPE step.
    init {
        syncProfiles()
        initiateBarState()
    }

    // Exposes only the buttons; the step stays internal.
    override fun getMultiButtonState(): LiveData<MultiButtonState?> = buttonsState.map { it.second }

    override fun getText() = text

    override fun showTitleError() = showError

    override fun provideCatalogHandler() = catalogHandler

    enum class Step { MISSION_CREATION_TYPE, ANCHORING_TYPE }

    // In the anchoring step, back only rebuilds the first-step bar and text and stays on this
    // screen; otherwise the screen is left and MapViewing is posted to put the map back into plain
    // viewing mode.
    override fun onBackClick() {
        if (this.buttonsState.value?.first == Step.ANCHORING_TYPE) {
            initiateBarState()
        } else {
            navigationManager.goBack()
            eventBus.postEvent(MapMode.MapViewing())
        }
    }

    // Branch order decides the route: the two exact ids win, then any id containing the substring
    // "terrain", then a config carrying a non-empty pre-planned area set (only configs built by
    // initPrePlannedMissions have one), and everything else goes through the generic path with
    // terrain id 0.
    override fun onConfirmClick() {
        val (plugin, pluginProfile) = getSelectedCreationMethod() ?: return
        when {
            plugin.id == "recorded-from-flight" -> {
                processRecordedFromFlight()
            }

            plugin.id == "manual-precise-positions" -> {
                processWithManualWaypointPlugin(plugin, 0)
            }

            plugin.id.contains("terrain") -> {
                processTerrainPlugin(plugin, pluginProfile)
            }

            // True only when the set is present and non-empty; a null or empty set falls through
            // to the generic path.
            plugin.getAreasPrePlannedFor()?.isEmpty() == false -> {
                processPrePlanned(plugin)
            }

            else -> {
                processWithChosenPlugin(plugin, 0, pluginProfile)
            }
        }
    }

    override fun onMessageDismissed() {
        messageToShow.postValue(null)
    }

    override fun getMessageToShow(): LiveData<Pair<Int, Int>?> {
        return messageToShow
    }

    override fun isReadyToContinue(): Boolean {
        return getSelectedCreationMethod() != null
    }

    override fun getMapHandler(): MapHandler {
        return mapHandler
    }

    // Finds the one selected item across all tabs and its selected sub-item's profile. The leading
    // placeholder profile has a null name and is turned into null here, so choosing it means "no
    // profile". The id is looked up first among the normal types, then among pre-planned configs
    // whose ids are mission guids; null when nothing is selected or the id matches neither.
    private fun getSelectedCreationMethod(): Pair<MissionTypeConfig, MissionPluginProfileSettings?>? {
        val selectedItem = getSelectedItem()
        val selectedProfile = selectedItem?.subItems?.find { it.isSelected }?.profile?.takeIf { it.name != null }
        val plugin: MissionTypeConfig? = availableTypes.firstOrNull {
            it.id == selectedItem?.id
        } ?: prePlannedMissions.firstOrNull {
            it.id == selectedItem?.id
        }
        return if (plugin != null) {
            plugin to selectedProfile
        } else {
            null
        }
    }

    // Keeps missions that the manager calls pre-planned and that contain the selected tower and
    // line sequence, drops those for which no available mission type exists, and turns each
    // survivor into a copy of its mission type that stands for that one mission in the catalog.
    private fun initPrePlannedMissions(
        state: State,
        towers: Map<String, Int>,
        lines: Map<String, Int>
    ): List<MissionTypeConfig> {
        val filteredMissions = stateManager.lastState.missionState.missions.filter {
            prePlannedMissionsManager.isPrePlannedMission(it) &&
                prePlannedMissionsManager.containsTheSequence(it, towers, lines)
        }

        return filteredMissions.mapNotNull { mission ->
            AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)?.let { mission to it }
        }.map { (mission, it) ->
            val prePlannedAreas = prePlannedMissionsManager.getPrePlannedMissionAreas(mission, state.areaState)
            // Counts only composites of the mission's pre-planned areas that resolve to poles or
            // lines in the given area state; guids that resolve to neither are not counted.
            val towersCount = prePlannedAreas.composites.count { state.areaState.getCompositeByGuid(it) is AreaElectricPole }
            val linesCount = prePlannedAreas.composites.count { state.areaState.getCompositeByGuid(it) is AreaElectricLine }

            // A zero count gives an empty part. With 2 towers and 0 lines the text is "<towers
            // label> 2", an empty line, then the id, and trim keeps that middle blank line; with 0
            // towers and 2 lines the leading newline is trimmed away.
            val towersCountString = if (towersCount != 0) AndroidUtils.formatString(R.string.towers) + " $towersCount" else ""
            val linesCountString = if (linesCount != 0) AndroidUtils.formatString(R.string.lines) + " $linesCount" else ""
            // The catalog id is prettified and its hyphens replaced by spaces for display.
            val missionId = mission.catalogId.prettify().replace("-", " ")

            val description = "$towersCountString\n$linesCountString\n$missionId".trim()

            // The id becomes the mission guid, which later lookups (getMissionByGuid,
            // getMissionBySelectedParts) rely on. The attached areas make onConfirmClick route
            // this config to processPrePlanned.
            it.copy(id = mission.guid, title = mission.name, description = description).addAreasPrePlannedFor(prePlannedAreas)
        }
    }

    // Without site bounds in the last state nothing happens and no message is shown. Otherwise the
    // terrains intersecting the site rectangle are requested, and the visible one with the lowest
    // terrainId is used: rows 7 visible, 3 hidden and 5 visible give 5.
    private fun processTerrainPlugin(
        plugin: MissionTypeConfig,
        pluginProfile: MissionPluginProfileSettings? = null,
    ) {
        val siteArea = stateManager.lastState.geoBounds

        siteArea?.let { area ->
            addDisposable(
                networkManager.intersectTerrain(area.rectangle).subscribe(
                    {
                        // An empty result shows no message; only a non-empty result with no
                        // visible rows reports that no terrain was found.
                        if (it.rows.isNotEmpty()) {
                            val visibleTerrains = it.rows
                                .filter { it.visible }
                                .sortedBy { it.terrainId }

                            if (visibleTerrains.isNotEmpty()) {
                                val topTerrain = visibleTerrains[0]
                                processWithChosenPlugin(plugin, topTerrain.terrainId, pluginProfile)
                            } else {
                                eventBus.postEvent(MessageEvent("Terrain not found at current site location"))
                            }
                        }
                    },
                    {
                        // An HttpException with code 499 gets the localised no-internet plugin
                        // text; every other failure gets the generic text.
                        val message = if (it is HttpException && it.code() == 499) {
                            AndroidUtils.formatString(R.string.no_internet_plugin)
                        } else {
                            "Failed to process terrain"
                        }

                        eventBus.postEvent(MessageEvent(message))
                    }
                )
            )
        }
    }

    // The start position type is narrowed first, so the availability checks, the anchoring
    // decision and the config handed to planning all use the narrowed copy.
    private fun processWithChosenPlugin(
        typeConfig: MissionTypeConfig,
        terrainId: Int,
        pluginProfile: MissionPluginProfileSettings?,
    ) {
        val updatedTypeConfig = limitStartPositionType(typeConfig)
        val isPluginAvailable = LocalCatalog.getPlugin(updatedTypeConfig.id) != null

        // A plugin that is not in the local catalog can only be used through server-side creation.
        // When that is not offered, the update-app dialog is shown, and this check runs before the
        // offline check.
        if (isPluginAvailable.not() && updatedTypeConfig.isServerSideCreationAvailable().not()) {
            messageToShow.postValue(R.string.update_app_title to R.string.update_app_text)
            return
        }

        // Server-side creation needs the device to be online; offline, the no-internet dialog is
        // shown instead of navigating.
        if (isPluginAvailable.not() && AndroidUtils.isDeviceOnline().not()) {
            messageToShow.postValue(R.string.no_internet to R.string.no_internet_plugin)
            return
        }

        // Only a plugin that still allows both anchoring modes after narrowing gets the extra
        // anchoring step; all others go straight to planning.
        when (updatedTypeConfig.creationParams.startPositionType) {
            StartPositionType.LAUNCH_POINT_OR_LIFTOFF -> initChooseAnchoringType(updatedTypeConfig, terrainId, pluginProfile)
            else -> goToPlanning(updatedTypeConfig, terrainId, pluginProfile)
        }
    }

    // Skips the narrowing and availability checks and always plans without a profile.
    private fun processWithManualWaypointPlugin(
        plugin: MissionTypeConfig,
        terrainId: Int,
    ) {
        goToManualWaypointPlanning(plugin, terrainId)
    }

    private fun processRecordedFromFlight() {
        // With no known readiness value the drone counts as not ready, so the not-connected
        // message is shown.
        if (coreApi.isDroneReady.getValueOrDefault(default = false)) {
            navigationManager.navigate(RecordFromFlight(RecordFromFlightType.PATTERN))
        } else {
            sendMessageToShow(R.string.drone_not_connected)
        }
    }

    // The areas already selected on the main map are taken from the last MainScreenMapMode event,
    // or none if no such event exists, and are filtered down to what this plugin's area selection
    // type accepts before being passed to planning.
    private fun goToPlanning(
        plugin: MissionTypeConfig,
        terrainId: Int,
        pluginProfile: MissionPluginProfileSettings?
    ) {
        val mapAnchor = destination.mapAnchor
        val assets = destination.assets
        val selectionType = plugin.creationParams.areaSelectionType
        val allSelectedAreas = eventBus.getLastEvent(MainScreenMapMode::class)?.mapMode?.getSelectedAreas().orEmpty()
        val filteredAreas = filterSelectedAreasForMapChooser(selectionType, allSelectedAreas)
        val planningInput = Planning.Input(
            plugin,
            terrainId,
            pluginProfile,
            mapAnchor,
            assets,
            filteredAreas
        )
        navigateTo(Planning.Open(planningInput))
    }

    // Unlike goToPlanning, no selected map areas are forwarded; only the destination's anchor and
    // assets go to planning.
    private fun goToManualWaypointPlanning(plugin: MissionTypeConfig, terrainId: Int) {
        val planningInput = Planning.Input(
            plugin, terrainId, pluginProfile = null, destination.mapAnchor, destination.assets
        )
        navigateTo(Planning.Open(planningInput))
    }

    // Replaces the bar with back, anchored and unanchored. Anchored pins the start type to LIFTOFF
    // and unanchored to LAUNCH_POINT before planning. The step is tagged ANCHORING_TYPE so that
    // back returns to the first step.
    private fun initChooseAnchoringType(
        plugin: MissionTypeConfig,
        terrainId: Int,
        pluginProfile: MissionPluginProfileSettings?
    ) {
        text.postValue(stringProvider.getString(R.string.anchoring_choosing_description))
        // The button weights add up to 1.0 (0.26 + 0.33 + 0.41): on a phone each word keeps one line.
        val buttonsState = MultiButtonState(
            listOf(
                ButtonState(
                    R.string.back,
                    R.drawable.ic_back_black,
                    0.26f,
                    ButtonColor.WHITE,
                    { onBackClick() }
                ), ButtonState(
                    R.string.anchored,
                    null,
                    0.33f,
                    ButtonColor.ORANGE,
                    {
                        // The captured plugin is already the narrowed copy from
                        // processWithChosenPlugin; only its start position type is overwritten
                        // here.
                        val updated = plugin.copy(
                            creationParams = plugin.creationParams.copy(startPositionType = StartPositionType.LIFTOFF)
                        )
                        goToPlanning(updated, terrainId, pluginProfile)
                    }
                ), ButtonState(
                    R.string.unanchored,
                    null,
                    0.41f,
                    ButtonColor.ORANGE,
                    {
                        val updated = plugin.copy(
                            creationParams = plugin.creationParams.copy(startPositionType = StartPositionType.LAUNCH_POINT)
                        )
                        goToPlanning(updated, terrainId, pluginProfile)
                    }
                )
            )
        )
        this.buttonsState.postValue(Step.ANCHORING_TYPE to buttonsState)
    }

    // Builds id-to-selectionIndex maps for the selected towers and lines, with a missing index
    // counting as 0 and the last entry winning for a duplicate id. The manager uses them to pick
    // the mission parts, which are then launched. Only a single destination asset is passed as the
    // target asset. A successful launch returns to the main screen, and a failure in the launch
    // stream shows a message.
    private fun processPrePlanned(prePlanned: MissionTypeConfig) {
        try {
            val towersSelected =
                destination.assets.filter { it.type == AreaType.ELECTRIC_TOWER }
                    .associate { it.id to (it.selectionIndex ?: 0) }

            val linesSelected =
                destination.assets.filter { it.type == AreaType.ELECTRIC_LINE }
                    .associate { it.id to (it.selectionIndex ?: 0) }

            val missionToLaunch = prePlannedMissionsManager.getMissionBySelectedParts(
                prePlanned.id,
                towersSelected,
                linesSelected
            )

            addDisposable(
                missionManager.requestMissionLaunch(
                    listOf(missionToLaunch),
                    targetAsset = if (destination.assets.size == 1) {
                        ConsolidatedLaunchData.TargetAsset.Selected(destination.assets.first())
                    } else {
                        null
                    },
                    existingPhotos = destination.photosTakenWithoutInspection
                ).subscribe(
                    { navigateTo(MainScreen()) },
                    { sendMessageToShow("Could not launch mission") }
                )
            )
        } catch (e: Exception) {
            eventBus.postEvent(
                MessageEvent(e.message ?: AndroidUtils.formatString(R.string.failed_to_start_pre_planned_mission))
            )
        }
    }

    // The catalog map keeps the order from createCatalog, so the pre-planned tab stays first when
    // present; tabs are looked up by SkinDescriptor id everywhere else in this class.
    private fun createCatalogHandler(): CatalogHandlerImpl {
        return CatalogHandlerImpl(
            eventBus = eventBus,
            catalog = StateFlowable(createCatalog().associateToLinkedHashMap { it.id }),
            increaseTabOnSelection = false,
            title = MutableLiveData(null),
            warningToShow = VolatileMutableLiveData(),
            onNewPageOpened = { },
        )
    }

    // The map handler gets the destination assets as its target and no-op window callbacks; its
    // window state comes from the caller so that the same LiveData is shared.
    private fun createMapHandler(window: VolatileMutableLiveData<WindowsState>): MapHandlerImpl {
        val mapSettings = MapSettings(false, false, false, false)
        return MapHandlerImpl(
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
            galleryManager = galleryManager,
            userDataManager = userDataManager,
            appSetupManager = appSetupManager,
            taskOrderManager = taskOrderManager,
            navigationManager = navigationManager,
            userDataRepository = userDataRepository,
            droneStateObserver = droneStateObserver,
            bindingsManager = bindingsManager,
            droneProfileManager = droneProfileManager,
            droneLocationManager = droneLocationManager,
            assetMetadataManager = assetMetadataManager,
            permissionManager = androidPermissionManager,
            deviceLocationManager = deviceLocationManager,
            guidanceManager = guidanceManager,
            findingsManager = inspectionFindingsManager,
            standardsManager = standardsManager,
            syncManager = syncManager,
            inspectionRepository = inspectionRepository,
            prePlannedMissionsManager = prePlannedMissionsManager,
            towerInspectionRepository = towerInspectionRepository,
            inspectionReportRepository = inspectionReportRepository,
            guidanceRepository = guidanceRepository,
            globalSettingsRepository = globalSettingsRepository,
            mapSettings = mapSettings,
            menuState = VolatileMutableLiveData(),
            windowsState = window,
            savedMapLocation = StateFlowable(),
            targetAsset = destination.assets,
            onWindowRequested = { },
        )
    }

    // Stored by name in SkinDescriptor.type so onPlanningProfileSelected and updateGroups can tell
    // main tabs from the pre-planned tab without depending on tab ids.
    enum class ItemType {
        MAIN, PRE_PLANNED
    }

    // One tab per catalog skin, with the pre-planned tab prepended only when matching missions
    // exist. Tabs whose item list is empty are dropped; requireValue is safe here because every
    // list was set just above.
    private fun createCatalog(): List<CatalogHandler.SkinDescriptor> {
        val catalog = appSetupManager.catalog
        val mainItems = catalog.map { skin ->
            CatalogHandler.SkinDescriptor(
                id = skin.name,
                selectedName = skin.name,
                unselectedName = skin.name,
                noItemsText = stringProvider.getString(R.string.no_plugins_found),
                type = ItemType.MAIN.name,
                items = VolatileMutableLiveData(createMainSkinItems(skin.name))
            )
        }
        val items = if (prePlannedMissions.isNotEmpty()) {
            listOf(
                CatalogHandler.SkinDescriptor(
                    id = "pre-planned-missions",
                    selectedName = AndroidUtils.formatString(R.string.pre_planned),
                    unselectedName = AndroidUtils.formatString(R.string.pre_planned),
                    noItemsText = stringProvider.getString(R.string.no_pre_planned_missions_found),
                    type = ItemType.PRE_PLANNED.name,
                    items = VolatileMutableLiveData(createPrePlannedMissionSkinItems())
                )
            ) + mainItems
        } else {
            mainItems
        }
        return items.filter { it.items.requireValue().isNotEmpty() }
    }

    // Flattens a skin's groups into one list. Each group's type ids are resolved against
    // availableTypes and kept only when suitable for the destination assets, and a group title is
    // prepended only when the group keeps at least one item. For a group listing A and B where
    // only A is suitable and has two profiles, the result is the title plus item A with three
    // sub-items.
    private fun createMainSkinItems(skinId: String): List<CatalogListItem> {
        val state = stateManager.lastState
        val skin = appSetupManager.catalog.find { it.name == skinId } ?: return emptyList()
        return skin.groups.flatMap { group ->
            val items = group.missionTypes.mapNotNull {
                val missionTypeById = availableTypes.find { missionType ->
                    missionType.id == it
                }
                if (missionTypeById != null && isCreationMethodSuitableForAreas(missionTypeById, destination.assets)) {
                    val planningProfilesByPluginId = planningPluginProfileManager.getPlanningProfilesByPluginId(it)
                    var profileItems = planningProfilesByPluginId?.map { profile ->
                        CatalogListItem.CatalogSubItem(
                            profile = profile,
                            isSelected = false
                        )
                    }.orEmpty()

                    // The null-named placeholder means "no profile" and is added only when real
                    // profiles exist. This is why a profiled item always has at least two
                    // sub-items, which onPlanListItemClick uses to decide whether to expand it.
                    if (profileItems.isNotEmpty()) {
                        profileItems = profileItems.addElementToBeginning(
                            CatalogListItem.CatalogSubItem(
                                profile = MissionPluginProfileSettings(
                                    name = null,
                                    paramValues = emptyList(),
                                    cameraOptions = MissionPluginProfileCameraOptions()
                                ),
                                isSelected = false
                            )
                        )
                    }
                    // Unavailable items still appear but carry an error pair; selecting one shows
                    // only the body text.
                    val availability = getAvailability(state, missionTypeById)
                    val errorMessage = if (availability == Availability.AVAILABLE) {
                        null
                    } else {
                        getAvailabilityErrorTitle(availability) to getAvailabilityErrorBody(availability)
                    }

                    CatalogListItem.Item(
                        id = missionTypeById.id,
                        type = skin.name,
                        title = missionTypeById.title,
                        description = missionTypeById.description,
                        isSelected = false,
                        error = errorMessage,
                        messageToShow = getPluginMessage(missionTypeById),
                        messageIcon = R.drawable.ic_help,
                        accessResult = getAccessResult(missionTypeById),
                        actions = emptyList(),
                        image = getItemImage(missionTypeById.id)?.let {
                            Pair(it, 0)
                        },
                        subItems = profileItems,
                        secondSubItems = null,
                        isThreeDotsMenuExpanded = { expandedItems.contains(it) },
                        onSelect = { onPlanListItemClick(it) },
                        onPlanningProfileSelected = { item, subItem ->
                            onPlanningProfileSelected(item, subItem)
                        },
                        onInfoIconClick = { _ ->
                            showPluginInfoMessage(missionTypeById.creationParams.startPositionType)
                        },
                    )
                } else {
                    null
                }
            }

            // Groups with no usable items contribute nothing, not even their title.
            if (items.isNotEmpty()) {
                items.addElementToBeginning(
                    CatalogListItem.Title(group.groupName, group.groupName) { /* no action */ }
                )
            } else {
                items
            }
        }
    }

    private fun getItemImage(methodId: String): Drawable? {
        return pluginImagesManager.getPluginImageById(methodId)
    }

    // Missing selection indices count as 0, and duplicate ids keep the last index.
    private fun getPrePlannedMissionsForAsset(assets: Set<SelectedArea>): List<MissionTypeConfig> {
        val towers = assets.filter { it.type == AreaType.ELECTRIC_TOWER }.associate { it.id to (it.selectionIndex ?: 0) }
        val lines = assets.filter { it.type == AreaType.ELECTRIC_LINE }.associate { it.id to (it.selectionIndex ?: 0) }

        return initPrePlannedMissions(stateManager.lastState, towers, lines)
    }

    // Every pre-planned item has granted access, no profiles, no error and the shared pre-planned
    // image, so selecting it never expands a profile list.
    private fun createPrePlannedMissionSkinItems(): List<CatalogListItem> {
        return prePlannedMissions.map {
            CatalogListItem.Item(
                id = it.id,
                type = "pre-planned-missions",
                title = it.title,
                description = it.description,
                isSelected = false,
                error = null,
                messageToShow = null,
                messageIcon = null,
                actions = emptyList(),
                image = getItemImage("pre_planned_mission")?.let { drawable -> Pair(drawable, 0) },
                accessResult = PaidFeatureAccessResult.Granted,
                subItems = emptyList(),
                secondSubItems = null,
                isThreeDotsMenuExpanded = { false },
                onSelect = { onPlanListItemClick(it) },
                onPlanningProfileSelected = { item, subItem ->
                    onPlanningProfileSelected(item, subItem)
                },
                onInfoIconClick = null
            )
        }
    }

    // Checked in order: the ASL block wins even when areas exist; a type that needs no areas, or
    // one with at least one suitable area, is available. Otherwise the reason comes from an exact
    // match of the required area types, so the set of FLAT_POLYGON and LINE with no suitable areas
    // gives BLOCKED_GENERIC. BLOCKED_NO_PLUGIN_IMPL is never returned here.
    private fun getAvailability(state: State, type: MissionTypeConfig): Availability {
        return when {
            state.isWithASL() && type.creationParams.allowCreationOnAslSites.not() -> Availability.BLOCKED_STATE_WITH_ASL
            type.creationParams.areaSelectionType.types.isEmpty() -> Availability.AVAILABLE
            getSuitableAreasCount(state.areaState, type.creationParams.areaSelectionType) > 0 -> Availability.AVAILABLE
            type.creationParams.areaSelectionType.types.keys == setOf(
                AreaType.FLAT_POLYGON,
                AreaType.BUILDING
            ) -> Availability.BLOCKED_NO_AREAS
            type.creationParams.areaSelectionType.types.keys == setOf(AreaType.FLAT_POLYGON) -> Availability.BLOCKED_NO_AREAS
            type.creationParams.areaSelectionType.types.keys == setOf(AreaType.BUILDING) -> Availability.BLOCKED_NO_STRUCTURE
            type.creationParams.areaSelectionType.types.keys == setOf(AreaType.LINE) -> Availability.BLOCKED_NO_LINE
            else -> Availability.BLOCKED_GENERIC
        }
    }

    // Titles are ignored. Clicking an item other than the selected one resets the bar to the first
    // step. Then an expanded item collapses, an item with profiles expands without being selected,
    // and an item without profiles is selected directly with no profile.
    private fun onPlanListItemClick(item: CatalogListItem) {
        if (item !is CatalogListItem.Item) {
            return
        }

        if (getSelectedItem()?.id != item.id) {
            initiateBarState()
        }

        when {
            expandedItems.contains(item.id) -> {
                expandedItems.remove(item.id)
            }

            item.subItems.size > 1 -> {
                expandedItems.add(item.id)
            }

            else -> {
                onPlanningProfileSelected(item, null)
            }
        }
    }

    // Start position types other than the two listed post nothing.
    private fun showPluginInfoMessage(startPositionType: StartPositionType) {
        when (startPositionType) {
            StartPositionType.LAUNCH_POINT_OR_LIFTOFF -> {
                eventBus.postEvent(
                    ShowInfoMessage(
                        title = stringProvider.getString(R.string.anchored_unanchored),
                        description = stringProvider.getString(R.string.anchored_unanchored_description)
                    )
                )
            }

            StartPositionType.LAUNCH_POINT -> {
                eventBus.postEvent(
                    ShowInfoMessage(
                        title = stringProvider.getString(R.string.unanchored),
                        description = stringProvider.getString(R.string.unanchored_description)
                    )
                )
            }

            else -> {
            }
        }
    }

    // Refuses while a mission is executing, while paid access is not granted or while the item
    // carries an availability error. Otherwise it clears every selection, marks this item and the
    // sub-item whose profile name matches as selected, posts the updated list, and then narrows
    // the map's selectable areas.
    private fun onPlanningProfileSelected(
        item: CatalogListItem.Item,
        pluginProfile: CatalogListItem.CatalogSubItem? = null
    ) {
        if (getCurrentExecutionState() !is MissionExecutionState.Idle) {
            sendMessageToShow("Current mission not finished")
            return
        }

        if (item.accessResult !is PaidFeatureAccessResult.Granted) {
            eventBus.postEvent(FeatureAccessBlocked(item.accessResult))
            return
        }

        val error = item.error
        if (error == null) {
            unselectAll()
            // A tab id with no list returns the detached LiveData from getSkinItems, whose null
            // value ends the selection here.
            val skinItems = getSkinItems(item.type).value ?: return
            val updatedItemList = skinItems.toMutableList()
            val itemIndex = updatedItemList.indexOfFirst { it.id == item.id }

            if (itemIndex == -1) {
                return
            }

            val updatedItem = (updatedItemList[itemIndex] as? CatalogListItem.Item)?.copy(isSelected = true) ?: return
            val finalItem = if (pluginProfile != null) {
                val subItems = updatedItem.subItems.toMutableList()
                // Sub-items match by profile name; the placeholder's null name matches the
                // placeholder. An unmatched name still selects the item, just without a profile.
                val index = subItems.map { it.profile.name }.indexOf(pluginProfile.profile.name)
                if (index != -1) {
                    subItems[index] = pluginProfile.copy(isSelected = true)
                    updatedItem.copy(subItems = subItems)
                } else {
                    updatedItem
                }
            } else {
                updatedItem
            }
            updatedItemList[itemIndex] = finalItem
            getSkinItems(item.type).postValue(updatedItemList)

            val state = stateManager.lastState
            val areaState = state.areaState
            val catalogType = catalogHandler.catalog.value?.values?.find { it.id == item.type }?.type

            // The tab's type, not the item's, decides how the whitelist is built. In both branches
            // the map is restricted only when the destination brought no assets.
            if (catalogType == ItemType.PRE_PLANNED.name) {
                state.missionState.getMissionByGuid(item.id)?.let { mission ->
                    val areas = prePlannedMissionsManager.getPrePlannedMissionAreas(mission, areaState)

                    if (destination.assets.isEmpty()) {
                        mapHandler.setAreasWhiteList(areas)
                    }
                }
            } else if (catalogType == ItemType.MAIN.name) {
                // Looked up in availableMissionTypes by item id, not in the availableTypes
                // snapshot; an id missing there leaves the map whitelist unchanged.
                val type = appSetupManager.availableMissionTypes[finalItem.id]
                if (type != null && destination.assets.isEmpty()) {
                    val areaStateSelectionType = type.creationParams.areaSelectionType
                    val polygonsToSell = getSuitablePolygons(
                        areaState.areaPolygons,
                        areaStateSelectionType
                    ).map { it.guid }.toSet()

                    val linesToSel = getSuitableLines(
                        areaState.areaLines,
                        areaStateSelectionType
                    ).map { it.guid }.toSet()

                    val poisToSell = getSuitablePois(
                        areaState.getPois(),
                        areaStateSelectionType
                    ).map { it.guid }.toSet()

                    val compositesToSell = getSuitableComposites(
                        areaState.getComposites(),
                        areaStateSelectionType
                    ).map { it.guid }.toSet()

                    mapHandler.setAreasWhiteList(
                        AreasGuidSet(
                            polygons = polygonsToSell,
                            lines = linesToSel,
                            pois = poisToSell,
                            composites = compositesToSell
                        )
                    )
                }
            }
        } else {
            sendMessageToShow(error.second)
        }
    }

    // An unknown tab id yields a fresh, detached LiveData, so reads see null and posts to it reach
    // nothing.
    private fun getSkinItems(id: String): VolatileMutableLiveData<List<CatalogListItem>> {
        return catalogHandler.catalog.value?.get(id)?.items ?: VolatileMutableLiveData()
    }

    // Uses the narrowed start type, so the hint matches the anchoring behaviour
    // processWithChosenPlugin will apply.
    private fun getPluginMessage(missionType: MissionTypeConfig): String? {
        return when (limitStartPositionType(missionType).creationParams.startPositionType) {
            StartPositionType.LAUNCH_POINT_OR_LIFTOFF -> {
                stringProvider.getString(R.string.anchored_unanchored)
            }

            StartPositionType.LAUNCH_POINT -> {
                stringProvider.getString(R.string.unanchored)
            }

            else -> null
        }
    }

    // Narrowing applies only to LAUNCH_POINT_OR_LIFTOFF. Anchoring types of exactly {FIXED} give
    // LIFTOFF. A set without FIXED, including an empty one, gives LAUNCH_POINT. A set with FIXED
    // and others stays as it is. Other start types are returned untouched.
    private fun limitStartPositionType(missionType: MissionTypeConfig): MissionTypeConfig {
        var updatedMissionType = missionType

        if (updatedMissionType.creationParams.startPositionType == StartPositionType.LAUNCH_POINT_OR_LIFTOFF) {
            val fixedOnly = updatedMissionType.availableAnchoringTypes == setOf(AnchoringType.FIXED)
            val fixedIncluded = updatedMissionType.availableAnchoringTypes.contains(AnchoringType.FIXED)

            updatedMissionType = when {
                fixedOnly -> replaceStartPositionType(updatedMissionType, StartPositionType.LIFTOFF)
                fixedIncluded.not() -> replaceStartPositionType(updatedMissionType, StartPositionType.LAUNCH_POINT)
                else -> updatedMissionType
            }
        }

        return updatedMissionType
    }

    // The value is passed positionally, so it goes into the first parameter of the creationParams
    // copy.
    private fun replaceStartPositionType(
        missionType: MissionTypeConfig,
        type: StartPositionType
    ): MissionTypeConfig {
        return missionType.copy(
            creationParams = missionType.creationParams.copy(
                type
            )
        )
    }

    // Resolved once per item when the catalog is built; onPlanningProfileSelected checks the
    // stored result rather than asking the licence manager again.
    private fun getAccessResult(missionType: MissionTypeConfig): PaidFeatureAccessResult {
        return licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.LaunchMission(missionType.id))
    }

    // For each tab, the first selected item found triggers one post of that tab's whole list with
    // every item and sub-item deselected, and return@let then stops scanning that tab. Tabs
    // without a selection are not reposted.
    private fun unselectAll() {
        catalogHandler.catalog.value?.values.orEmpty().forEach { skinDescriptor ->
            getSkinItems(skinDescriptor.id).value?.let { items ->
                if (items.isNotEmpty()) {
                    items.forEach { item ->
                        if (item is CatalogListItem.Item && item.isSelected) {
                            catalogHandler.catalog.value?.get(skinDescriptor.id)?.items?.let {
                                it.postValue(items.map { oldItem ->
                                    return@map if (oldItem is CatalogListItem.Item) {
                                        val subItems = oldItem.subItems.map { subItem ->
                                            subItem.copy(isSelected = false)
                                        }
                                        oldItem.copy(isSelected = false, subItems = subItems)
                                    } else {
                                        oldItem
                                    }
                                })
                            }
                            return@let
                        }
                    }
                }
            }
        }
    }

    // The ASL case has no title; its explanation is carried by the body.
    private fun getAvailabilityErrorTitle(availability: Availability): String {
        return when (availability) {
            Availability.AVAILABLE -> ""
            Availability.BLOCKED_NO_AREAS,
            Availability.BLOCKED_NO_STRUCTURE,
            Availability.BLOCKED_NO_LINE,
            Availability.BLOCKED_GENERIC -> {
                stringProvider.getString(R.string.no_suitable_areas)
            }
            Availability.BLOCKED_STATE_WITH_ASL -> {
                ""
            }
            Availability.BLOCKED_NO_PLUGIN_IMPL -> {
                stringProvider.getString(R.string.not_supported)
            }
        }
    }

    private fun getAvailabilityErrorBody(availability: Availability): String {
        return when (availability) {
            Availability.AVAILABLE -> ""
            Availability.BLOCKED_NO_AREAS -> AndroidUtils.formatString(R.string.define_an_area)
            Availability.BLOCKED_NO_STRUCTURE -> AndroidUtils.formatString(R.string.define_a_structure)
            Availability.BLOCKED_NO_LINE -> AndroidUtils.formatString(R.string.define_a_line)
            Availability.BLOCKED_GENERIC -> AndroidUtils.formatString(R.string.no_suitable_are_found)
            Availability.BLOCKED_STATE_WITH_ASL -> AndroidUtils.formatString(R.string.mission_creation_not_allowed)
            Availability.BLOCKED_NO_PLUGIN_IMPL -> AndroidUtils.formatString(R.string.plugin_not_available_in_this_version)
        }
    }

    // With no connected mission API the state counts as Idle, so selection is allowed.
    private fun getCurrentExecutionState(): MissionExecutionState {
        return coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState ?: MissionExecutionState.Idle
    }

    // Starts a profile sync and listens for its state; on success only the main tabs are rebuilt,
    // and all other states and stream errors are ignored.
    private fun syncProfiles() {
        syncManager.syncPlanningProfiles()
        addDisposable(
            syncManager.syncPlanningProfilesState
                .subscribe(
                    {
                        when (it) {
                            is DataSyncState.Successful -> {
                                updateGroups(catalogHandler.catalog.value?.values?.toList() ?: emptyList())
                            }

                            else -> Unit
                        }
                    },
                    { }
                )
        )
    }

    // Pre-planned tabs are skipped. Rebuilt main items come back unselected, so a selection in a
    // main tab is cleared by a sync.
    private fun updateGroups(skins: List<CatalogHandler.SkinDescriptor>) {
        skins.asSequence()
            .mapNotNull {
                if (it.type == ItemType.MAIN.name) {
                    it.id to createMainSkinItems(it.id)
                } else {
                    null
                }
            }
            .forEach {
                catalogHandler.catalog.value?.get(it.first)?.items?.postValue(it.second)
            }
    }

    // Scans tabs in catalog order and returns the first selected item; tabs whose list has no
    // value are skipped.
    private fun getSelectedItem(): CatalogListItem.Item? {
        val catalog = catalogHandler.catalog.value ?: return null
        return catalog.values
            .mapNotNull { skinDescriptor -> skinDescriptor.items.value }
            .flatten()
            .filterIsInstance<CatalogListItem.Item>()
            .firstOrNull { it.isSelected }
    }

    // Confirm proceeds only when a method is selected; otherwise it posts ShowError for the view
    // to flag the title.
    private fun initButtonsState(): Pair<Step, MultiButtonState> {
        return Step.MISSION_CREATION_TYPE to MultiButtonState(
            buttons = listOf(
                ButtonState(
                    R.string.back,
                    R.drawable.ic_back_black,
                    0.4f,
                    ButtonColor.WHITE,
                    { onBackClick() }
                ),
                ButtonState(
                    R.string.confirm,
                    null,
                    0.6f,
                    ButtonColor.ORANGE,
                    {
                        when {
                            isReadyToContinue() -> {
                                onConfirmClick()
                            }

                            else -> {
                                showError.postValue(ShowError())
                            }
                        }
                    }
                )
            )
        )
    }

    // Posts the first-step bar and the default prompt, replacing any anchoring step or text.
    private fun initiateBarState() {
        buttonsState.postValue(initButtonsState())
        text.postValue(stringProvider.getString(R.string.select_plugin))
    }

    // Resets the pre-planned missions manager when this view model is destroyed.
    override fun onCleared() {
        super.onCleared()
        prePlannedMissionsManager.reset()
    }
}
