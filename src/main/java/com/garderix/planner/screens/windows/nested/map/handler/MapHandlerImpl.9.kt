package com.garderix.planner.screens.windows.nested.map.handler

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.WindowType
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
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.OpenLocationRequest
import com.garderix.planner.screens.windows.nested.map.RotateToAzimuthRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.PointWithOrientation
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
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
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
    private val towerInspectionRepository: TowerInspectionRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    override val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val savedMapLocation: StateFlowable<SavedMapOrientation>,
    private val onWindowRequested: (WindowType) -> Unit,
) : MapHandler, RootHandler() {
    // The map starts in mission view.
    override val mapMode = VolatileMutableLiveData<MapMode>(MapMode.MissionView(false))
    // Site overlay is shared with the electric and simple-asset handlers. The non-site overlay
    // below is fed only through the non-site handler.
    private val siteOverlayState = VolatileMutableLiveData<MapOverlayState>(MapOverlayState.EMPTY)
    private val nonSiteOverlayState = VolatileMutableLiveData<MapOverlayState>(MapOverlayState.EMPTY)
    override val locationToOpen = MutableLiveData<OpenLocationRequest?>()
    override val azimuthToRotateTo = MutableLiveData<RotateToAzimuthRequest?>()
    override val directionPoint = VolatileMutableLiveData<Point2d>(null)
    // The three dialog flags start hidden and are only posted true here. Hiding them is left to
    // whatever observes them.
    override val isUpdateHomePositionDialogVisible = MutableLiveData(false)
    override val isDroneLandingDialogVisible = MutableLiveData(false)
    override val isDroneLiftoffDialogVisible = MutableLiveData(false)

    override val filterStateDialogState = VolatileMutableLiveData(MapHandler.FilterStateDialogState.DEFAULT)

    // Declared before the navigation handler because that handler's area-fetch callback calls into
    // this one; property initializers run in declaration order, so this one is always assigned
    // before the navigation handler is built.
    private val mapDefaultsHandler = createMapDefaultsHandler()
    private val navigationHandler = createNavigationHandler()

    // Created with no initial item, so the getCombinedInspectionReports callbacks handed to the
    // asset handlers return null until the first list is emitted.
    override val combinedInspectionReports: BehaviorSubject<List<CombinedInspectionReport>> = BehaviorSubject.create()

    private var areasWhiteList: AreasGuidSet? = null

    // Callbacks are wrapped in lambdas, so clicks and window requests are routed back through this
    // class at call time. isMainMap is true for this instance.
    private fun createElectricHandler() =
        ElectricTransmissionLinesHandlerImpl(
            eventBus,
            json,
            missionManager,
            licenceManager,
            bindingsManager,
            droneStateObserver,
            guidanceManager,
            globalSettingsRepository,
            guidanceRepository,
            inspectionRepository,
            menuState,
            siteOverlayState,
            droneProfileManager,
            userDataRepository,
            coreApi,
            stateManager,
            findingsManager,
            standardsManager,
            syncManager,
            imageManager,
            pluginService,
            stringProvider,
            appSetupManager,
            userDataManager,
            taskOrderManager,
            navigationManager,
            assetMetadataManager,
            towerInspectionRepository,
            inspectionReportRepository,
            directionPoint = directionPoint,
            mapMode = mapMode,
            savedMapLocation = savedMapLocation,
            onMapClick = { onMapClick(it) },
            showWindowRequest = { onWindowRequested(it) },
            isMainMap = true,
            getCombinedInspectionReports = { combinedInspectionReports.value },
            permissionManager = permissionManager
        )

    private fun createSimpleAssetsHandler(): SimpleAssetHandlerImpl {
        return SimpleAssetHandlerImpl(
            eventBus,
            json,
            imageManager,
            pluginService,
            missionManager,
            licenceManager,
            navigationManager,
            bindingsManager,
            droneStateObserver,
            guidanceManager,
            globalSettingsRepository,
            guidanceRepository,
            inspectionRepository,
            savedMapLocation,
            menuState,
            siteOverlayState,
            droneProfileManager,
            userDataRepository,
            coreApi,
            stateManager,
            stringProvider,
            appSetupManager,
            userDataManager,
            taskOrderManager,
            assetMetadataManager,
            findingsManager,
            standardsManager,
            syncManager,
            towerInspectionRepository,
            inspectionReportRepository,
            mapMode = mapMode,
            directionPoint = directionPoint,
            onMapClick = { onMapClick(it) },
            showWindowRequest = { onWindowRequested(it) },
            getCombinedInspectionReports = { combinedInspectionReports.value },
            permissionManager = permissionManager
        )
    }

    // All providers are lambdas read on each call, so they see the current whitelist, filters and
    // mode rather than values captured at construction. Missing filters fall back to an empty
    // MapAreasFilters, and a null mode counts as not editing.
    private fun createNavigationHandler() =
        MapNavigationHandlerImpl(
            coreApi,
            eventBus,
            stateManager,
            userDataRepository,
            droneLocationManager,
            deviceLocationManager,
            assetMetadataManager,
            areasWhiteListProvider = { areasWhiteList },
            filtersProvider = { filterStateDialogState.value?.filters ?: MapAreasFilters() },
            isUserEditingArea = { mapMode.value?.isEditingOn ?: false },
            rotateToAzimuthCallback = { azimuthToRotateTo.postValue(RotateToAzimuthRequest(it)) },
            fetchAreasInLatLonBounds = { mapDefaultsHandler.updateGeoBounds(it.bounds) },
            zoomToLocationRequest = { location, zoom ->
                locationToOpen.postValue(OpenLocationRequest(location, zoom))
            }
        )

    // Shows device, drone and home locations plus flight trajectories. The handler writes its
    // results through postNewState into nonSiteOverlayState, and a null current state reads as
    // EMPTY.
    private fun createNonSiteHandler() =
        NonSiteHandlerImpl(
            eventBus,
            mutableSetOf(
                NonSiteHandler.Components.DEVICE_LOCATION,
                NonSiteHandler.Components.DRONE_LOCATION,
                NonSiteHandler.Components.HOME_LOCATION,
                NonSiteHandler.Components.FLIGHT_TRAJECTORIES
            ),
            coreApi,
            deviceLocationManager,
            droneLocationManager,
            droneProfileManager,
            flightManager,
            postNewState = { newState -> postNewNonSiteOverlayState(newState) },
            getNonSiteOverlayState = { nonSiteOverlayState.value ?: MapOverlayState.EMPTY },
            onUpdateHomePositionClick = { isUpdateHomePositionDialogVisible.postValue(true) },
            findAssetOnTheMapUseCase = null,
        )

    // Without a connected aircraft the click does nothing. A null isFlying counts as not flying,
    // so the liftoff dialog opens instead of the landing one.
    private fun onDroneClick() {
        val aircraftApi = coreApi.connectedAircraftApi ?: return
        if (aircraftApi.dataApi.isFlying.value == true)
            isDroneLandingDialogVisible.postValue(true)
        else
            isDroneLiftoffDialogVisible.postValue(true)
    }

    private fun createMultiAreaClickHandler() = MultiAreaClickHandlerImpl(
        eventBus = eventBus,
        stateManager = stateManager,
        coreApi = coreApi,
        mapMode = mapMode,
        onMapClick = { onMapClick(it) }
    )

    private fun createMapDefaultsHandler(): MapDefaultsHandlerImpl {
        return MapDefaultsHandlerImpl(
            eventBus,
            coreApi,
            mapsProvider,
            userDataRepository,
            deviceLocationManager,
            appSetupManager
        )
    }

    // With no connected mission API the state defaults to Idle, so no recenter happens. Any other
    // execution state recenters on the drone.
    private fun zoomOnDroneIfNeeded() {
        val missionExecutionState =
            coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState ?: MissionExecutionState.Idle
        if (missionExecutionState !is MissionExecutionState.Idle) { //@todo check if this is correct
            // Built on the main looper, so the recenter runs on the main thread even when this is
            // called from another thread. The delay is 500 ms.
            val mainLooperHandler = Handler(Looper.getMainLooper())
            // recenters on the drone after a short delay, posted to the main thread
            mainLooperHandler.postDelayed({ navigationHandler.onRecenterDroneClick() }, 500)
        }
    }

    // Every marker built here shares the same constant id. Height is dropped and only the 2D point
    // is kept. Yaw is passed as degrees clockwise from north, narrowed to Float.
    private fun createRecordingAnchorMarker(position: PointWithOrientation): MapMarker {
        return MapMarker(
            data = MarkerData(
                id = RECORDING_ANCHOR_MARKER_ID,
                position = position.point3d.point2d,
                markerType = MarkerType.RecordingAnchor,
                rotation = position.yaw.clockwiseFromNorthDegrees.toFloat(),
            )
        )
    }

    // Each new map mode runs its own set of side effects. Modes not listed in the second `when`
    // leave the non-site overlay untouched.
    private fun startObservingMapModeChanges() {
        observeWhileNotCleared(mapMode.asLiveData()) { mapMode ->
            when (mapMode) {
                is MapMode.MultiAreaClick -> {
                    navigationHandler.disableActiveAreaSelection()
                    simpleAssetsHandler.onMultiAreaClickMode(mapMode)
                }

                is MapMode.Editing -> {
                    nonSiteHandler.disableDeviceTracking()

                    // Restrictions are switched on when the site list is enabled or the edit
                    // carries an area id. Only a null areaId with the site list disabled passes
                    // false.
                    this@MapHandlerImpl.updateAreasRestrictions(
                        isSiteListEnabled.value || mapMode.areaId != null
                    )
                }

                is MapMode.ExportSelectionMode -> {
                    nonSiteHandler.disableDeviceTracking()
                    navigationHandler.disableActiveAreaSelection()
                }

                is MapMode.MissionView -> {
                    // The mode's inspection-report flag picks the menu. Every other mission view
                    // resets the menu to DEFAULT.
                    menuState.postValue(if (mapMode.isInspectionReportMode) AreaMenuState.INSPECTION_REPORT_MODE else AreaMenuState.DEFAULT)

                    this@MapHandlerImpl.updateAreasRestrictions()
                }

                is MapMode.NonSite -> {
                    // Device tracking is scheduled here and in Selected mode, and switched off in
                    // Editing and ExportSelectionMode.
                    nonSiteHandler.scheduleLocationTracking()
                    navigationHandler.disableActiveAreaSelection()
                    simpleAssetsHandler.onNonSiteMode(mapMode)
                }

                is MapMode.Archive -> {
                    // Archive mode applies the same menu choice and the default area restrictions
                    // as mission view.
                    menuState.postValue(if (mapMode.isInspectionReportMode) AreaMenuState.INSPECTION_REPORT_MODE else AreaMenuState.DEFAULT)
                    this@MapHandlerImpl.updateAreasRestrictions()
                }

                is MapMode.Selected -> {
                    nonSiteHandler.scheduleLocationTracking()
                }
            }

            // Kept apart from the first `when` so these overlay resets run after the mode-specific
            // handling. Entering mission view drops any loaded or downloading flight trajectories
            // from the non-site overlay and keeps every other part of that state.
            when (mapMode) {
                is MapMode.MissionView -> {
                    // A missing overlay state is treated as EMPTY, so the copy never starts from
                    // null.
                    nonSiteOverlayState.postValue(
                        (nonSiteOverlayState.value ?: MapOverlayState.EMPTY).copy(
                            downloadingTrajectory = null,
                            trajectories = mapOf()
                        )
                    )
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    companion object {
        private val RECORDING_ANCHOR_MARKER_ID = "RecordingAnchor"
    }
}
