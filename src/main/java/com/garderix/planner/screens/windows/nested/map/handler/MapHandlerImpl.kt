package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.WindowMode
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
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * Map screen handler. Apart from mapSettings (defaults to a fresh MapSettings) and targetAsset
 * (defaults to an empty set), every dependency must be supplied by the caller.
 */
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
    private val mapSettings: MapSettings = MapSettings(),
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val windowsState: VolatileMutableLiveData<WindowsState>,

    private val savedMapLocation: StateFlowable<SavedMapOrientation>,
    private val targetAsset: Set<SelectedArea> = setOf(),

    private val onWindowRequested: (WindowType) -> Unit
) : RootHandler(), MapHandler {

    companion object {
        /**
         * Declared as a Long so it can be passed straight to APIs that take a Long duration, with
         * no conversion.
         */
        private const val REPORT_SYNC_DELAY_SEC = 2L
        private const val SHOW_TARGET = false
        /**
         * Generated once, when the companion object is first initialised, so every instance in the
         * same process shares the same value. A new value appears after each process restart, so
         * it must not be stored and expected to match later.
         */
        private val RECORDING_ANCHOR_MARKER_ID = UUID.randomUUID().toString()
        /**
         * Same rule as the marker id: stable for the process lifetime, shared across instances,
         * and not stable across restarts.
         */
        private val RECORDING_MISSION_GUID = UUID.randomUUID().toString()
    }

    // The lateinit properties below have no value at construction. Reading any of them before it
    // is assigned throws UninitializedPropertyAccessException, so they must be set before the
    // handler is used.
    private lateinit var mapMode: VolatileMutableLiveData<MapMode>

    private lateinit var siteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private lateinit var nonSiteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private lateinit var choosingMapTypeOn: MutableLiveData<Boolean>
    private lateinit var watermarkVisible: MutableLiveData<Boolean>
    private lateinit var mapToolsVisible: MutableLiveData<Boolean>
    private lateinit var editToolsVisible: MutableLiveData<Boolean>
    private lateinit var progressVisible: MutableLiveData<Boolean>
    private lateinit var locationToOpen: MutableLiveData<OpenLocationRequest>
    private lateinit var azimuthToRotateTo: MutableLiveData<RotateToAzimuthRequest>
    private lateinit var directionPoint: VolatileMutableLiveData<Point2d>
    private lateinit var isUpdateHomePositionDialogVisible: MutableLiveData<Boolean>
    private lateinit var isDroneLandingDialogVisible: MutableLiveData<Boolean>
    private lateinit var isDroneLiftoffDialogVisible: MutableLiveData<Boolean>
    private lateinit var isRecordFromDroneDialogVisible: MutableLiveData<Boolean>
    private lateinit var mapBounds: StateFlowable<MapOrientation>
    private lateinit var positionToShow: MutableLiveData<Point3d>
    // Null means no disposable is currently held. Anything that replaces it should handle the old
    // one first.
    private var updateSearchAreasDisposable: Disposable? = null
    private lateinit var searchAreaDialogList: VolatileMutableLiveData<SearchAreasDialogState>
    // The payload type is nullable, so observers must accept null as a valid value as well as a
    // dialog state.
    private lateinit var assetNoteDialogState: VolatileMutableLiveData<AssetNoteDialogState?>
    private var waitingForLocationSearchResult = false
    private lateinit var clearStateDialogState: VolatileMutableLiveData<MapHandler.ClearStateDialogState>
    // Stays null until a filter state is first recorded.
    private var previousFilterState : MapHandler.FilterStateDialogState? = null
    private lateinit var filterStateDialogState: VolatileMutableLiveData<MapHandler.FilterStateDialogState>
    private lateinit var showInspectedButtonState: VolatileMutableLiveData<MapHandler.ShowInspectedButtonState>
    private lateinit var isShowInspectedToolVisible: MutableLiveData<Boolean>
    private lateinit var areFilterAndDeleteToolsVisible: MutableLiveData<Boolean>
    // Held as read-only LiveData, so this reference cannot set values on it, unlike the
    // MutableLiveData fields around it.
    private lateinit var shouldStateButtonsBeVisible: LiveData<Boolean>
    // Null here is a separate state from an empty set, so checks must not treat the two as the
    // same.
    private var areasWhiteList: AreasGuidSet? = null

    // Null until a window mode is first recorded, so any comparison must allow for that starting
    // value.
    private var currentMapWindowMode : WindowMode? = null
    // Starts false, so updates after a resize are not skipped until something sets this flag.
    private var ignoreUpdateMapAfterResize = false

    private lateinit var mapDefaultsHandler: MapDefaultsHandlerImpl
    private lateinit var polygonHandler: PolygonHandlerImpl
    private lateinit var circleHandler: CircleHandlerImpl
    private lateinit var lineHandler: LineHandlerImpl
    private lateinit var poiHandler: PoiHandlerImpl
    private lateinit var cellTowerHandler: CellTowerHandlerImpl
    private lateinit var electricHandler: ElectricTransmissionLinesHandlerImpl
    private lateinit var simpleAssetHandler: SimpleAssetHandlerImpl
    private lateinit var osmHandler: OsmHandlerImpl
    private lateinit var missionHandler: MissionHandlerImpl
    private lateinit var navigationHandler: MapNavigationHandlerImpl
    private lateinit var nonSiteHandler: NonSiteHandlerImpl
    private lateinit var multiAreaClickHandler: MultiAreaClickHandlerImpl
    // Typed as Any so that any object can be assigned. Like the other lateinit fields, it must be
    // set before first access.
    private lateinit var noSiteStateLock: Any

    private lateinit var assetHandlers: CompositeAssetHandlers

    // A BehaviorSubject replays its latest list to each new subscriber, so late observers still
    // receive the current reports without waiting for the next emission.
    private lateinit var combinedInspectionReports: BehaviorSubject<List<CombinedInspectionReport>>


    // Null until the first execution state is stored.
    private var currentMissionExecutionState: MissionExecutionState? = null
}
