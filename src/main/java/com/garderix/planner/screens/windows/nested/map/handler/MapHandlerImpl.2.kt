package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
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
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.OpenLocationRequest
import com.garderix.planner.screens.windows.nested.map.RotateToAzimuthRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.json.Json

class MapHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val json: Json,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val networkManager: NetworkManager,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val bindingsManager: CustomBindingsManager,
    private val droneProfileManager: DroneProfileManager,
    private val droneLocationManager: DroneLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val permissionManager: AndroidPermissionManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val findingsManager: InspectionFindingsManager,
    private val standardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val mapSettings: MapSettings,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val windowsState: VolatileMutableLiveData<WindowsState>,
    private val savedMapLocation: StateFlowable<SavedMapOrientation>,
    private val targetAsset: Set<SelectedArea>,
    private val onWindowRequested: (WindowType) -> Unit
) : RootHandler(eventBus), MapHandler {

    // Kotlin runs property initializers top to bottom, before the init block, so initMapMode()
    // runs while every field declared below it is still unset. Any initializer or create* call
    // that reads another field needs that field declared above it.
    private val mapMode: VolatileMutableLiveData<MapMode> = initMapMode()
    // Site and non-site overlays are held separately and both start EMPTY, so observers get a
    // value to draw before the first real overlay arrives.
    private val siteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)
    private val nonSiteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    // These have no initial value, so their observers get nothing until the first set.
    // progressVisible and the dialog flags below start at false, so their observers get that at
    // once.
    private val choosingMapTypeOn = MutableLiveData<Boolean>()
    private val watermarkVisible = MutableLiveData<Boolean>()
    private val mapToolsVisible = MutableLiveData<Boolean>()
    private val editToolsVisible = MutableLiveData<Boolean>()
    private val progressVisible = MutableLiveData(false)

    private val locationToOpen = MutableLiveData<OpenLocationRequest>()
    private val azimuthToRotateTo = MutableLiveData<RotateToAzimuthRequest>()
    // Null here means there is no direction point.
    private val directionPoint = VolatileMutableLiveData<Point2d?>(null)
    private val isUpdateHomePositionDialogVisible = MutableLiveData(false)
    private val isDroneLandingDialogVisible = MutableLiveData(false)
    private val isDroneLiftoffDialogVisible = MutableLiveData(false)

    private val isRecordFromDroneDialogVisible = MutableLiveData<Boolean>()

    // No initial orientation, so subscribers wait until the first bounds are pushed.
    private val mapBounds = StateFlowable<MapOrientation?>()
    private val positionToShow = MutableLiveData<Point3d>()

    private val searchAreaDialogList: VolatileMutableLiveData<SearchAreasDialogState?> = initSearchAreaDialogState()

    private val assetNoteDialogState: VolatileMutableLiveData<AssetNoteDialogState> = initAssetNoteDialogState()
    private val clearStateDialogState: VolatileMutableLiveData<ClearStateDialogState> = initClearStateDialogState()
    private val filterStateDialogState: VolatileMutableLiveData<FilterStateDialogState> = initFilterStateDialogState()

    private val showInspectedButtonState: VolatileMutableLiveData<ShowInspectedButtonState> = initShowInspectedButtonState()

    private val isShowInspectedToolVisible = MutableLiveData<Boolean>()
    private val areFilterAndDeleteToolsVisible = MutableLiveData<Boolean>()
    // Derived state, declared after the two tool-visibility fields it sits next to, in keeping
    // with the top-to-bottom initialization order.
    private val shouldStateButtonsBeVisible: LiveData<Boolean> = initShouldStateButtonsBeVisible()

    // The handlers are built after all the state holders above, so their factories can reach that
    // state. Reordering them above it would hand them fields that are not yet initialized.
    private val mapDefaultsHandler = createMapDefaultsHandler()
    private val polygonHandler = createPolygonHandler()
    private val circleHandler = createCircleHandler()
    private val lineHandler = createLineHandler()
    private val poiHandler = createPoiHandler()
    private val cellTowerHandler = createCellTowerHandler()
    private val electricHandler = createElectricHandler()
    private val simpleAssetHandler = createSimpleAssetsHandler()
    private val osmHandler = createOsmHandler()
    private val missionHandler = createMissionHandler()
    private val navigationHandler = createNavigationHandler()
    private val nonSiteHandler = createNonSiteHandler()
    private val multiAreaClickHandler = createMultiAreaClickHandler()

    // A private monitor object, so no outside code can synchronize on it and contend for the same
    // lock.
    private val noSiteStateLock = Any()

    // Groups the electric and simple asset handlers. Both are created above, so they exist before
    // this composite is built.
    private val assetHandlers = CompositeAssetHandlers(
        electricHandler,
        simpleAssetHandler,
    )

    // Starts as Idle until a mission execution state is observed.
    private var currentMissionExecutionState: MissionExecutionState = MissionExecutionState.Idle

    init {
        // Seeded with an empty list, so a BehaviorSubject subscriber gets an empty list at once
        // rather than waiting for the first report.
        combinedInspectionReports = BehaviorSubject.createDefault(emptyList())
        // Registers every handler before any observer below is started, so events that arrive once
        // observation begins find their handlers in place.
        setHandlers(
            polygonHandler,
            circleHandler,
            lineHandler,
            poiHandler,
            cellTowerHandler,
            electricHandler,
            simpleAssetHandler,
            osmHandler,
            missionHandler,
            navigationHandler,
            nonSiteHandler,
            mapDefaultsHandler,
            multiAreaClickHandler,
        )
        // Bounds are reset to null and pending bounds events are cleared before observation
        // starts, so no stale bounds reach the new observers.
        mapDefaultsHandler.updateGeoBounds(null)
        clearBoundsUpdatedEvents()
        startObservingMissionApiFlow()
        setupDefaultUiComponents()
        updateToolsVisibility()
        startObservingStateChanges()
        startObservingMapWindowModeChanges()
        startObservingLocationSearchResults()
        startObservingDeviceLocation()
        startObservingOpenLocationEvents()
        startObservingDirectAtPoiAction()
        startObservingLoadedMetadataFlow()
        startObservingInspectedAssetIdFlow()
        // Editing permission and location or drone zoom are settled only after the state observers
        // are running.
        updateSwitchingToEditingAllowed()
        setLocationEnabledIfNeeded()
        zoomOnDroneIfNeeded()
        startObservingMapModeChanges()
        startObservingMeasurementSystem()
        listenInspectionReports()
        // Runs last, once handlers, UI defaults and every observer are in place, so the selection
        // of the target asset goes through the fully wired pipeline.
        setupForAsset(targetAsset)
    }

    // Returns the backing StateFlowable itself, so every caller shares one stream of orientations.
    override fun getMapOrientation(): FlowableWrapper<MapOrientation?> {
        return mapBounds
    }

    override fun isMapToolsLayoutVisible(): LiveData<Boolean> {
        return mapToolsVisible
    }

    override fun shouldStateButtonsBeVisible(): LiveData<Boolean> {
        return shouldStateButtonsBeVisible
    }

    override fun isEditToolbarVisible(): LiveData<Boolean> {
        return editToolsVisible
    }

    override fun isRecordFromDroneDialogVisible(): LiveData<Boolean> {
        return isRecordFromDroneDialogVisible
    }

    override fun isProgressVisible(): LiveData<Boolean> {
        return progressVisible
    }

    // Exposed through asLiveData(), so callers receive a LiveData view of the overlay state
    // instead of the VolatileMutableLiveData that holds it.
    override fun getSiteOverlayState(): LiveData<MapOverlayState> = siteOverlayState.asLiveData()

    override fun getNonSiteMapOverlayState(): LiveData<MapOverlayState> = nonSiteOverlayState.asLiveData()
}
