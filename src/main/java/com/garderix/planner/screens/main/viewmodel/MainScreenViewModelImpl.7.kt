package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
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
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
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
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandlerImpl
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.shared.entities.ActionType
import kotlinx.serialization.json.Json

class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val json: Json,
    private val syncManager: SyncManager,
    val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val flightManager: FlightManager,
    private val pluginService: PluginService,
    private val licenceManager: LicenceManager,
    private val globalSettings: GlobalSettings,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val galleryManager: GalleryManager,
    private val mapTileLoader: MapTileLoader,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    val userDataRepository: UserDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val bindingsManager: CustomBindingsManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val userProgressRepository: UserProgressRepository,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val androidPermissionManager: AndroidPermissionManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val stateRepository: StateRepository,
    private val inspectionHistoryRepository: InspectionHistoryRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val liveStreamingManager: LiveStreamingManager,
    private val droneStateObserver: DroneStateObserver,
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val activeAssetNamePanel: MutableLiveData<InspectionTelemetry?>,
    private val windowHandler: WindowsHandlerImpl,
    private val alertsHandler: AlertsHandlerImpl,
) : ViewModelWithParams(), MainScreenViewModel {

    // Runs only when execution drops back to Idle, and reselects the missions that were queued in
    // the state just left, so the finished or aborted missions stay selected after the flight.
    private fun selectLastMission(lastState: MissionExecutionState, state: MissionExecutionState) {
        if (state !is MissionExecutionState.Idle) return
        // Every state that holds a mission queue gives its mission guids; any other previous state
        // returns early and leaves the selection unchanged.
        val guids = when (lastState) {
            is MissionExecutionState.Executing -> lastState.missionQueue.missions.map { it.guid }
            is MissionExecutionState.Paused -> lastState.missionQueue.missions.map { it.guid }
            is MissionExecutionState.PreFlightPreparation -> lastState.missionQueue.missions.map { it.guid }
            is MissionExecutionState.WaitingForAutomatedAction -> {
                lastState.missionQueue.missions.map { it.guid }
            }
            is MissionExecutionState.WaitingForUserAction -> {
                lastState.missionQueue.missions.map { it.guid }
            }
            else -> null
        } ?: return
        missionManager.selectMissions(guids)
    }

    // A null state and any state other than WaitingForUserAction both give false.
    private fun isInspectingAssetManually(state: MissionExecutionState?): Boolean {
        if (state == null) return false
        return (state as? MissionExecutionState.WaitingForUserAction)
            ?.actionType is ActionType.ManualAssetInspection
    }

    private fun isInspectingAssetWithOrbit(state: MissionExecutionState?): Boolean {
        if (state == null) return false
        return (state as? MissionExecutionState.WaitingForUserAction)
            ?.actionType is ActionType.OrbitAssetInspection
    }

    // Null when no mission API is connected, or the current state is not waiting on a manual asset
    // inspection.
    private fun getManualInspectionGuidanceId(): String? =
        (coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
                as? MissionExecutionState.WaitingForUserAction)
            ?.let { it.actionType as? ActionType.ManualAssetInspection }
            ?.guidanceId

    // Uses postValue so it can be called off the main thread; the panel is cleared whenever no
    // asset is being inspected.
    private fun showActiveAssetNamePanel(state: MissionExecutionState?) {
        val assetId: String = state.getAssetInInspectionId()
            ?: run {
                activeAssetNamePanel.postValue(null)
                return
            }
        // Only electric poles and wind turbines get a panel; any other composite, or no composite
        // for the guid, clears it.
        val composite = stateManager.lastState.areaState.getCompositeByGuid(assetId)
        val (icon, name) = when (composite) {
            is AreaElectricPole -> {
                // The pole icon depends only on isDistributionTower.
                val icon = if (composite.isDistributionTower)
                    R.drawable.ic_electric_d_pole
                else
                    R.drawable.ic_electric_t_pole

                icon to composite.name
            }

            is AreaWindTurbine -> R.drawable.ic_wind_turbine to composite.name

            else -> null to null
        }

        // Both icon and name are needed; a composite with a null name also clears the panel.
        if (icon == null || name == null) {
            activeAssetNamePanel.postValue(null)
            return
        }

        // Distance is always null from here.
        activeAssetNamePanel.postValue(
            InspectionTelemetry(
                icon = icon,
                assetName = name,
                distance = null,
            )
        )
    }

    private fun sendNewMissionExecutionStateNotification(state: MissionExecutionState) {
        // Only this one recording action posts a message; other user-action prompts post nothing
        // here.
        if ((state as? MissionExecutionState.WaitingForUserAction)?.actionType == ActionType.Recording.ManualSinglePhotoTaking) {
            sendMessageToShow(R.string.msgTakePhotoManauallyToResume)
        }
    }

    private fun showInspectionWithoutSDCardIfNeeded(
        lastState: MissionExecutionState?,
        state: MissionExecutionState,
    ) {
        // With no camera connected, the memory state is null, so the card counts as not installed
        // and the warning can still fire.
        val storageStorage = coreApi.connectedCameraApi?.dataApi?.memoryState?.value
        // Compares with == true because storages may be missing; null counts as false.
        val isSDCardInstalled =
            storageStorage?.storages?.any { it.key == MemoryState.StorageType.SD_CARD } == true
        val isSDCardActive =
            storageStorage?.active == MemoryState.StorageType.SD_CARD
        val isEnteringAssetInspection =
            (lastState == null || !isAssetInspectionState(lastState)) && isAssetInspectionState(state)
        val isStartingExecuting =
            (lastState == null || !isExecutingState(lastState)) && isExecutingState(state)

        // No warning when an SD card is both installed and active.
        if (isSDCardInstalled && isSDCardActive) return
        // Warns only on the transition into inspection or execution, not on every later update in
        // those states. A null previous state counts as entering.
        if (!isEnteringAssetInspection && !isStartingExecuting) return

        // Two causes are reported apart: no card at all, or a card present while internal storage
        // is active.
        val msg = if (!isSDCardInstalled) {
            // When both transitions happen at once, for example the first Executing state of a
            // mission with one inspectable target, the inspection message wins.
            if (isEnteringAssetInspection)
                AndroidUtils.formatString(R.string.inspection_started_without_sd_card_installed)
            else
                AndroidUtils.formatString(R.string.mission_started_without_sd_card_installed)
        } else {
            if (isEnteringAssetInspection)
                AndroidUtils.formatString(R.string.inspection_started_with_active_internal_storate)
            else
                AndroidUtils.formatString(R.string.mission_started_with_active_internal_storate)
        }

        // Not dismissed instantly, so the DANGER alert stays until the user dismisses it.
        alertsHandler.postLocalAlert(
            SystemAlert(
                message = msg,
                level = WarningLevel.DANGER,
                alertType = AlertType.SdCardAlertOnInspectionStart,
                dismissParam = DismissParam(dismissInstantly = false),
                alertPurpose = AlertPurpose.GENERAL,
            )
        )
    }

    private fun isAssetInspectionState(state: MissionExecutionState): Boolean {
        val isManualAssetInspection =
            state is MissionExecutionState.WaitingForUserAction &&
                    state.actionType is ActionType.ManualAssetInspection
        val isOrbitAssetInspection =
            state is MissionExecutionState.WaitingForUserAction &&
                    state.actionType is ActionType.OrbitAssetInspection
        // Counts only when the current mission targets exactly one area and that area is
        // inspectable; singleOrNull gives null for zero or several targets, so those missions do
        // not count.
        val isExecutingAssetInspection =
            state is MissionExecutionState.Executing &&
                    state.missionQueue.currentMission?.core?.metaData?.targetAreasMetadata?.singleOrNull()?.isInspectable == true

        return isManualAssetInspection || isOrbitAssetInspection || isExecutingAssetInspection
    }

    private fun isExecutingState(state: MissionExecutionState): Boolean {
        return state is MissionExecutionState.Executing
    }

    private fun createAlertsHandler() = AlertsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        soundManager = soundManager,
        globalSettings = globalSettings,
        alertPurposesToShow = listOf(AlertPurpose.GENERAL) // on main screen show only general purpose alerts
    )

    private fun createInspectionFindingsHandler() = InspectionFindingsHandlerImpl(
        eventBus = eventBus,
        inspectionFindingsManager = inspectionFindingsManager
    )

    // The map mode is read once, when the handler is created, so windowHandler must already be
    // built. Later map mode changes do not reach this handler through this argument.
    private fun createInspectionStandardsHandler() = InspectionStandardsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        inspectionStandardsManager = inspectionStandardsManager,
        inspectionFindingsManager = inspectionFindingsManager,
        userDataRepository = userDataRepository,
        inspectionReportRepository = inspectionReportRepository,
        stateManager = stateManager,
        syncManager = syncManager,
        userDataManager = userDataManager,
        droneStateObserver = droneStateObserver,
        mapMode = windowHandler.mapHandler.getMapMode(),
    )

    private fun createWindowHandlerImpl(): WindowsHandlerImpl {
        // The three unnamed arguments are matched by position, so they depend on the named
        // arguments before them keeping their declared order. Reordering those parameters would
        // shift these values.
        return WindowsHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            json = json,
            mapsProvider = mapsProvider,
            stateManager = stateManager,
            soundManager = soundManager,
            imageManager = imageManager,
            pluginService = pluginService,
            flightManager = flightManager,
            networkManager = networkManager,
            stringProvider = stringProvider,
            licenceManager = licenceManager,
            missionManager = missionManager,
            galleryManager = galleryManager,
            mapTileLoader = mapTileLoader,
            userDataManager = userDataManager,
            appSetupManager = appSetupManager,
            taskOrderManager = taskOrderManager,
            navigationManager = navigationManager,
            userDataRepository = userDataRepository,
            droneStateObserver = droneStateObserver,
            bindingsManager = bindingsManager,
            droneProfileManager = droneProfileManager,
            assetMetadataManager = assetMetadataManager,
            droneLocationManager = droneLocationManager,
            deviceLocationManager = deviceLocationManager,
            userProgressRepository = userProgressRepository,
            guidanceManager = guidanceManager,
            inspectionFindingsManager = inspectionFindingsManager,
            inspectionStandardsManager = inspectionStandardsManager,
            syncManager = syncManager,
            menuState = menuState,
            androidPermissionManager = androidPermissionManager,
            towerInspectionRepository = towerInspectionRepository,
            prePlannedMissionsManager = prePlannedMissionsManager,
            guidanceRepository = guidanceRepository,
            globalSettingsRepository = globalSettingsRepository,
            stateRepository = stateRepository,
            inspectionHistoryRepository = inspectionHistoryRepository,
            inspectionReportRepository = inspectionReportRepository,
            true,
            WindowType.MAP,
            true,
            orientationOnCreate = savedMapOrientation,
            liveStreamingManager = liveStreamingManager,
        )
    }
}
