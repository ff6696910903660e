/*
 * Coordinates the planner's map window: it turns the current state, area filters, white list and
 * show-inspected toggle into a site overlay, keeps a non-site overlay for recorded and executing
 * missions and the recording anchor, and routes map clicks and toolbar actions to per-shape
 * sub-handlers chosen by the current MapMode. The sub-handlers share this class's
 * siteOverlayState, mapMode, menuState and saved orientation, so a mode posted by any of them
 * reaches processNewMapMode through the mapMode observer. State pushes, metadata loads, inspection
 * reports and window changes funnel into postNewState or processNewMapMode. Field initializers run
 * in declaration order, then the init block starts the observers.
 */
package com.garderix.planner.screens.windows.nested.map.handler






import com.garderix.planner.entities.eventbus.mapmode.MapMode.SimpleAsset.Editing
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected

import com.garderix.planner.screens.windows.nested.map.handler.MapHandler.ClearStateDialogState
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler.FilterStateDialogState
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler.ShowInspectedButtonState

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaWithPoints
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapProvider
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.AreaListItem
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.DirectAtPoi
import com.garderix.planner.entities.eventbus.LocationSearchResult
import com.garderix.planner.entities.eventbus.MapTypeUpdated
import com.garderix.planner.entities.eventbus.OpenLocation
import com.garderix.planner.entities.eventbus.RequestLocationSearch
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.CellTower
import com.garderix.planner.entities.eventbus.navigation.internal.RecordFromFlight
import com.garderix.planner.entities.eventbus.navigation.internal.menu.OfflineMaps
import com.garderix.planner.entities.eventbus.navigation.internal.menu.UpdateHomeLocation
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
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.missionsetup.computeMergedMission
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.OpenLocationRequest
import com.garderix.planner.screens.windows.nested.map.RotateToAzimuthRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AreaListItemUtils
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.utils.toAreasGuidSet
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.json.Json

/**
 * Map screen handler. Apart from mapSettings (defaults to a fresh MapSettings) and targetAsset
 * (defaults to an empty set), every dependency must be supplied by the caller.
 *
 * This class routes map clicks to the handler for the current MapMode. It switches modes from
 * toolbar actions, enabling the matching area filter first. It also drives the search,
 * clear-state, filter and map-type dialogs through LiveData.
 *
 * Facade for the map window: hands out the overlay sub-handlers and owns the dialog, mode and
 * camera LiveData that the map view observes.
 *
 * Central map controller: turns map mode, window mode and search input into overlay states, and
 * delegates per-shape editing to its sub-handlers. Every lateinit field must be assigned before
 * any method here runs, otherwise the access throws UninitializedPropertyAccessException.
 *
 * Factories that create the map overlay handlers, and helpers that select an area
 * list item for editing and center the map on it.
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
) : RootHandler(eventBus), MapHandler {

    // Single holder of the map mode, handed to every sub-handler; it starts as MapViewing whose
    // switching-to-editing flag equals mapSettings.withEditing. This class changes it only through
    // postMapMode, so the event bus receives the same mode as the LiveData, and
    // startObservingMapModeChanges turns every value into a rebuilt site overlay.
    private val mapMode: VolatileMutableLiveData<MapMode> = initMapMode()

    // Overlay for the site's own content (areas, assets, missions), shared as mapOverlayState with
    // the sub-handlers, so this class and they read and write the same holder; it stays EMPTY
    // until startObservingStateChanges posts the first built state in init.
    private val siteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    // Overlay for content outside the site: the non-site handler writes device, drone and home
    // locations and flight trajectories through postNewNonSiteOverlayState, and this class adds
    // the executing mission, recorded waypoints, the recorded line and the recording anchor on top
    // of its current value.
    private val nonSiteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    // Whether the map type chooser is open; it has no value until setupDefaultUiComponents posts
    // false, and onMapTypeClick treats a missing value as closed. Every new map mode and
    // onCloseMapChooserClick close it again.
    private val choosingMapTypeOn = MutableLiveData<Boolean>()

    // Posted only through setWatermarkVisibility, so it is true only when
    // mapSettings.withWatermark is set and the window is not minimized.
    private val watermarkVisible = MutableLiveData<Boolean>()

    // Shown at setup and when the map window is maximized, hidden when it is minimized; a
    // collapsed window leaves it as it was.
    private val mapToolsVisible = MutableLiveData<Boolean>()

    // Mirrors switchingToEditingAllowed() of the current map mode through updateToolsVisibility,
    // and is true while the mode has no value.
    private val editToolsVisible = MutableLiveData<Boolean>()

    private val progressVisible = MutableLiveData(false)

    private val locationToOpen = MutableLiveData<OpenLocationRequest>()

    private val azimuthToRotateTo = MutableLiveData<RotateToAzimuthRequest>()

    // Shared with the electric and simple asset handlers, which receive it at construction; this
    // class only exposes it, starting at null.
    private val directionPoint = VolatileMutableLiveData<Point2d?>(null)

    // Opened by a click on the home position marker of the non-site overlay and closed by either
    // the dismiss or the proceed action.
    private val isUpdateHomePositionDialogVisible = MutableLiveData(false)

    // Opened by a long press on the drone while the aircraft reports it is flying; proceeding
    // starts automatic landing.
    private val isDroneLandingDialogVisible = MutableLiveData(false)

    // Opened by a long press on the drone while the aircraft is not reported flying, including
    // when isFlying has no value; proceeding starts automatic take-off.
    private val isDroneLiftoffDialogVisible = MutableLiveData(false)

    // Has no value until a recording is requested without a drone position, which sets it true;
    // dismissing sets it false.
    private val isRecordFromDroneDialogVisible = MutableLiveData<Boolean>()

    // Receives every orientation the map view reports, whatever the window's position, unlike
    // savedMapLocation, which only follows the map while it is at front.
    private val mapBounds = StateFlowable<MapOrientation>()

    private val positionToShow = MutableLiveData<Point3d>()

    // Visible carries the typed input, a loading flag and the matched items; NotVisible closes the
    // search list.
    private val searchAreaDialogList: VolatileMutableLiveData<SearchAreasDialogState> = initSearchAreaDialogState()

    private val assetNoteDialogState: VolatileMutableLiveData<AssetNoteDialogState> = initAssetNoteDialogState()

    // In Visible, each per-category flag is null when that category is absent from the state and
    // hidden in the dialog, false when present but unchecked, and true when marked for deletion.
    private val clearStateDialogState: VolatileMutableLiveData<ClearStateDialogState> = initClearStateDialogState()

    // Built from the last saved filters reconciled with the current area state; its filters decide
    // what postNewState draws even while the dialog is hidden, and the navigation handler reads
    // them through mapAreasFiltersProvider.
    private val filterStateDialogState: VolatileMutableLiveData<FilterStateDialogState> = initFilterStateDialogState()

    // ShowAll draws every asset; Hide makes the overlay builds pass HideInspectedAssets with its
    // whiteListAreaId into stateToMapOverlayState.
    private val showInspectedButtonState: VolatileMutableLiveData<ShowInspectedButtonState> = initShowInspectedButtonState()

    // True when at least one composite of the current state has INSPECTED as its latest inspection
    // state, as computed in invalidateInspectionTool.
    private val isShowInspectedToolVisible = MutableLiveData<Boolean>()

    // Tracks whether the current state has any content; updated in init and on every state push.
    private val areFilterAndDeleteToolsVisible = MutableLiveData<Boolean>()

    // Its initializer reads filterStateDialogState and clearStateDialogState, so it must stay
    // declared after both; it is true only while neither dialog is shown.
    private val shouldStateButtonsBeVisible: LiveData<Boolean> = initShouldStateButtonsBeVisible()

    // Created before the overlay handlers because createPolygonHandler, createCircleHandler,
    // createLineHandler and createMissionHandler map its mapType into their themes during
    // construction; declared below them, that read would meet a still-null field and throw.
    private val mapDefaultsHandler = createMapDefaultsHandler()

    // Each handler below is built by its create function during field initialization, so it may
    // only use fields declared above it at construction time; later fields are reached through
    // lambdas read at call time.
    private val polygonHandler = createPolygonHandler()

    private val circleHandler = createCircleHandler()

    private val lineHandler = createLineHandler()

    private val poiHandler = createPoiHandler()

    private val cellTowerHandler = createCellTowerHandler()

    private val electricHandler = createElectricHandler()

    private val simpleAssetHandler = createSimpleAssetsHandler()

    private val osmHandler = createOsmHandler()

    private val missionHandler = createMissionHandler()

    // Its providers read areasWhiteList, the current filters and the mode when called, so later
    // changes reach it without rebuilding the handler.
    private val navigationHandler = createNavigationHandler()

    // Declared after nonSiteOverlayState because its callbacks read and post that overlay.
    private val nonSiteHandler = createNonSiteHandler()

    private val multiAreaClickHandler = createMultiAreaClickHandler()

    // Lock held by updateRecordedWaypoints and updateRecordedLine around reading
    // nonSiteOverlayState and posting the state built from it, so two recording updates do not
    // both start from the same value.
    private val noSiteStateLock = Any()

    // Groups the electric and simple asset handlers; it must follow their declarations because it
    // takes their already created instances.
    private val assetHandlers = CompositeAssetHandlers(
        electricHandler,
        simpleAssetHandler,
    )

    // Last mission execution state reported by the mission API, Idle when none;
    // updateSwitchingToEditingAllowed uses it to force MapViewing and to decide whether editing
    // may be switched on.
    private var currentMissionExecutionState: MissionExecutionState = MissionExecutionState.Idle

    // The running area search; each new input disposes it before starting another, so an older
    // search cannot post its results over a newer one.
    private var updateSearchAreasDisposable: Disposable? = null

    // Set just before RequestLocationSearch is posted; LocationSearchResult events arriving while
    // it is false are ignored, and the first handled result clears it.
    private var waitingForLocationSearchResult = false

    // Snapshot of the filter dialog taken when it opens, restored hidden when the dialog is
    // dismissed, so unconfirmed changes are dropped.
    private var previousFilterState : MapHandler.FilterStateDialogState? = null

    // Guids of the only areas to draw and fit; null draws everything, and setAreasWhiteList turns
    // an empty selection into null.
    private var areasWhiteList: AreasGuidSet? = null

    // Null until the first window state with a MAP mode arrives; applyMapWindowMode acts only when
    // a new mode differs from it.
    private var currentMapWindowMode : WindowMode? = null

    // One-shot flag set when a search result is selected; the next onAfterWindowsStateChange with
    // the map at front clears it instead of moving the camera back to savedMapLocation, so the
    // result's bounds stay framed.
    private var ignoreUpdateMapAfterResize = false

    // Latest combined inspection reports; it is assigned first in init because postNewState and
    // the asset handlers' requestCurrentInspectionReports lambdas read its value, and reading an
    // unassigned lateinit throws.
    private lateinit var combinedInspectionReports: BehaviorSubject<List<CombinedInspectionReport>>

    // A window state without a MAP entry counts as front; each read of this property maps a new
    // LiveData.
    override val isWindowAtFront: LiveData<Boolean>
        get() = windowsState.asLiveData().map {
            val position = it.state[WindowType.MAP]?.position ?: return@map true
            return@map position == WindowPosition.FRONT
        }

    // The calls below depend on their order: bounds are reset and stale BoundsUpdated events
    // drained before any window observer reads the last one, the mission API is processed before
    // the standalone updateSwitchingToEditingAllowed call, and setupForAsset runs last so its
    // white list applies to an overlay that is already built.
    init {
        // Must precede every call below, since startObservingStateChanges and the metadata
        // observers reach postNewState, which reads this subject's value.
        combinedInspectionReports = BehaviorSubject.createDefault(emptyList())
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
        mapDefaultsHandler.updateGeoBounds(null)
        // Draining BoundsUpdated leaves getLastEvent empty for the window observers, so until this
        // map reports a new orientation they fall back to onZoomOutClick instead of framing bounds
        // posted earlier.
        clearBoundsUpdatedEvents()
        startObservingMissionApiFlow()
        setupDefaultUiComponents()
        updateToolsVisibility()
        // Posts the first site overlay from stateManager.lastState, then follows every later state
        // push.
        startObservingStateChanges()
        startObservingMapWindowModeChanges()
        startObservingLocationSearchResults()
        startObservingDeviceLocation()
        startObservingOpenLocationEvents()
        startObservingDirectAtPoiAction()
        startObservingLoadedMetadataFlow()
        startObservingInspectedAssetIdFlow()
        updateSwitchingToEditingAllowed()
        setLocationEnabledIfNeeded()
        zoomOnDroneIfNeeded()
        startObservingMapModeChanges()
        startObservingMeasurementSystem()
        listenInspectionReports()
        // The target asset set becomes the white list, and electric towers or lines among the
        // targets are selected.
        setupForAsset(targetAsset)
    }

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

    override fun getSiteOverlayState(): LiveData<MapOverlayState> = siteOverlayState.asLiveData()

    override fun getNonSiteMapOverlayState(): LiveData<MapOverlayState> = nonSiteOverlayState.asLiveData()

    // After a window layout change: a minimized map zooms out to fit; a front map restores
    // savedMapLocation (center and zoom, then azimuth) unless a search selection just framed its
    // own bounds; any other position fits the last BoundsUpdated without padding, or zooms out
    // when none was posted.
    override fun onAfterWindowsStateChange() {
        updateToolsVisibility()

        val orientation = savedMapLocation.value
        val mapPosition = getMapPosition()

        if (mapPosition.isMinimized) {
            navigationHandler.onZoomOutClick()
            return
        }

        // The saved orientation is written only while the map is at front (onMapLocationUpdated),
        // so restoring it returns the camera to where the user last left it in that position.
        if (mapPosition.isAtFront && orientation != null) {
            if (ignoreUpdateMapAfterResize) {
                ignoreUpdateMapAfterResize = false
                return
            }
            navigationHandler.moveToLocation(orientation.center, orientation.zoomLevel)
            navigationHandler.rotateMap(orientation.azimuth)
            return
        }

        // The elvis branch returns the Unit of onZoomOutClick from this method, so zooming out
        // ends it when no bounds were posted.
        val boundsUpdated = eventBus.getLastEvent(BoundsUpdated::class)
            ?: return navigationHandler.onZoomOutClick()

        mapDefaultsHandler.updateGeoBoundsWithoutPadding(boundsUpdated.geoBounds)
    }

    // Only creation and shape-editing modes consume a click; viewing, selection, Poi.Editing and
    // every other mode drop it, and a missing mode counts as MapViewing. Sub-handlers hand clicks
    // they skip back here through their skipped-click callbacks, so those are routed by the
    // current mode as well.
    override fun onMapClick(position2d: Point2d) {
        when (val currentMode = mapMode.value ?: MapMode.MapViewing()) {
            is MapMode.PolygonEditing -> {
                polygonHandler.handleMapClick(position2d)
            }

            is MapMode.CircleEditing -> {
                circleHandler.handleMapClick(position2d)
            }

            is MapMode.LineEditing -> {
                lineHandler.handleMapClick(position2d)
            }

            is MapMode.Poi.Creating -> {
                poiHandler.handleMapClick(position2d)
            }

            is MapMode.ElectricTower.Creating -> {
                electricHandler.handleMapClick(position2d)
            }

            is MapMode.SimpleAsset.Creating -> {
                simpleAssetHandler.handleMapClick(position2d)
            }

            is MapMode.OsmImport -> {
                osmHandler.handleMapClick(position2d)
            }

            else -> {}
        }
    }

    // Stops following the device location first; when Google search is supported the mode switches
    // to SearchOnMap, otherwise the in-state area search dialog opens directly.
    override fun onSearchClick() {
        navigationHandler.stopFollowingDeviceLocation()
        if (AndroidUtils.isGoogleSearchSupported())
            postMapMode(MapMode.SearchOnMap)
        else
            onSearchAreasInStateClick()
    }

    // The flag is set before the request is posted, so a result delivered right away is not
    // ignored.
    override fun onSearchPlaceWithGoogleClick() {
        waitingForLocationSearchResult = true
        eventBus.postEvent(RequestLocationSearch)
    }

    // Opens the search list empty and not loading; results appear once updateSearchAreasInput
    // runs.
    override fun onSearchAreasInStateClick() {
        searchAreaDialogList.postValue(SearchAreasDialogState.Visible(input = "", isLoading = false, items = emptyList()))
    }

    // Each call disposes the previous search and runs a new one on the io scheduler; it does
    // nothing while the dialog is not Visible. The dialog keeps the input as typed while matching
    // uses the trimmed text, so "  ab " is shown as typed and searched as "ab"; blank input posts
    // an empty list without a loading step.
    override fun updateSearchAreasInput(input: String) {
        updateSearchAreasDisposable?.dispose()
        updateSearchAreasDisposable =
            Completable.create { ce ->
                val visibleList =
                    searchAreaDialogList.value as? SearchAreasDialogState.Visible
                        ?: run {
                            // Completes quietly when the list is closed, so no results reopen it.
                            ce.onComplete()
                            return@create
                        }

                val trimmedInput = input.trim()
                // Only show the loading state when there is something to search for.
                if (!trimmedInput.isBlank()) {
                    searchAreaDialogList.postValue(visibleList.copy(input = input, isLoading = true))
                }
                // Items come from getAreaListItemsByInput, which reads stateManager.lastState on
                // this io thread.
                val resultItems =
                    if (trimmedInput.isBlank())
                        emptyList()
                    else
                        getAreaListItemsByInput(trimmedInput)

                // A disposed emitter means a newer input already replaced this search, so its
                // results are dropped rather than posted over the newer ones.
                if (!ce.isDisposed) {
                    searchAreaDialogList.postValue(
                        visibleList.copy(
                            input = input,
                            isLoading = false,
                            items = resultItems,
                        )
                    )
                }
                ce.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, Throwable::printStackTrace)
    }

    // Closing the search also leaves SearchOnMap by posting MapViewing, which resets the editing
    // handlers and rebuilds the overlay through processNewMapMode.
    override fun onSearchAreasDismissed() {
        searchAreaDialogList.postValue(SearchAreasDialogState.NotVisible)
        postMapMode(MapMode.MapViewing())
    }

    // Toggles the chooser: no value or false opens it, true closes it.
    override fun onMapTypeClick() {
        val current = choosingMapTypeOn.value
        choosingMapTypeOn.postValue(current == null || !current)
    }

    // Every draw action first turns on the filter of the category being drawn, so the new shape is
    // not hidden by the current filters, then posts the creation mode; drawn shapes get a fresh
    // guid as their id. updateFilters keeps every other filter and recomputes the selection state,
    // e.g. showLines false with all others true becomes ALL.
    override fun onDrawLineClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showLines = true)
        )
        postMapMode(MapMode.LineEditing(generateGuid()))
    }

    override fun onDrawPoiClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showPois = true)
        )
        // The POI creation mode carries no id; map clicks in this mode go to
        // poiHandler.handleMapClick.
        postMapMode(MapMode.Poi.Creating)
    }

    override fun onDrawElectricTowerClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showElectricTowers = true)
        )
        // Electric tower creation shows the electric towers filter; clicks in this mode go to
        // electricHandler.
        postMapMode(MapMode.ElectricTower.Creating)
    }

    override fun onDrawElectricPoleClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showElectricPoles = true)
        )
        // Electric poles are created as simple assets of type ASSET_ELECTRIC_POLE, so clicks go to
        // simpleAssetHandler rather than electricHandler.
        postMapMode(MapMode.SimpleAsset.Creating(SimpleAssetType.ASSET_ELECTRIC_POLE))
    }

    override fun onDrawWindTurbineClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showWindTurbines = true)
        )
        // Wind turbines also go through the simple asset creation mode and handler.
        postMapMode(MapMode.SimpleAsset.Creating(SimpleAssetType.ASSET_WIND_TURBINE))
    }

    override fun onDrawPolygonClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showPolygons = true)
        )
        val polygonData = PolygonType.Area.Polygon(standardColorId = 0, interactionState = InteractionState.CREATING)
        postMapMode(MapMode.PolygonEditing(generateGuid(), polygonData))
    }

    // Circles share the polygons filter, so drawing one turns on showPolygons, and clicks go to
    // circleHandler.
    override fun onDrawCircleClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showPolygons = true)
        )
        val circleData = PolygonType.Circle(standardColorId = 0, interactionState = InteractionState.CREATING)
        postMapMode(MapMode.CircleEditing(generateGuid(), circleData))
    }

    // Unlike the draw actions, the updated filters are not posted to filterStateDialogState; they
    // are saved as the last map filters and handed with the recording type to
    // processRecordFromFlight. Ordinals outside 1 to 8 keep the filters unchanged, and ordinals 2
    // and 3 both turn on fences.
    override fun onRecordFromDroneClick(type: RecordFromFlightType) {
        var filterState = filterStateDialogState.requireValue()
        // Branches follow the declaration order of RecordFromFlightType.
        when (type.ordinal) {
            1 -> filterState = updateFilters(filterState, showPolygons = true)
            4 -> filterState = updateFilters(filterState, showLines = true)
            5 -> filterState = updateFilters(filterState, showPois = true)
            2, 3 -> filterState = updateFilters(filterState, showFences = true)
            6 -> filterState = updateFilters(filterState, showElectricTowers = true)
            7 -> filterState = updateFilters(filterState, showElectricPoles = true)
            8 -> filterState = updateFilters(filterState, showWindTurbines = true)
            else -> {}
        }

        userDataRepository.saveLastMapAreasFilters(filterState.filters)
        processRecordFromFlight(type, filterState.filters)
    }

    // Geofences and no-fly zones are both polygon-editing modes that differ only in their
    // PolygonType, and both turn on the fences filter.
    override fun onDrawGeofenceClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showFences = true)
        )
        val geofenceData = PolygonType.Area.GeoFence(InteractionState.CREATING)
        postMapMode(MapMode.PolygonEditing(generateGuid(), geofenceData))
    }

    override fun onDrawNoFlyZoneClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showFences = true)
        )
        val noFlyZoneData = PolygonType.Area.NoFlyZone(InteractionState.CREATING)
        postMapMode(MapMode.PolygonEditing(generateGuid(), noFlyZoneData))
    }

    // Cell towers are created on a separate screen: this navigates with an OpenTower intention
    // carrying no tower instead of changing the map mode or the filters.
    override fun onDrawCellTowerClick() {
        navigationManager.navigate(
            CellTower(
                CellTower.CellTowerIntention.OpenTower(null)
            )
        )
    }

    // OSM import turns on polygons, then map clicks in this mode go to osmHandler.
    override fun onOSMImportClick() {
        filterStateDialogState.postValue(
            updateFilters(filterStateDialogState.requireValue(), showPolygons = true)
        )
        postMapMode(MapMode.OsmImport)
    }

    // Opens the delete dialog only for a non-empty state; an empty area and mission state only
    // shows a message. Non-distribution AreaElectricPole composites fill the deleteElectricTowers
    // slot and distribution ones the deleteElectricPoles slot, matching how
    // onClearStateDialogDeleteConfirmed reads them. A state holding one wind turbine and missions
    // opens the dialog with NONE, null, null, false, null, null, null, null, null, false.
    override fun onClearStateClick() {
        val areaState = stateManager.lastState.areaState
        val missionState = stateManager.lastState.missionState
        if (areaState.isEmpty() && missionState.isEmpty()) {
            sendMessageToShow("State is empty")
            return
        }
        val metadata = assetMetadataManager.loadedMetadata.value ?: emptyMap()
        val hasElectricPoles = areaState.getComposites().any { it is AreaElectricPole && !it.isDistributionTower }
        val hasDistributionTowers = areaState.getComposites().any { it is AreaElectricPole && it.isDistributionTower }
        val hasWindTurbines = areaState.getComposites().any { it is AreaWindTurbine }
        val hasCommunicationTowers = areaState.getComposites().any { it is AreaCommunicationTower }
        // Categories present in the state start unchecked, absent ones are hidden (null).
        clearStateDialogState.postValue(
            MapHandler.ClearStateDialogState.Visible(
                SelectionState.NONE,
                if (hasElectricPoles) false else null,
                if (hasDistributionTowers) false else null,
                if (hasWindTurbines) false else null,
                if (hasCommunicationTowers) false else null,
                if (areaState.areaPolygons.isNotEmpty()) false else null,
                if (areaState.areaLines.isNotEmpty()) false else null,
                if (areaState.getPois().isNotEmpty()) false else null,
                if (areaState.getFences().isNotEmpty()) false else null,
                if (missionState.missions.isNotEmpty()) false else null,
            )
        )
    }

    // Opens the filter dialog with the current filters and remembers them in previousFilterState;
    // with no current value a default visible state is used. Edits made in the dialog only become
    // final through onFilterStateDialogConfirmed.
    override fun onFilterStateClick() {
        previousFilterState = filterStateDialogState.value
            ?: MapHandler.FilterStateDialogState(isVisible = true, filters = MapAreasFilters())

        filterStateDialogState.postValue(
            MapHandler.FilterStateDialogState(
                isVisible = true,
                allSelectedCheckState = previousFilterState!!.allSelectedCheckState,
                filters = previousFilterState!!.filters,
            ))
    }

    override fun onCloseMapChooserClick() {
        choosingMapTypeOn.postValue(false)
    }

    // An unknown guid changes nothing. Otherwise the map type is applied, lines of the current
    // site overlay are re-themed at once with lineHandler.applyTheme, the choice is saved, and
    // MapTypeUpdated is broadcast.
    override fun onMapTypeChosen(typeGuid: String) {
        val mapType = mapsProvider.getMapTypeTypeByGuid(typeGuid) ?: return
        mapDefaultsHandler.updateMapType(mapType)
        postNewSiteOverlayState(lineHandler.applyTheme(mapType.mapTheme, siteOverlayState.requireValue()))

        userDataRepository.saveChosenMapType(typeGuid)
        postGlobalMapTypeUpdatedNotification(mapType)
    }

    override fun getPolygonHandler(): PolygonHandler {
        return polygonHandler
    }

    override fun getCircleHandler(): CircleHandler {
        return circleHandler
    }

    override fun getLineHandler(): LineHandler = lineHandler

    override fun getElectricHandler(): ElectricTransmissionLinesHandler = electricHandler

    override fun getSimpleAssetHandler(): SimpleAssetHandler = simpleAssetHandler

    override fun getPoiHandler(): PoiHandler = poiHandler

    override fun getCellTowerHandler(): CellTowerHandler = cellTowerHandler

    override fun getOsmHandler(): OsmHandler = osmHandler

    override fun getMapMissionOverlayHandler(): MissionHandler = missionHandler

    override fun getNavigationHandler(): NavigationHandler = navigationHandler

    override fun getMapMode(): LiveData<MapMode> = mapMode.asLiveData()

    override fun getCurrentMapMode(): MapMode = mapMode.requireValue()

    override fun isWatermarkVisible(): LiveData<Boolean> = watermarkVisible

    override fun isChoosingMapTypeOn(): LiveData<Boolean> = choosingMapTypeOn

    override fun getCurrentMapType(): LiveData<MapType> = mapDefaultsHandler.mapType

    // True in the three creation modes that place a single marker by a map click: simple asset,
    // electric tower and POI.
    override fun isMapTargetVisible(): LiveData<Boolean> = mapMode.asLiveData().map {
        it is MapMode.SimpleAsset.Creating || it is MapMode.ElectricTower.Creating || it is MapMode.Poi.Creating
    }

    override fun getClearDialogState(): LiveData<MapHandler.ClearStateDialogState> = clearStateDialogState.asLiveData()

    override fun getFilterDialogState(): LiveData<MapHandler.FilterStateDialogState> = filterStateDialogState.asLiveData()

    override fun getShowInspectedButtonState(): LiveData<MapHandler.ShowInspectedButtonState> = showInspectedButtonState.asLiveData()

    override fun areFilterAndDeleteToolsVisible(): LiveData<Boolean> = areFilterAndDeleteToolsVisible

    override fun isShowInspectedToolVisible(): LiveData<Boolean> = isShowInspectedToolVisible

    override fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState> {
        return multiAreaClickHandler.multiAreaDialogState
    }

    // Reposts the dialog as Visible with the flags exactly as given; nothing is deleted until
    // onClearStateDialogDeleteConfirmed.
    override fun onClearStateDialogChanged(
            allSelectedCheckState: SelectionState,
            deleteElectricTowers: Boolean?,
            deleteElectricPoles: Boolean?,
            deleteWindTurbines: Boolean?,
            deleteCellTowers: Boolean?,
            deletePolygons: Boolean?,
            deleteLines: Boolean?,
            deletePois: Boolean?,
            deleteFences: Boolean?,
            deleteMissions: Boolean?,
    ) {
        clearStateDialogState.postValue(
                MapHandler.ClearStateDialogState.Visible(
                        allSelectedCheckState,
                        deleteElectricTowers,
                        deleteElectricPoles,
                        deleteWindTurbines,
                        deleteCellTowers,
                        deletePolygons,
                        deleteLines,
                        deletePois,
                        deleteFences,
                        deleteMissions,
                )
        )
    }

    // Keeps the dialog visible with the edited filters; the overlay is not rebuilt here, so the
    // edits show only when a rebuild reads them, as onFilterStateDialogConfirmed does.
    override fun onFilterStateDialogChanged(
            allSelectedCheckState: SelectionState,
            showElectricTowers: Boolean?,
            showElectricPoles: Boolean?,
            showWindTurbines: Boolean?,
            showCellTowers: Boolean?,
            showPolygons: Boolean?,
            showLines: Boolean?,
            showPois: Boolean?,
            showFences: Boolean?
    ) {
        filterStateDialogState.postValue(MapHandler.FilterStateDialogState(
                true,
                allSelectedCheckState,
                MapAreasFilters(
                        showElectricTowers = showElectricTowers,
                        showElectricPoles = showElectricPoles,
                        showWindTurbines = showWindTurbines,
                        showCellTowers = showCellTowers,
                        showPolygons = showPolygons,
                        showLines = showLines,
                        showPois = showPois,
                        showFences = showFences
                )
        ))
    }

    // Posting MapViewing also resets every editing handler in processNewMapMode.
    override fun onExitEditingClick() {
        postMapMode(MapMode.MapViewing())
    }

    // Does nothing unless the dialog is Visible. Deletions are chained on a value starting from
    // lastState and pushed once, so the state manager sees a single change.
    override fun onClearStateDialogDeleteConfirmed() {
        val currentValue = clearStateDialogState.value
        if (currentValue is MapHandler.ClearStateDialogState.Visible) {
            val state = stateManager.lastState
            var newState = state
            // The loop walks the composites of the original state while newState collects the
            // deletions, so removing one does not change the list being iterated.
            for (item in state.areaState.getComposites()) {
                val guidToDelete = item.guid
                // Example: deleteElectricTowers true and deleteElectricPoles null removes
                // non-distribution poles and every AreaElectricLine but keeps distribution poles;
                // composites of other kinds are never removed here.
                val deleteMe = when (item) {
                    // Distribution towers are deleted together with poles, the rest together with towers
                    is AreaElectricPole -> {
                        (currentValue.deleteElectricTowers == true && !item.isDistributionTower) ||
                                (currentValue.deleteElectricPoles == true && item.isDistributionTower)
                    }

                    is AreaElectricLine -> currentValue.deleteElectricTowers == true
                    is AreaCommunicationTower -> currentValue.deleteCellTowers == true
                    is AreaWindTurbine -> currentValue.deleteWindTurbines == true
                    else -> false
                }
                if (deleteMe) {
                    newState = newState.replaceAreaState(newState.areaState.deleteComposite(guidToDelete))
                }
            }
            // Polygons, lines, POIs and fences are cleared as whole categories rather than item by
            // item.
            if (currentValue.deletePolygons == true) {
                newState = newState.replaceAreaState(newState.areaState.clearPolygons())
            }
            if (currentValue.deleteLines == true) {
                newState = newState.replaceAreaState(newState.areaState.clearLines())
            }
            if (currentValue.deletePois == true) {
                newState = newState.replaceAreaState(newState.areaState.clearPois())
            }
            if (currentValue.deleteFences == true) {
                newState = newState.replaceAreaState(newState.areaState.clearFences())
            }
            if (currentValue.deleteMissions == true) {
                // Missions are removed by replacing the mission state with one built from an empty
                // list.
                newState = newState.replaceMissionState(MissionStateImpl.createFromData(emptyList()))
            }
            // Once nothing is left, the site id and name are cleared too, so the empty state no
            // longer belongs to a site.
            if (newState.isEmpty()) {
                newState = newState.replaceSiteIdAndName(null)
            }
            // The NotDisplayed origin makes startObservingStateChanges rebuild the overlay from
            // the new state, since only Edit.Displayed pushes are skipped there.
            stateManager.pushState(newState, StateChangeDescriptor("State items deleted", StateChangeOrigin.Edit.NotDisplayed))
            clearStateDialogState.postValue(MapHandler.ClearStateDialogState.NotVisible)
        }
    }

    // Only a visible dialog is restored: the snapshot from onFilterStateClick comes back hidden,
    // dropping any unconfirmed edits; with no snapshot, default filters are posted hidden.
    override fun onFilterStateDialogDismissed() {
        val currentFilterDialogState = filterStateDialogState.value
        if (currentFilterDialogState != null) {
            if (currentFilterDialogState.isVisible) {
                filterStateDialogState.postValue((previousFilterState ?: MapHandler.FilterStateDialogState(isVisible = false, filters = MapAreasFilters())).copy(isVisible = false))
            }
        }
    }

    // Rebuilds the overlay with the dialog's edited filters, hides the dialog keeping those
    // filters, saves them as the last filters and zooms out to fit what is now shown. postNewState
    // is called without an origin, so it does not reconcile the filters with the area state.
    override fun onFilterStateDialogConfirmed() {
        val state = stateManager.lastState
        postNewState(state)

        val currentFilterDialogState = filterStateDialogState.value
        val newState = currentFilterDialogState?.copy(isVisible = false) ?: MapHandler.FilterStateDialogState(isVisible = false, filters = MapAreasFilters())

        filterStateDialogState.postValue(newState)

        userDataRepository.saveLastMapAreasFilters(newState.filters)
        navigationHandler.onZoomOutClick()
    }

    override fun onRecordFromDroneDialogDismissed() {
        isRecordFromDroneDialogVisible.postValue(false)
    }

    override fun getCurrentStateGeoBounds(): GeoBounds? {
        return stateManager.lastState.geoBounds
    }

    override fun getGeoBoundsToOpen(): LiveData<OpenBoundsRequest> = mapDefaultsHandler.geoBounds

    override fun getLocationToOpen(): LiveData<OpenLocationRequest> = locationToOpen

    override fun getAzimuthToRotateTo(): LiveData<RotateToAzimuthRequest> = azimuthToRotateTo

    override fun getAssetNoteDialogState(): LiveData<AssetNoteDialogState> = assetNoteDialogState.asLiveData()

    override fun getCurrentMeasurementSystem(): MeasurementSystem = GlobalSettings.measurementSystem

    // Only MINIMIZED gives the minimized detail level; COLLAPSED, MAXIMIZED and a window mode not
    // yet known give MAXIMIZED.
    override fun getCurrentDetalization(): MapDetalization {
        return if (currentMapWindowMode == WindowMode.MINIMIZED) MapDetalization.MINIMIZED else MapDetalization.MAXIMIZED
    }

    override fun onClearStateDialogDismissed() {
        clearStateDialogState.postValue(MapHandler.ClearStateDialogState.NotVisible)
    }

    override fun getUnits(): Units {
        return userDataRepository.readUnits()
    }

    override fun getDirectionPoint(): LiveData<Point2d?> {
        return directionPoint.asLiveData()
    }

    override fun onMultiAreaClick(overlayComponents: List<OverlayComponent>, position2d: Point2d) {
        multiAreaClickHandler.onMultiAreaClick(overlayComponents, position2d)
    }

    override fun onMultiAreaLongClick(overlayComponents: List<OverlayComponent>) {
        multiAreaClickHandler.onMultiAreaLongClick(overlayComponents)
    }

    override fun onDismissMultiAreaDialog() {
        multiAreaClickHandler.dismissMultiAreaDialog()
    }

    // mapBounds gets every orientation; the saved orientation and the BoundsUpdated event only
    // follow the map while it is at front (a missing MAP entry counts as front), so a background
    // map never overwrites where the front one was left.
    override fun onMapLocationUpdated(mapOrientation: MapOrientation) {
        // Saving map orientation to mapBounds
        mapBounds.onNext(mapOrientation)

        if (getMapPosition() != WindowPosition.FRONT) {
            // window with which we are interacting is not the front one
            return
        }

        savedMapLocation.onNext(SavedMapOrientation(mapOrientation.point2d, mapOrientation.azimuth, mapOrientation.zoomLevel))
        eventBus.postEvent(BoundsUpdated(mapOrientation.visiblePolygonClockwiseFromTopLeft, mapOrientation.bounds))
    }

    override fun isUpdateHomePositionDialogVisible(): LiveData<Boolean> = isUpdateHomePositionDialogVisible

    // The dialog is closed before navigating to the home location page.
    override fun onProceedToUpdateHomeLocationPage() {
        onDismissUpdateHomeLocationDialog()
        navigationManager.navigate(UpdateHomeLocation)
    }

    override fun onDismissUpdateHomeLocationDialog() {
        isUpdateHomePositionDialogVisible.postValue(false)
    }

    override fun isDroneLandingDialogVisible(): LiveData<Boolean> = isDroneLandingDialogVisible

    // Closes the dialog first; with no connected aircraft only a disconnection message is shown.
    // Success and failure of the landing request each show their own message, and the subscription
    // is kept with this handler's disposables.
    override fun onProceedToDroneLanding() {
        onDismissDroneLandingDialog()
        val api = coreApi.connectedAircraftApi
        if (api != null) {
            addDisposable(api.actionApi.startDroneLanding()
                    .subscribe(
                            { sendMessageToShow(AndroidUtils.formatString(R.string.successfully_started_automatic_landing)) },
                            { sendMessageToShow(AndroidUtils.formatString(R.string.failed_to_start_automatic_landing)) })
            )
        } else {
            sendMessageToShow(R.string.aircraft_disconnected)
        }
    }

    override fun onDismissDroneLandingDialog() {
        isDroneLandingDialogVisible.postValue(false)
    }

    override fun isDroneLiftoffDialogVisible(): LiveData<Boolean> = isDroneLiftoffDialogVisible

    // Same flow as landing, for take-off: the dialog closes, then either the request runs or the
    // disconnection message is shown.
    override fun onProceedToDroneLiftoff() {
        onDismissDroneLiftoffDialog()

        coreApi.connectedAircraftApi?.let {
            addDisposable(
                it.actionApi.startDroneTakeOff()
                    .subscribe({
                        sendMessageToShow(AndroidUtils.formatString(R.string.successfully_started_automatic_lift_off))
                    }, {
                        sendMessageToShow(AndroidUtils.formatString(R.string.failed_to_start_automatic_lift_off))
                    })
            )
        } ?: run {
            sendMessageToShow(R.string.aircraft_disconnected)
        }
    }

    override fun onDismissDroneLiftoffDialog() {
        isDroneLiftoffDialogVisible.postValue(false)
    }

    // Editing is allowed for states without ASL, and for ASL states only when WRITE_ASL_SITE is
    // enabled; an ASL state with that feature off is the one case that returns false.
    override fun isStateEditingAllowed(): Boolean {
        return !stateManager.lastState.isWithASL() || appSetupManager.isEnabled(AppFunctionality.WRITE_ASL_SITE)
    }

    // An empty selection is stored as null, which draws everything. The overlay is rebuilt, then
    // the camera fits the white-listed state's bounds; when those bounds are null the camera stays
    // where it is.
    override fun setAreasWhiteList(selection: AreasGuidSet?) {
        areasWhiteList = if (selection != null && !selection.isEmpty()) selection else null
        val lastState = stateManager.lastState
        postNewState(lastState)
        lastState.applyWhiteList(areasWhiteList).geoBounds?.let { mapDefaultsHandler.updateGeoBounds(it) }
    }

    // Leaves an editing mode for plain viewing; non-editing modes are kept.
    override fun removeAreaSelection() {
        val mapState = mapMode.requireValue()
        if (mapState.isEditingOn()) {
            postMapMode(MapMode.MapViewing())
        }
    }

    override fun getCompositeAssetHandlers() = assetHandlers

    override fun isEditMapToolsLayoutVisible(): Boolean = mapSettings.withEditing

    override fun isMapNavigationToolsLayoutVisible(): Boolean = mapSettings.withMapNavigation

    override fun isMapTypeChooserVisible(): Boolean = mapSettings.withMapTypeChooser

    override fun getTargetToShow(): LiveData<Point3d> {
        return positionToShow
    }

    // The recorded waypoints are drawn by the mission handler under the fixed
    // RECORDING_MISSION_GUID, on top of the current non-site overlay.
    override fun updateRecordedWaypoints(waypoints: List<Waypoint>) {
        synchronized(noSiteStateLock) {
            postNewNonSiteOverlayState(
                missionHandler.displayRecordedWaypoints(
                    waypoints = waypoints,
                    state = nonSiteOverlayState.requireValue(),
                    guid = RECORDING_MISSION_GUID,
                )
            )
        }
    }

    // The vertex list becomes a LinkedHashMap so drawing keeps the recorded order;
    // displayRecordedMissionLine then swaps out any previous recorded line, and isValid becomes
    // the line type's visibility flag.
    override fun updateRecordedLine(
        vertices: List<Point2d>,
        isValid: Boolean,
    ) {
        synchronized(noSiteStateLock) {
            // Each vertex is keyed by a fresh random id, keeping the vertex order
            val points = vertices.associateByTo(LinkedHashMap<String, Point2d>()) { UUID.randomUUID().toString() }
            postNewNonSiteOverlayState(displayRecordedMissionLine(points, nonSiteOverlayState.requireValue(), isValid))
        }
    }

    // Uses the fixed RECORDING_ANCHOR_MARKER_ID, so each call updates the one anchor marker with
    // that id instead of adding another.
    override fun showRecordingAnchor(position: PointWithOrientation) {
        postNewNonSiteOverlayState(
            nonSiteOverlayState.requireValue().updateMarkerInState(createRecordingAnchorMarker(position))
        )
    }

    // Removes the anchor marker by the same fixed id.
    override fun hideRecordingAnchor() {
        postNewNonSiteOverlayState(nonSiteOverlayState.requireValue().removeMarker(RECORDING_ANCHOR_MARKER_ID))
    }

    override fun getAvailableMaps(): List<MapProvider> = mapDefaultsHandler.availableMaps

    override fun getSearchAreasDialogState(): LiveData<SearchAreasDialogState> {
        return searchAreaDialogList.asLiveData()
    }

    // Toggles between ShowAll and Hide with its default arguments, then rebuilds the overlay from
    // the last state so inspected assets disappear or return.
    override fun onShowInspectedClicked() {
        val isShowAllActive = showInspectedButtonState.requireValue() is MapHandler.ShowInspectedButtonState.ShowAll
        if (isShowAllActive) showInspectedButtonState.postValue(MapHandler.ShowInspectedButtonState.Hide())
        else showInspectedButtonState.postValue(MapHandler.ShowInspectedButtonState.ShowAll)

        postNewState(stateManager.lastState)
    }

    override fun useFilterTool(): Boolean = appSetupManager.isEnabled(AppFunctionality.USE_FILTER_TOOL)

    override fun useShowInspectedTool(): Boolean = appSetupManager.isEnabled(AppFunctionality.USE_HIDE_INSPECTED_TOOL)

    // Any access result other than Granted is posted as FeatureAccessBlocked and stops here; only
    // granted access opens the offline maps page.
    override fun onOfflineMapClick(mapProvider: MapProvider) {
        val accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AdvancedMapFeatures)
        if (accessResult !is PaidFeatureAccessResult.Granted) {
            eventBus.postEvent(FeatureAccessBlocked(accessResult))
            return
        }
        openOfflineMaps()
    }

    // Synchronized on this handler, like the two overlay posts below, so callers on different
    // threads post one at a time. The same mode goes to the LiveData, which drives
    // processNewMapMode, and to the event bus for other listeners.
    @Synchronized
    private fun postMapMode(mode: MapMode) {
        mapMode.postValue(mode)
        eventBus.postEvent(MapMode::class, mode)
    }

    @Synchronized
    private fun postNewSiteOverlayState(newState: MapOverlayState) {
        siteOverlayState.postValue(newState)
    }

    @Synchronized
    private fun postNewNonSiteOverlayState(newState: MapOverlayState) {
        nonSiteOverlayState.postValue(newState)
    }

    private fun openOfflineMaps() {
        navigationManager.navigate(OfflineMaps)
    }

    // A windows state without a MAP entry counts as FRONT.
    private fun getMapPosition(): WindowPosition {
        return windowsState.requireValue().state[WindowType.MAP]?.position ?: WindowPosition.FRONT
    }

    // Initial UI: watermark as mapSettings allows, chooser closed, map tools shown.
    private fun setupDefaultUiComponents() {
        setWatermarkVisibility(true)
        choosingMapTypeOn.postValue(false)
        mapToolsVisible.postValue(true)
    }

    // Each DirectAtPoi event replaces the POI handler's action with one that forwards to the
    // event's action; a null action makes it a no-op. Errors are swallowed.
    private fun startObservingDirectAtPoiAction() {
        disposables.add(
            eventBus.getEvents(DirectAtPoi::class).subscribe({
                poiHandler.setDirectAtPoiAction { poi -> it.action?.invoke(poi) }
            }, { })
        )
    }

    // The current connection state, Disconnected when none, is processed before subscribing, so a
    // connection that already exists is picked up at once. A flow error resets the MISSION
    // reusable disposables.
    private fun startObservingMissionApiFlow() {
        processApiConnectionState(
            coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected)
        )
        disposables.add(
            coreApi.missionApi.flowable.subscribe({ state: MissionApiConnectionState ->
                processApiConnectionState(
                    state
                )
            }) {
                resetReusableDisposables("MISSION")
            }
        )
    }

    // Every windows state change applies the map's window mode, then frames the last BoundsUpdated
    // without padding, or zooms out when none has been posted since the drain in init.
    private fun startObservingMapWindowModeChanges() {
        observeWhileNotCleared(windowsState.asLiveData()) {
            processNewWindowsState(it.state)

            val boundsUpdatedEvent = eventBus.getLastEvent(BoundsUpdated::class)
            if (boundsUpdatedEvent != null) {
                mapDefaultsHandler.updateGeoBoundsWithoutPadding(boundsUpdatedEvent.geoBounds)
            } else {
                navigationHandler.onZoomOutClick()
            }
        }
    }

    // Nothing happens for a null map or a MAP entry without a mode.
    private fun processNewWindowsState(state: Map<WindowType, WindowState>?) {
        state?.get(WindowType.MAP)?.mode?.let {
            applyMapWindowMode(it)
        }
    }

    // Results requested elsewhere are ignored; a requested one frames its bounds and posts
    // MapViewing.
    private fun startObservingLocationSearchResults() {
        disposables.add(
            eventBus.getEvents(LocationSearchResult::class).subscribe({
                if (waitingForLocationSearchResult) {
                    waitingForLocationSearchResult = false
                    mapDefaultsHandler.updateGeoBounds(it.geoBounds)
                    onExitEditingClick()
                }
            }, { })
        )
    }

    // Rebuilds and posts the site overlay for a state. Filters are reconciled with the state only
    // when mapSettings has no defaultFilters and the call carries an origin or a metadata update:
    // a Load origin first resets the saved filters to defaults, any other origin keeps the user's
    // choices for kinds still present. Example: with showLines false, a state with lines from Load
    // shows lines again, from an edit they stay hidden, and with no lines left the filter becomes
    // null.
    private fun postNewState(
        state: State,
        origin: StateChangeOrigin? = null,
        isMetadataUpdated: Boolean = false,
    ) {
        if (mapSettings.defaultFilters == null && (origin != null || isMetadataUpdated)) {
            val currentDialogState = filterStateDialogState.requireValue()
            val filters = when (origin) {
                is StateChangeOrigin.Load -> {
                    userDataRepository.saveLastMapAreasFilters(MapAreasFilters())
                    applyAreaState(MapAreasFilters(), state.areaState)
                }

                else -> {
                    applyAreaState(currentDialogState.filters, state.areaState)
                }
            }
            filterStateDialogState.postValue(
                currentDialogState.copy(
                    filters = filters,
                    allSelectedCheckState = getSelectionState(filters),
                )
            )
        }

        // The white list only narrows what is drawn; the state manager's state is untouched.
        val mapState = state.applyWhiteList(areasWhiteList = areasWhiteList)

        val newState = stateToMapOverlayState(
            siteId = mapState.selectedSiteId,
            areaState = mapState.areaState,
            polygonHandler = polygonHandler,
            circleHandler = circleHandler,
            lineHandler = lineHandler,
            poiHandler = poiHandler,
            missionHandler = missionHandler,
            prePlannedMissionsManager = prePlannedMissionsManager,
            cellTowerHandler = cellTowerHandler,
            electricHandler = electricHandler,
            simpleAssetHandler = simpleAssetHandler,
            missionManager = missionManager,
            assetMetadataManager = assetMetadataManager,
            mapMode = mapMode.value ?: MapMode.MapViewing(),
            filters = filterStateDialogState.value?.filters ?: MapAreasFilters(),
            hideInspected = (showInspectedButtonState.value as? MapHandler.ShowInspectedButtonState.Hide)?.let {
                HideInspectedAssets(whiteListAssetId = it.whiteListAreaId)
            },
            combinedInspectionReports = combinedInspectionReports.value
        )

        // After posting, an edited entity that vanished from the new overlay ends editing, and the
        // sub-handlers refresh their parameters.
        postNewSiteOverlayState(newState)
        updateMapModeIfNeeded(newState)
        updateHandlers()
    }

    // Only the polygon, line, POI, mission and cell tower handlers are refreshed here.
    private fun updateHandlers() {
        polygonHandler.updateParams()
        lineHandler.updateParams()
        poiHandler.updateHandler()
        missionHandler.updateHandler()
        cellTowerHandler.updateHandler()
    }

    // Pairs the edited entity's id with the key set of the overlay collection that should hold it:
    // polygons and circles in polygons, lines and missions in lines, POIs, towers, simple assets
    // and cell towers in markers. When the id is missing, editing ends with MapViewing, e.g. a
    // LineEditing whose line was deleted by a pushed state. Creation and viewing modes are never
    // checked.
    private fun updateMapModeIfNeeded(state: MapOverlayState) {
        val currentId = when (val currentMapMode = mapMode.value) {
            is MapMode.PolygonEditing -> currentMapMode.id to state.polygons.keys
            is MapMode.CircleEditing -> currentMapMode.id to state.polygons.keys
            is MapMode.LineEditing -> currentMapMode.id to state.lines.keys
            is MapMode.Poi.Editing -> currentMapMode.id to state.markers.keys
            is MapMode.ElectricTower.Editing -> currentMapMode.id to state.markers.keys
            is MapMode.SimpleAsset.Editing -> currentMapMode.id to state.markers.keys
            is MapMode.MissionEditing -> currentMapMode.missionGuid to state.lines.keys
            is MapMode.CellTower.Editing -> currentMapMode.id to state.markers.keys
            else -> null
        }

        if (currentId != null && !currentId.second.contains(currentId.first)) {
            // Updating editing if currently edited entity was removed for some reason
            onExitEditingClick()
        }
    }

    // The first overlay is built from the current state with no origin, so filters are not
    // reconciled then. For later pushes, Edit.Displayed changes do not rebuild the overlay, but
    // the filter and delete tools and the show-inspected tool update for every push.
    private fun startObservingStateChanges() {
        postNewState(stateManager.lastState)
        invalidateInspectionTool(stateManager.lastState)
        areFilterAndDeleteToolsVisible.postValue(!stateManager.lastState.isEmpty())
        disposables.add(
            stateManager.state.subscribe({ (state, origin) ->
                if (origin !is StateChangeOrigin.Edit.Displayed) {
                    postNewState(state, origin)
                }
                areFilterAndDeleteToolsVisible.postValue(!state.isEmpty())
                invalidateInspectionTool(state)
            }, { it.printStackTrace() })
        )
    }

    // An asset counts as inspected when the last entry of its inspection states is INSPECTED;
    // those ids are intersected with the composites' guids. Metadata with A ending INSPECTED and B
    // ending otherwise, and composites A and C, gives {A} and shows the tool. With no inspected
    // asset the tool hides and the button is forced back to ShowAll, so nothing stays hidden.
    private fun invalidateInspectionTool(state: State) {
        val isEnabled = assetMetadataManager.loadedMetadata.value.orEmpty()
            .mapValues { it.value.inspectionStates }
            .mapValues { it.value.lastOrNull()?.state == AssetInspectionState.INSPECTED }
            .filterValues { it }
            .keys

        val inspected = state.areaState.getComposites().map { it.guid }.intersect(isEnabled)

        isShowInspectedToolVisible.postValue(inspected.isNotEmpty())
        if (inspected.isEmpty()) {
            showInspectedButtonState.postIfHasChanged(MapHandler.ShowInspectedButtonState.ShowAll)
        }
    }

    // Recording starts at once when location is enabled; afterwards each enabled-flag change
    // starts or stops recording only when it differs from the current recording status.
    private fun startObservingDeviceLocation() {
        if (deviceLocationManager.isLocationEnabled()) {
            deviceLocationManager.startRecordingLocation()
        }
        disposables.add(
            deviceLocationManager.getLocationEnabledFlow().subscribe({
                if (it != deviceLocationManager.isRecordingLocation()) {
                    if (it) {
                        deviceLocationManager.startRecordingLocation()
                    } else {
                        deviceLocationManager.stopRecordingLocation()
                    }
                }
            }, { it.printStackTrace() })
        )
    }

    // The MISSION reusable disposables are reset first, so only the latest connection is followed.
    // On Connected, execution state changes are followed and the current state is processed once;
    // other connection states leave currentMissionExecutionState as it was.
    private fun processApiConnectionState(apiConnectionState: MissionApiConnectionState) {
        resetReusableDisposables("MISSION")
        if (apiConnectionState is MissionApiConnectionState.Connected) {
            val dataApi = apiConnectionState.api.dataApi
            addReusableDisposable(
                dataApi.missionExecutionState.flowable.subscribe(
                    { processNewMissionExecutionState(it.lastState, it.newState) },
                    { resetReusableDisposables("MISSION") },
                ),
                "MISSION",
            )
            // Picks up a mission queue that is already in execution when the API (re)connects
            processNewMissionExecutionState(null, dataApi.currentMissionExecutionState)
        }
    }

    // The stored state falls back to Idle, but updateMissionInExecution gets the raw value, where
    // null clears the drawn executing mission.
    private fun processNewMissionExecutionState(lastState: MissionExecutionState?, executionState: MissionExecutionState?) {
        val currentExecutionState = executionState ?: MissionExecutionState.Idle
        currentMissionExecutionState = currentExecutionState
        updateSwitchingToEditingAllowed()
        updateMissionInExecution(executionState)
        processSwitchAssetInInspectionSelectedState(lastState, currentExecutionState)
    }

    // The asset in inspection under the new state is selected; only when the new state has none is
    // the previous one deselected. If both exist, only the new asset's marker changes here.
    private fun processSwitchAssetInInspectionSelectedState(lastState: MissionExecutionState?, newExecutionState: MissionExecutionState) {
        val lastAssetInInspectionId = getAssetInInspectionId((lastState ?: MissionExecutionState.Idle))
        val newAssetInInspectionId = getAssetInInspectionId(newExecutionState)

        when {
            newAssetInInspectionId != null -> setAssetInInspectionSelected(newAssetInInspectionId, true)
            lastAssetInInspectionId != null -> setAssetInInspectionSelected(lastAssetInInspectionId, false)
        }
    }

    // Only ElectricTower and SimpleAsset marker types get the selected flag; other types are
    // reposted unchanged, and an id without a marker changes nothing.
    private fun setAssetInInspectionSelected(assetId: String, isSelected: Boolean) {
        val siteOverlayCurrentState = siteOverlayState.requireValue()
        siteOverlayCurrentState.markers[assetId]?.let { marker ->
            val currentMarkerData = marker.markerData

            val currentMarkerDataType = marker.markerData.type
            val updatedMarkerType = when (currentMarkerDataType) {
                is MarkerType.Area.ElectricTower -> currentMarkerDataType.copy(selected = isSelected)
                is MarkerType.Area.SimpleAsset -> currentMarkerDataType.copy(selected = isSelected)
                else -> currentMarkerDataType
            }
            val updatedMarker = marker.copy(markerData = currentMarkerData.copy(type = updatedMarkerType))

            val newStateForSiteOverlay = siteOverlayCurrentState.updateMarkerInState(
                marker = updatedMarker,
            )
            siteOverlayState.postValue(newStateForSiteOverlay)
        }
    }

    // A queue with no missions counts as none; otherwise its missions are merged from the queue's
    // starting position into one mission. Mission data is cleared from the non-site overlay in
    // every case, so an ended execution also removes the drawn mission.
    private fun updateMissionInExecution(executionState: MissionExecutionState?) {
        val missionInExecution = executionState?.queueInExecution?.takeIf {
            it.missions.isNotEmpty()
        }?.let { queue: MissionQueue -> computeMergedMission(queue.startingPosition.point3d, queue.missions.map { it.core }) }

        val updatedNonSiteOverlayState = missionHandler
            .clearAllMissionData(nonSiteOverlayState.requireValue())
            .let { state ->
                if (missionInExecution != null) {
                    missionHandler.displayExecutingMission(missionInExecution, state)
                } else {
                    state
                }
            }
        postNewNonSiteOverlayState(updatedNonSiteOverlayState)
    }

    // When the target assets include electric towers or lines, every call posts AreaSelection in
    // PREVIEW for them. Otherwise, in viewing mode, with no mode, or while a mission executes,
    // MapViewing is reposted with editing allowed only if execution is IDLE and
    // mapSettings.withEditing; e.g. a mission starting during polygon editing forces
    // MapViewing(false). An editing mode with no mission running is left alone.
    private fun updateSwitchingToEditingAllowed() {
        val assetSelections = mutableMapOf<String, SelectedArea>()
        targetAsset.filter { it.type == AreaType.ELECTRIC_TOWER || it.type == AreaType.ELECTRIC_LINE }
            .forEach {
                assetSelections[it.id] = it
            }

        when {
            assetSelections.isNotEmpty() ->
                postMapMode(MapMode.AreaSelection(assetSelections, MapMode.AreaSelection.Mode.PREVIEW))

            (mapMode.value ?: MapMode.MapViewing(false)) is MapMode.MapViewing || currentMissionExecutionState !is MissionExecutionState.Idle ->
                postMapMode(
                    MapMode.MapViewing(
                        isSwitchingToEditingAllowed = currentMissionExecutionState.simplifiedState == SimplifiedState.IDLE && mapSettings.withEditing,
                    )
                )
        }

        updateToolsVisibility()
    }

    // Location is enabled only if the permission is already granted; it is not requested here.
    private fun setLocationEnabledIfNeeded() {
        if (permissionManager.isPermissionGranted(Permission.LOCATION)) {
            deviceLocationManager.setLocationEnabled(true)
        }
    }

    // A missing mode counts as allowing edits.
    private fun updateToolsVisibility() {
        editToolsVisible.postValue(mapMode.value?.switchingToEditingAllowed() ?: true)
    }

    // OpenLocation events become camera requests that keep their zoom level.
    private fun startObservingOpenLocationEvents() {
        addDisposable(
            eventBus.getEvents(OpenLocation::class).subscribe({
                locationToOpen.postValue(OpenLocationRequest(it.location, it.zoomLevel))
            }, { it.printStackTrace() })
        )
    }

    // A missing aircraft data API counts as no position: the record-from-drone dialog opens
    // instead of navigating.
    private fun processRecordFromFlight(type: RecordFromFlightType, filters: MapAreasFilters) {
        val isDronePositionAcquired = coreApi.aircraftDataApi?.isDronePositionGot == true
        if (isDronePositionAcquired) {
            navigationManager.navigate(RecordFromFlight(type, filters))
        } else {
            isRecordFromDroneDialogVisible.postValue(true)
        }
    }

    // The white list comes from the given assets; electric towers and lines among the target
    // assets are also selected in the electric handler.
    private fun setupForAsset(assets: Set<SelectedArea>) {
        setAreasWhiteList(assets.toAreasGuidSet())

        val assetSelections = mutableMapOf<String, SelectedArea>()
        targetAsset.filter { it.type == AreaType.ELECTRIC_TOWER || it.type == AreaType.ELECTRIC_LINE }
            .forEach {
                assetSelections[it.id] = it
            }

        if (assetSelections.isNotEmpty()) {
            electricHandler.setTowersAndLinesSelected(assetSelections)
        }
    }

    // EVENT BUS SECTION

    private fun processNewMapMode(mapMode: MapMode) {
        // Handles every new map mode. WaypointsEditing and AreaSelection keep the current site
        // overlay and the handlers' state; any other mode resets every editing handler, rebuilds
        // the overlay from the last state and then marks the entity of an editing mode as
        // selected. The chooser always closes, and edit tool visibility follows the new mode.
        choosingMapTypeOn.postValue(false)
        val newState =
            if (mapMode is MapMode.WaypointsEditing || mapMode is MapMode.AreaSelection) {
                siteOverlayState.value ?: MapOverlayState.EMPTY
            } else {
                val tmpState = exitEditingWithLastValidState()
                when (mapMode) {
                    is MapMode.PolygonEditing -> setPolygonEditingOn(mapMode, tmpState)
                    is MapMode.CircleEditing -> setCircleEditingOn(mapMode, tmpState)
                    is MapMode.LineEditing -> setLineEditingOn(mapMode.id, tmpState)
                    is MapMode.Poi.Editing -> setPoiEditingOn(mapMode.id, tmpState)
                    is MapMode.CellTower.Editing -> setCellTowerEditingOn(mapMode.id, tmpState)
                    is MapMode.ElectricTower.Editing -> setElectricTowerEditingOn(mapMode, tmpState)
                    is MapMode.SimpleAsset.Editing -> setWindTurbineEditingOn(mapMode, tmpState)
                    is MapMode.MissionEditing -> setMissionEditingModeOn(
                        mapMode.missionGuid,
                        mapMode.unfoldedWaypointsIds,
                        mapMode.openEditingByDefault,
                        tmpState
                    )
                    else -> tmpState
                }
            }
        postNewSiteOverlayState(newState)
        updateToolsVisibility()
    }

    private fun postGlobalMapTypeUpdatedNotification(mapType: MapType) {
        eventBus.postEvent(MapTypeUpdated(mapType))
    }

    // HELPER SECTION

    private fun exitEditingWithLastValidState(): MapOverlayState {
        // Resets all eight editing handlers and hides the area menu before rebuilding, so no
        // selection or menu from the previous mode survives. The rebuild uses the white-listed
        // area state.
        polygonHandler.reset()
        lineHandler.reset()
        circleHandler.reset()
        poiHandler.reset()
        missionHandler.reset()
        cellTowerHandler.reset()
        electricHandler.reset()
        simpleAssetHandler.reset()
        menuState.postValue(AreaMenuState.Invisible)
        val state = stateManager.lastState
        val updatedAreaState = state.applyWhiteList(areasWhiteList).areaState
        // Area filters are refreshed only outside of the editing and import modes
        val applyAreaFilters =
            mapMode.requireValue() !is MapMode.OsmImport &&
                    mapMode.requireValue() !is MapMode.CircleEditing &&
                    mapMode.requireValue() !is MapMode.PolygonEditing &&
                    mapMode.requireValue() !is MapMode.LineEditing &&
                    mapMode.requireValue() !is MapMode.Poi &&
                    mapMode.requireValue() !is MapMode.CellTower &&
                    mapMode.requireValue() !is MapMode.SimpleAsset &&
                    mapMode.requireValue() !is MapMode.ElectricTower
        // Outside those modes the filters are reconciled with the area state, saved and posted
        // with a recomputed selection state; the Poi, CellTower, SimpleAsset and ElectricTower
        // checks cover both their Creating and Editing subtypes. Inside them the filters are used
        // as they are, so a category forced on by a draw action but still absent from the state is
        // not reset to null.
        val updatedFilterState = filterStateDialogState.requireValue().run {
            val updatedAreaFilters =
                if (applyAreaFilters) applyAreaState(filters, updatedAreaState) else filters

            if (applyAreaFilters) {
                userDataRepository.saveLastMapAreasFilters(updatedAreaFilters)
                this.copy(
                    allSelectedCheckState = getSelectionState(updatedAreaFilters),
                    filters = updatedAreaFilters
                ).also { filterStateDialogState.postValue(it) }
            } else {
                this
            }
        }

        // The overlay is built with the filters just computed rather than the dialog's posted
        // value.
        return stateToMapOverlayState(
            siteId = state.selectedSiteId,
            areaState = updatedAreaState,
            polygonHandler = polygonHandler,
            circleHandler = circleHandler,
            lineHandler = lineHandler,
            poiHandler = poiHandler,
            missionHandler = missionHandler,
            prePlannedMissionsManager = prePlannedMissionsManager,
            cellTowerHandler = cellTowerHandler,
            electricHandler = electricHandler,
            simpleAssetHandler = simpleAssetHandler,
            missionManager = missionManager,
            assetMetadataManager = assetMetadataManager,
            mapMode = mapMode.value ?: MapMode.MapViewing(),
            filters = updatedFilterState.filters,
            hideInspected = (showInspectedButtonState.value as? MapHandler.ShowInspectedButtonState.Hide)?.run { HideInspectedAssets(whiteListAreaId) },
            combinedInspectionReports = combinedInspectionReports.value
        )
    }

    // Acts only on a change of window mode. COLLAPSED only records the mode; MINIMIZED hides
    // watermark and tools, closes the clear and filter dialogs and hides the edited shape's
    // selected markers; MAXIMIZED shows them again. In every case the detail level is updated and
    // both overlays are reposted unchanged so the map redraws at it; e.g. MAXIMIZED to COLLAPSED
    // keeps the MAXIMIZED detail.
    private fun applyMapWindowMode(mode: WindowMode) {
        if (currentMapWindowMode != mode) {
            when (mode) {
                WindowMode.COLLAPSED -> {}
                WindowMode.MINIMIZED -> {
                    setWatermarkVisibility(isVisible = false)
                    mapToolsVisible.postValue(false)
                    onClearStateDialogDismissed()
                    onFilterStateDialogDismissed()
                    switchEditingState(clear = false)
                }
                WindowMode.MAXIMIZED -> {
                    setWatermarkVisibility(isVisible = true)
                    mapToolsVisible.postValue(true)
                    switchEditingState(clear = true)
                }
            }
            currentMapWindowMode = mode
            navigationHandler.updateDetalization(getCurrentDetalization())
            postNewSiteOverlayState(siteOverlayState.requireValue())
            postNewNonSiteOverlayState(nonSiteOverlayState.requireValue())
        }
    }

    // Only polygon, line, mission and waypoint editing have selected markers to switch; other
    // modes are ignored.
    private fun switchEditingState(clear: Boolean) {
        when (val mode = mapMode.requireValue()) {
            is MapMode.PolygonEditing -> polygonHandler.switchPolygonSelectedMarkersVisibility(clear)
            is MapMode.LineEditing -> lineHandler.switchLineSelectedMarkersVisibility(clear)
            is MapMode.MissionEditing -> missionHandler.switchMissionSelectedMarkersVisibility(clear)
            is MapMode.WaypointsEditing -> missionHandler.switchMissionSelectedMarkersVisibility(clear)
            else -> {}
        }
    }

    private fun setPolygonEditingOn(
        mode: MapMode.PolygonEditing,
        state: MapOverlayState
    ): MapOverlayState =
        polygonHandler.setPolygonSelected(mode.id, state)

    private fun setCircleEditingOn(
        mode: MapMode.CircleEditing,
        state: MapOverlayState
    ): MapOverlayState =
        circleHandler.setCircleSelected(mode.id, state)

    // The tower's kind is read from the state: a distribution pole is selected as ELECTRIC_POLE, a
    // regular pole or a guid that is not an AreaElectricPole as ELECTRIC_TOWER.
    private fun setElectricTowerEditingOn(
        mode: MapMode.ElectricTower.Editing,
        state: MapOverlayState
    ): MapOverlayState {
        val tower = stateManager.lastState.areaState.getCompositeByGuid(mode.id) as? AreaElectricPole
        val isDistributionTower = tower != null && tower.isDistributionTower
        return electricHandler.setElectricTowersSelected(
            setOf(
                SelectedArea(mode.id, if (isDistributionTower) AreaType.ELECTRIC_POLE else AreaType.ELECTRIC_TOWER, -1)
            ),
            state
        )
    }

    private fun setWindTurbineEditingOn(
        mode: MapMode.SimpleAsset.Editing,
        state: MapOverlayState
    ): MapOverlayState {
        // The selection type follows the mode's asset type: ELECTRIC_POLE or WIND_TURBINE.
        return simpleAssetHandler.setAssetsSelected(setOf(SelectedArea(mode.id, mode.type.toAreaType())), state)
    }

    private fun setCellTowerEditingOn(
        id: String,
        state: MapOverlayState
    ): MapOverlayState =
        cellTowerHandler.setCellTowerEditingOn(state, id)

    private fun setPoiEditingOn(id: String, state: MapOverlayState): MapOverlayState =
        poiHandler.setPoiEditingOn(state, id)

    private fun setLineEditingOn(id: String, state: MapOverlayState): MapOverlayState =
        lineHandler.setLineSelected(state, id)

    // The mode's unfolded waypoint roots and open-by-default flag go to the mission handler
    // unchanged.
    private fun setMissionEditingModeOn(
        guid: String,
        unfoldedRoots: List<Int>,
        openEditingByDefault: Boolean,
        state: MapOverlayState
    ): MapOverlayState =
        missionHandler.setMissionEditingModOn(guid, unfoldedRoots, openEditingByDefault, state)

    // REUSABLE SECTION

    // Drains every pending BoundsUpdated event from the bus
    private fun clearBoundsUpdatedEvents() {
        while (eventBus.takeLastEvent(BoundsUpdated::class) != null) {
        }
    }

    // AREA LIST SECTION

    // Bounds of a listed item; null when its points give none.
    private val AreaWithPoints.bounds get() = GeoUtils.computeGeoBounds(listOf(this), null, null, null, null)
    private val Poi.bounds get() = GeoUtils.computeGeoBounds(null, listOf(this), null, null, null)
    private val AreaComposite.bounds get() = GeoUtils.computeGeoBounds(null, null, listOf(this), null, null)
    private val Mission.bounds get() = GeoUtils.computeGeoBounds(null, null, null, listOf(this), null)

    // Runs on the io thread of updateSearchAreasInput; matching is case-insensitive by lowercasing
    // both sides. Polygons, fences, lines, POIs, electric poles of both kinds, communication
    // towers, wind turbines and missions are checked in that order; other composite kinds never
    // appear. Selecting a mission opens MissionEditing, every other item is only framed in
    // MapViewing.
    private fun getAreaListItemsByInput(input: String): List<AreaListItem> {
        // Selecting an item sets ignoreUpdateMapAfterResize before posting, so a window change
        // that follows does not restore the saved orientation over these bounds.
        fun selectAreaListItem(mode: MapMode, bounds: GeoBounds?) {
            ignoreUpdateMapAfterResize = true
            searchAreaDialogList.postValue(SearchAreasDialogState.NotVisible)
            postMapMode(mode)
            mapDefaultsHandler.updateGeoBounds(bounds)
        }

        val normalizedInput = input.lowercase()
        val areaState = stateManager.lastState.areaState
        val missionState = stateManager.lastState.missionState
        val list = mutableListOf<AreaListItem>()

        areaState.areaPolygons.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getPolygonAsAreaListItem(it, true) {
                selectAreaListItem(MapMode.MapViewing(), it.bounds)
            })
        }

        areaState.getFences().filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getFenceAsAreaListItem(it, true) {
                selectAreaListItem(MapMode.MapViewing(), it.bounds)
            })
        }

        areaState.areaLines.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getLineAsAreaListItem(it, true) {
                selectAreaListItem(MapMode.MapViewing(), it.bounds)
            })
        }

        areaState.getPois().filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getPoiAsAreaListItem(it) {
                selectAreaListItem(MapMode.MapViewing(), it.bounds)
            })
        }

        areaState.getComposites().filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            when(it) {
                is AreaElectricPole -> list.add(AreaListItemUtils.getElectricTowerAsAreaListItem(it) {
                    selectAreaListItem(MapMode.MapViewing(), it.bounds)
                })
                is AreaCommunicationTower -> list.add(AreaListItemUtils.getCellTowerAsAreaListItem(it) {
                    selectAreaListItem(MapMode.MapViewing(), it.bounds)
                })
                is AreaWindTurbine -> list.add(AreaListItemUtils.getWindTurbineAsAreaListItem(it) {
                    selectAreaListItem(MapMode.MapViewing(), it.bounds)
                })
            }
        }

        missionState.missions.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getMissionAsAreaListItem(it) {
                selectAreaListItem(MapMode.MissionEditing(it.guid, emptyList(), emptySet(), openEditingByDefault = false), it.bounds)
            })
        }

        // Items whose name contains the input closer to the start come first; the name is the
        // description of items listed with isNameInDescription and the title of the others.
        return list.sortedBy { it.description.lowercase().indexOf(normalizedInput).takeIf { i -> i >= 0 } ?: it.title.lowercase().indexOf(normalizedInput) }
    }

    // The overlay handlers built below share siteOverlayState, mapMode, menuState and
    // savedMapLocation with this class; clicks they do not consume come back through onMapClick,
    // which routes them by the current mode.
    private fun createPoiHandler(): PoiHandlerImpl {
        return PoiHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            mapOverlayState = siteOverlayState,
            savedMapOrientation = savedMapLocation,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapMode = mapMode,
            onPoiClickSkipped = ::onMapClick,
        )
    }

    // The polygon, circle, line and mission handlers get their theme as a LiveData mapped from the
    // map defaults handler's map type, so a new map type reaches them without rebuilding.
    private fun createPolygonHandler(): PolygonHandlerImpl {
        return PolygonHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            mapOverlayState = siteOverlayState,
            savedMapOrientation = savedMapLocation,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map(::polygonTheme),
            mapMode = mapMode,
            onClickSkipped = ::onMapClick,
            onWindowRequested = { onWindowRequested(it) },
        )
    }

    private fun createCircleHandler(): CircleHandlerImpl {
        return CircleHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            mapOverlayState = siteOverlayState,
            savedMapOrientation = savedMapLocation,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map(::circleTheme),
            mapMode = mapMode,
            onClickSkipped = ::onMapClick,
        )
    }

    private fun createLineHandler(): LineHandlerImpl {
        return LineHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            mapOverlayState = siteOverlayState,
            savedMapOrientation = savedMapLocation,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map(::lineTheme),
            mapMode = mapMode,
            onLineClickSkipped = ::onMapClick,
            onWindowRequested = { onWindowRequested(it) },
        )
    }

    // The OSM handler gets no click fallback; it is reached through onMapClick only in OsmImport
    // mode.
    private fun createOsmHandler(): OsmHandlerImpl {
        return OsmHandlerImpl(
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            networkManager = networkManager,
            userDataRepository = userDataRepository,
            mapMode = mapMode,
            mapOverlayState = siteOverlayState,
        )
    }

    private fun createMissionHandler(): MissionHandlerImpl {
        return MissionHandlerImpl(
            coreApi = coreApi,
            menuState = menuState,
            mapOverlayState = siteOverlayState,
            globalSettingsRepository = globalSettingsRepository,
            eventBus = eventBus,
            stateManager = stateManager,
            pluginService = pluginService,
            stringProvider = stringProvider,
            missionManager = missionManager,
            galleryManager = galleryManager,
            networkManager = networkManager,
            licenseManager = licenceManager,
            appSetupManager = appSetupManager,
            navigationManager = navigationManager,
            droneProfileManager = droneProfileManager,
            prePlannedMissionsManager = prePlannedMissionsManager,
            mapTheme = mapDefaultsHandler.mapType.map(::missionTheme),
            savedMapLocation = savedMapLocation,
            mapMode = mapMode,
            onWindowRequested = { onWindowRequested(it) },
            onMissionClickSkipped = ::onMapClick,
        )
    }

    /**
     * Clicks the cell tower handler skips go on to onMapClick; centre moves are ignored here, as
     * cellTowerClick does nothing.
     */
    private fun createCellTowerHandler(): CellTowerHandlerImpl {
        // isStateChangeAllowed returns true on every call for this handler.
        return CellTowerHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            navigationManager = navigationManager,
            mapMode = mapMode,
            menuState = menuState,
            mapOverlayState = siteOverlayState,
            savedMapOrientation = savedMapLocation,
            onCellTowerCenterLocationChanged = ::cellTowerClick,
            onCellTowerClickSkipped = ::onMapClick,
            isStateChangeAllowed = { true },
        )
    }

    // Inspection reports are passed as a lambda, read at each call, because this handler is built
    // during field initialization, before init assigns combinedInspectionReports.
    // shouldSwitchAreaSelectionAndEditingModes is set only for this handler.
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
            savedMapOrientation = savedMapLocation,
            onClickSkipped = { onMapClick(it) },
            onWindowRequested = { onWindowRequested(it) },
            shouldSwitchAreaSelectionAndEditingModes = true,
            requestCurrentInspectionReports = { combinedInspectionReports.value },
            permissionManager = permissionManager
        )

    // Takes the same lazily read reports lambda and shares directionPoint with the electric
    // handler.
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
            onClickSkipped = { onMapClick(it) },
            onWindowRequested = { onWindowRequested(it) },
            requestCurrentInspectionReports = { combinedInspectionReports.value },
            permissionManager = permissionManager
        )
    }

    // Every provider reads its field when called, so the white list, filters and mode it sees
    // match the current values. Its bounds, location and azimuth requests go to the same holders
    // the map view watches.
    private fun createNavigationHandler() =
        MapNavigationHandlerImpl(
            coreApi,
            eventBus,
            stateManager,
            userDataRepository,
            droneLocationManager,
            deviceLocationManager,
            assetMetadataManager,
            whiteListProvider = { areasWhiteList },
            mapAreasFiltersProvider = { filterStateDialogState.value?.filters ?: MapAreasFilters() },
            isEditingModeOnProvider = { mapMode.value?.isEditingOn() ?: false },
            onRotateMapToAzimuth = { azimuthToRotateTo.postValue(RotateToAzimuthRequest(it)) },
            onOpenGeoBounds = { mapDefaultsHandler.updateGeoBounds(it.bounds) },
            onOpenLocation = { location, zoom ->
                locationToOpen.postValue(OpenLocationRequest(location, zoom))
            }
        )

    // Draws device, drone and home locations and flight trajectories; it reads the non-site
    // overlay, EMPTY when unset, and writes back through the synchronized post. Home marker clicks
    // open the update-home dialog and drone long presses go to onDroneClick.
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
            onNewNonSiteOverlayState = { newState -> postNewNonSiteOverlayState(newState) },
            nonSiteOverlayStateProvider = { nonSiteOverlayState.value ?: MapOverlayState.EMPTY },
            onHomePositionClickListener = { isUpdateHomePositionDialogVisible.postValue(true) },
            onDroneLongPressListener = ::onDroneClick,
        )

    // Without a connected aircraft nothing opens; isFlying true asks to land, false or no value
    // asks to lift off.
    private fun onDroneClick() {
        val aircraftApi = coreApi.connectedAircraftApi ?: return
        if (aircraftApi.dataApi.isFlying.value == true)
            isDroneLandingDialogVisible.postValue(true)
        else
            isDroneLiftoffDialogVisible.postValue(true)
    }

    // Single clicks it does not resolve fall back to onMapClick.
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

    // Runs once from init; when a mission is already executing as the handler is created, the map
    // recenters on the drone, and a missing mission API counts as Idle.
    private fun zoomOnDroneIfNeeded() {
        val missionExecutionState =
            coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState ?: MissionExecutionState.Idle
        if (missionExecutionState !is MissionExecutionState.Idle) { //@todo check if this is correct
            val mainLooperHandler = Handler(Looper.getMainLooper())
            // recenters on the drone after a short delay, posted to the main thread
            mainLooperHandler.postDelayed({ navigationHandler.onRecenterDroneClick() }, 500)
        }
    }

    // The fixed id lets showRecordingAnchor keep a single marker; only the 2D position is used,
    // and the yaw becomes the marker's azimuth in degrees clockwise from north.
    private fun createRecordingAnchorMarker(position: PointWithOrientation): MapMarker {
        return MapMarker(
            markerData = MarkerData(
                id = RECORDING_ANCHOR_MARKER_ID,
                position = position.point3d.point2d,
                type = MarkerType.RecordingAnchor,
                azimuth = position.yaw.clockwiseFromNorthDegrees.toFloat(),
            )
        )
    }

    // Every new map mode rebuilds the site overlay for that mode.
    private fun startObservingMapModeChanges() {
        observeWhileNotCleared(mapMode.asLiveData()) { mapMode ->
            processNewMapMode(mapMode)
        }
    }

    // Metadata loads rebuild with isMetadataUpdated set, so the filters are reconciled even
    // without a state origin, and the show-inspected tool is reevaluated.
    private fun startObservingLoadedMetadataFlow() {
        addDisposable(
            assetMetadataManager.loadedMetadata.flowable.subscribe(
                {
                    postNewState(stateManager.lastState, isMetadataUpdated = true)
                    invalidateInspectionTool(stateManager.lastState)
                },
                { it.printStackTrace() },
            ),
        )
    }

    // While Hide is active its white-listed id is replaced by the emitted asset id before the
    // rebuild; under ShowAll the overlay is only rebuilt.
    private fun startObservingInspectedAssetIdFlow() {
        addDisposable(
            assetMetadataManager.inspectedAssetIdFlow.subscribe(
                { id ->
                    (showInspectedButtonState.value as? ShowInspectedButtonState.Hide)?.let {
                        showInspectedButtonState.postValue(it.copy(id))
                    }
                    postNewState(stateManager.lastState)
                },
                { it.printStackTrace() },
            ),
        )
    }

    // A measurement system change reposts the same site overlay so observers redraw it; the
    // overlay content itself does not change.
    private fun startObservingMeasurementSystem() {
        addDisposable(
            GlobalSettings.getMeasurementSystemFlow()
                ?.subscribe(
                    {
                        postNewSiteOverlayState(siteOverlayState.requireValue())
                    },
                    { it.printStackTrace() },
                ),
        )
    }

    // Runs only when USE_INSPECTION_STATISTICS is enabled and an organization is selected;
    // otherwise the reports stay at the empty default. Repository emissions are debounced by 2
    // seconds and deduplicated before entering the subject.
    private fun listenInspectionReports() {
        val selectedOrganizationId = userDataManager.currentOrgId
        if (appSetupManager.isEnabled(AppFunctionality.USE_INSPECTION_STATISTICS) && selectedOrganizationId != null) {
            addDisposable(
                inspectionReportRepository.getCombinedReports(selectedOrganizationId)
                    .debounce(2L, TimeUnit.SECONDS)
                    .distinctUntilChanged()
                    .subscribe({
                        combinedInspectionReports.onNext(it)
                    }, { it.printStackTrace() }),
            )

            // A BehaviorSubject replays its current value on subscribe, so this fires at once with
            // the empty default and then for every new report list. Each time, a non-empty state
            // is re-pushed unchanged, which makes the state observer rebuild the overlay with the
            // new reports.
            addDisposable(
                combinedInspectionReports.subscribe({
                    if (!stateManager.lastState.isEmpty()) {
                        updateState("New Inspection Reports Received")
                    }
                }, { it.printStackTrace() }),
            )
        }
    }

    // Pushes the same state object under a new description; the NotDisplayed origin makes the
    // overlay rebuild.
    private fun updateState(
        description: String,
    ) {
        stateManager.pushState(
            state = stateManager.lastState,
            changeDescriptor =
            StateChangeDescriptor(
                changeDescription = description,
                changeOrigin = StateChangeOrigin.Edit.NotDisplayed,
            ),
        )
    }

    private fun setWatermarkVisibility(isVisible: Boolean) =
        watermarkVisible.postValue(mapSettings.withWatermark && isVisible)

    // mapSettings is a constructor property, so it is already set although this runs during field
    // initialization.
    private fun initMapMode() =
        VolatileMutableLiveData<MapMode>(
            defaultValue = MapMode.MapViewing(isSwitchingToEditingAllowed = mapSettings.withEditing),
        )

    private fun initSearchAreaDialogState() =
        VolatileMutableLiveData<SearchAreasDialogState>(defaultValue = SearchAreasDialogState.NotVisible)

    private fun initAssetNoteDialogState() =
        VolatileMutableLiveData<AssetNoteDialogState>(defaultValue = AssetNoteDialogState.NotVisible)

    private fun initClearStateDialogState() =
        VolatileMutableLiveData<ClearStateDialogState>(defaultValue = ClearStateDialogState.NotVisible)

    // Each source recomputes from its own new value and the other dialog's current value: the
    // buttons show only when the filter dialog is hidden and the clear dialog is NotVisible. As a
    // MediatorLiveData it follows its sources only while it has an active observer.
    private fun initShouldStateButtonsBeVisible(): LiveData<Boolean> =
        MediatorLiveData<Boolean>().also { data ->
            data.addSource(filterStateDialogState.asLiveData()) { state ->
                data.postValue(
                    !state.isVisible &&
                        clearStateDialogState.requireValue() is ClearStateDialogState.NotVisible,
                )
            }
            data.addSource(clearStateDialogState.asLiveData()) { state ->
                data.postValue(
                    state is ClearStateDialogState.NotVisible &&
                        !filterStateDialogState.requireValue().isVisible,
                )
            }
        }

    // Runs during field initialization: the saved filters, or defaults when none are saved, are
    // reconciled with the current area state and saved back, so the stored filters match the state
    // from the start.
    private fun initFilterStateDialogState(): VolatileMutableLiveData<FilterStateDialogState> {
        val filters =
            applyAreaState(
                filters = userDataRepository.getLastAllMapAreasFilters() ?: MapAreasFilters(),
                state = stateManager.lastState.areaState,
            ).also { userDataRepository.saveLastMapAreasFilters(it) }
        return VolatileMutableLiveData<FilterStateDialogState>(
            defaultValue =
            FilterStateDialogState(
                isVisible = false,
                allSelectedCheckState = getSelectionState(filters),
                filters = filters,
            ),
        )
    }

    private fun initShowInspectedButtonState() =
        VolatileMutableLiveData<ShowInspectedButtonState>(defaultValue = ShowInspectedButtonState.ShowAll)

    // A filter is kept (defaulting to shown) only for element kinds present in the state; absent kinds get null.
    private fun applyAreaState(
        filters: MapAreasFilters,
        state: AreaState,
    ): MapAreasFilters {
        val metadata = assetMetadataManager.loadedMetadata.value ?: emptyMap()
        // Present kinds keep their previous value or default to true, absent kinds become null.
        // Example: showPois false with POIs in the state stays false, with no POIs it becomes
        // null; showLines null with lines present becomes true.
        return with(state) {
            MapAreasFilters(
                showElectricTowers = if (getComposites().any { it is AreaElectricPole && !it.isDistributionTower }) filters.showElectricTowers ?: true else null,
                showElectricPoles = if (getComposites().any { it is AreaElectricPole && it.isDistributionTower }) filters.showElectricPoles ?: true else null,
                showWindTurbines = if (getComposites().any { it is AreaWindTurbine }) filters.showWindTurbines ?: true else null,
                showCellTowers = if (getComposites().any { it is AreaCommunicationTower }) filters.showCellTowers ?: true else null,
                showPolygons = if (areaPolygons.isNotEmpty()) filters.showPolygons ?: true else null,
                showLines = if (areaLines.isNotEmpty()) filters.showLines ?: true else null,
                showPois = if (getPois().isNotEmpty()) filters.showPois ?: true else null,
                showFences = if (getFences().isNotEmpty()) filters.showFences ?: true else null,
            )
        }
    }

    // Each parameter defaults to the current filter, so callers name only the category they
    // change; visibility is kept and the selection state recomputed. Forcing a category that was
    // null because it was absent gives true.
    private fun updateFilters(
        state: FilterStateDialogState,
        showElectricTowers: Boolean? = state.filters.showElectricTowers,
        showElectricPoles: Boolean? = state.filters.showElectricPoles,
        showWindTurbines: Boolean? = state.filters.showWindTurbines,
        showCellTowers: Boolean? = state.filters.showCellTowers,
        showPolygons: Boolean? = state.filters.showPolygons,
        showLines: Boolean? = state.filters.showLines,
        showPois: Boolean? = state.filters.showPois,
        showFences: Boolean? = state.filters.showFences,
    ) = MapAreasFilters(
        showElectricTowers = showElectricTowers,
        showElectricPoles = showElectricPoles,
        showWindTurbines = showWindTurbines,
        showCellTowers = showCellTowers,
        showPolygons = showPolygons,
        showLines = showLines,
        showPois = showPois,
        showFences = showFences,
    ).let {
        FilterStateDialogState(
            isVisible = state.isVisible,
            allSelectedCheckState = getSelectionState(it),
            filters = it,
        )
    }

    // isShowingAll is checked before isShowingNone; anything else is PARTIAL.
    private fun getSelectionState(filters: MapAreasFilters) =
        when {
            filters.isShowingAll -> SelectionState.ALL
            filters.isShowingNone -> SelectionState.NONE
            else -> SelectionState.PARTIAL
        }

    // Every line of the RecordedMission type is removed, whatever its id, before the new one is
    // added under RECORDING_MISSION_GUID; shouldBeVisible is stored in the line type.
    private fun displayRecordedMissionLine(
        points: LinkedHashMap<String, Point2d>,
        state: MapOverlayState,
        shouldBeVisible: Boolean,
    ) = state.copy(
        lines = state.lines.filterValues { it.lineData.type !is LineType.RecordedMission },
    ).updateLineInState(
        MapLine(
            lineData =
            LineData(
                id = RECORDING_MISSION_GUID,
                type = LineType.RecordedMission(shouldBeVisible),
                points = points,
            ),
        ),
    )

    override fun allPermissionsGranted() = true

    companion object {
        private const val REPORT_SYNC_DELAY_SEC = 2L

        private const val SHOW_TARGET = false

        /**
         * Generated once when the companion is initialized, so every instance in the process uses
         * the same anchor marker id.
         */
        private val RECORDING_ANCHOR_MARKER_ID = UUID.randomUUID().toString()

        /**
         * Also generated once per process; the recorded waypoints and the recorded line both use
         * it.
         */
        private val RECORDING_MISSION_GUID = UUID.randomUUID().toString()

        // As the search list's own selection: the list closes, the mode is posted, the map frames
        // the item.
        private fun selectAreaListItem(impl: MapHandlerImpl, mode: MapMode, bounds: GeoBounds) {
            impl.ignoreUpdateMapAfterResize = true
            impl.searchAreaDialogList.postValue(SearchAreasDialogState.NotVisible)
            impl.postMapMode(mode)
            impl.mapDefaultsHandler.updateGeoBounds(bounds)
        }

        private fun selectPolygonItem(polygon: AreaPolygon, impl: MapHandlerImpl) {
            val mode = when (polygon.isCircle) {
                true -> MapMode.CircleEditing(
                    id = polygon.guid,
                    type = PolygonType.Circle(
                        standardColorId = polygon.colorId,
                        interactionState = InteractionState.EDITING,
                    ),
                )

                false -> MapMode.PolygonEditing(
                    id = polygon.guid,
                    type = PolygonType.Area.Polygon(
                        standardColorId = polygon.colorId,
                        interactionState = InteractionState.EDITING,
                    ),
                )
            }
            val bounds = GeoBounds.fromPoints(points = polygon.getPoints())!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectFenceItem(fence: AreaFence, impl: MapHandlerImpl) {
            val mode = MapMode.PolygonEditing(
                id = fence.guid,
                type = if (fence.isGeoFence) {
                    PolygonType.Area.GeoFence(InteractionState.EDITING)
                } else {
                    PolygonType.Area.NoFlyZone(InteractionState.EDITING)
                },
            )
            val bounds = GeoBounds.fromPoints(points = fence.getPoints())!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectLineItem(line: AreaLine, impl: MapHandlerImpl) {
            val mode = MapMode.LineEditing(line.guid)
            val bounds = GeoBounds.fromPoints(points = line.getPoints())!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectPoiItem(poi: Poi, impl: MapHandlerImpl) {
            val mode = MapMode.Poi.Editing(poi.guid)
            val bounds = GeoBounds.fromPoint2d(points = listOf(poi.point3d.point2d))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectPoleItem(composite: AreaComposite, impl: MapHandlerImpl) {
            val pole = composite as AreaElectricPole
            val mode: MapMode = if (pole.isDistributionTower) {
                MapMode.SimpleAsset.Editing(pole.guid, SimpleAssetType.ASSET_ELECTRIC_POLE)
            } else {
                MapMode.ElectricTower.Editing(pole.guid)
            }
            val bounds = GeoBounds.fromPoints(points = listOf(pole.geoCenterTopInRelativeMeters))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectTowerItem(composite: AreaComposite, impl: MapHandlerImpl) {
            val tower = composite as AreaCommunicationTower
            val mode = MapMode.CellTower.Editing(tower.guid)
            val bounds = GeoBounds.fromPoints(points = listOf(tower.ctGeoCenter))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectTurbineItem(composite: AreaComposite, impl: MapHandlerImpl) {
            val turbine = composite as AreaWindTurbine
            val mode = MapMode.SimpleAsset.Editing(turbine.guid, SimpleAssetType.ASSET_WIND_TURBINE)
            val bounds = GeoBounds.fromPoints(points = listOf(turbine.geoCenter))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectMissionItem(impl: MapHandlerImpl, mission: Mission) {
            impl.missionManager.selectMissionForEditing(mission.guid)
            val mode = MapMode.MissionEditing(
                missionGuid = mission.guid,
                unfoldedWaypointsIds = getUnfoldedWaypointRoots(impl.siteOverlayState.requireValue()),
                attachedAssets = emptySet(),
            )
            val waypoints = mission.waypoints.list
            val points = waypoints.map { waypoint -> waypoint.position.point2d }
            val bounds = GeoBounds.fromPoint2d(points)!!
            selectAreaListItem(impl, mode, bounds)
        }

        /**
         * These map a map type to its theme for the handlers' mapTheme LiveData; all four return
         * the type's mapTheme.
         */
        private fun polygonTheme(type: MapType): MapTheme = type.mapTheme

        private fun circleTheme(type: MapType): MapTheme = type.mapTheme
        private fun lineTheme(type: MapType): MapTheme = type.mapTheme
        private fun missionTheme(type: MapType): MapTheme = type.mapTheme

        // Cell tower centre moves are ignored here.
        private fun cellTowerClick(it: Point2d) = Unit
    }
}
