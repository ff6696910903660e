package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.state.State
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapProvider
import com.garderix.planner.R
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.DirectAtPoi
import com.garderix.planner.entities.eventbus.LocationSearchResult
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.menu.OfflineMaps
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named

class MapHandlerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val assetMetadataManager: AssetMetadataManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,

    private val mapSettings: MapSettings,
    private val windowsState: VolatileMutableLiveData<WindowsState>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val siteOverlayState: VolatileMutableLiveData<MapOverlayState>,
    private val nonSiteOverlayState: VolatileMutableLiveData<MapOverlayState>,
    private val choosingMapTypeOn: MutableLiveData<Boolean>,
    private val mapToolsVisible: MutableLiveData<Boolean>,
    private val isDroneLiftoffDialogVisible: MutableLiveData<Boolean>,
    private val positionToShow: MutableLiveData<Point3d>,
    private val searchAreaDialogList: VolatileMutableLiveData<SearchAreasDialogState>,
    private val filterStateDialogState: VolatileMutableLiveData<MapHandler.FilterStateDialogState>,
    private val showInspectedButtonState: VolatileMutableLiveData<MapHandler.ShowInspectedButtonState>,

    private val mapDefaultsHandler: MapDefaultsHandlerImpl,
    private val polygonHandler: PolygonHandlerImpl,
    private val circleHandler: CircleHandlerImpl,
    private val lineHandler: LineHandlerImpl,
    private val poiHandler: PoiHandlerImpl,
    private val cellTowerHandler: CellTowerHandlerImpl,
    private val electricHandler: ElectricTransmissionLinesHandlerImpl,
    private val simpleAssetHandler: SimpleAssetHandlerImpl,
    private val missionHandler: MissionHandlerImpl,
    private val navigationHandler: MapNavigationHandlerImpl,

    @Named("noSiteStateLock") private val noSiteStateLock: Any,
    private val assetHandlers: CompositeAssetHandlers,
    private val combinedInspectionReports: BehaviorSubject<List<CombinedInspectionReport>>,
) : RootHandler(), MapHandler {

    private var areasWhiteList: AreasGuidSet? = null
    private var waitingForLocationSearchResult: Boolean = false

    override fun onProceedToDroneLiftoff() {
        // The dialog is closed before any attempt, whether or not an aircraft is connected.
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
        // postValue delivers on the main thread, so this may be called from the Rx callbacks
        // above.
        isDroneLiftoffDialogVisible.postValue(false)
    }

    override fun isStateEditingAllowed(): Boolean {
        // Editing is blocked only for ASL states, and only when WRITE_ASL_SITE is not enabled.
        return !stateManager.lastState.isWithASL || appSetupManager.isEnabled(AppFunctionality.WRITE_ASL_SITE)
    }

    override val isWindowAtFront: LiveData<Boolean>
        get() = windowsState.asLiveData().map {
            // A missing MAP entry counts as being at the front, matching the FRONT default in
            // getMapPosition.
            val position = it.state[WindowType.MAP]?.position ?: return@map true
            return@map position == WindowPosition.FRONT
        }

    override fun setAreasWhiteList(selection: AreasGuidSet?) {
        // A null or empty selection both clear the white list, so an empty set means no filtering
        // rather than hiding everything.
        areasWhiteList = if (selection != null && !selection.isEmpty()) selection else null
        val lastState = stateManager.lastState
        // The map is redrawn before the camera moves. If the white-listed state has no geoBounds,
        // only the redraw happens.
        postNewState(lastState)
        lastState.applyWhiteList(areasWhiteList).geoBounds?.let { mapDefaultsHandler.updateGeoBounds(it) }
    }

    override fun removeAreaSelection() {
        val mapState = mapMode.requireValue()
        // Leaving edit mode is the only effect. In viewing mode nothing is posted.
        if (mapState.isEditingOn) {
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

    override fun updateRecordedWaypoints(waypoints: List<Waypoint>) {
        // The read of nonSiteOverlayState and the post of its derived value happen under one lock,
        // so concurrent waypoint and line updates cannot build on the same snapshot.
        synchronized(noSiteStateLock) {
            postNewNonSiteOverlayState(
                missionHandler.displayRecordedWaypoints(
                    waypoints = waypoints,
                    state = nonSiteOverlayState.requireValue(),
                    missionGuid = RECORDING_MISSION_GUID,
                )
            )
        }
    }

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

    override fun showRecordingAnchor(position: PointWithOrientation) {
        postNewNonSiteOverlayState(
            nonSiteOverlayState.requireValue().updateMarkerInState(createRecordingAnchorMarker(position))
        )
    }

    override fun hideRecordingAnchor() {
        postNewNonSiteOverlayState(nonSiteOverlayState.requireValue().removeMarker(RECORDING_ANCHOR_MARKER_ID))
    }

    override fun getAvailableMaps(): List<MapProvider> = mapDefaultsHandler.getAvailableMaps()

    override fun getSearchAreasDialogState(): LiveData<SearchAreasDialogState> {
        return searchAreaDialogList.asLiveData()
    }

    override fun onShowInspectedClicked() {
        // Toggles between ShowAll and Hide. The state is then re-rendered so the overlay follows
        // the new mode.
        val isShowAllActive = showInspectedButtonState.requireValue() is MapHandler.ShowInspectedButtonState.ShowAll
        if (isShowAllActive) showInspectedButtonState.postValue(MapHandler.ShowInspectedButtonState.Hide())
        else showInspectedButtonState.postValue(MapHandler.ShowInspectedButtonState.ShowAll)

        postNewState(stateManager.lastState)
    }

    override fun useFilterTool(): Boolean = appSetupManager.isEnabled(AppFunctionality.USE_FILTER_TOOL)

    override fun useShowInspectedTool(): Boolean = appSetupManager.isEnabled(AppFunctionality.USE_HIDE_INSPECTED_TOOL)

    override fun onOfflineMapClick(it: MapProvider) {
        val accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AdvancedMapFeatures)
        // Any result other than Granted, not just an explicit denial, blocks navigation and posts
        // the result for the UI to explain.
        if (accessResult !is PaidFeatureAccessResult.Granted) {
            eventBus.postEvent(FeatureAccessBlocked(accessResult))
            return
        }
        openOfflineMaps()
    }

    // These post helpers are synchronized on this instance, so posts from different threads are
    // issued one at a time.
    @Synchronized
    private fun postMapMode(mode: MapMode) {
        mapMode.postValue(mode)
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

    private fun getMapPosition(): WindowPosition {
        return windowsState.requireValue().state[WindowType.MAP]?.position ?: WindowPosition.FRONT
    }

    // Shows the watermark and map tools and closes the map type chooser.
    private fun setupDefaultUiComponents() {
        setWatermarkVisibility(true)
        choosingMapTypeOn.postValue(false)
        mapToolsVisible.postValue(true)
    }

    private fun startObservingDirectAtPoiAction() {
        disposables.add(
            eventBus.getEvents(DirectAtPoi::class).subscribe({
                // Each DirectAtPoi event replaces the previous action. A null action makes the POI
                // callback do nothing.
                poiHandler.setDirectAtPoiAction { poi -> it.action?.invoke(poi) }
            }, { })
        )
    }

    private fun startObservingMissionApiFlow() {
        // The current connection state is handled before subscribing. If no value exists yet,
        // Disconnected is assumed, so the UI starts in a defined state.
        processApiConnectionState(
            coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected)
        )
        disposables.add(
            coreApi.missionApi.flowable.subscribe({ state: MissionApiConnectionState ->
                processApiConnectionState(
                    state
                )
            }) {
                // On a stream error, the reusable disposables under the "MISSION" key are reset.
                resetReusableDisposables("MISSION")
            }
        )
    }

    private fun startObservingMapWindowModeChanges() {
        windowsState.asLiveData().observeWhileNotCleared {
            processNewWindowsState(it.state)

            // The last bounds event, if any, is fitted without padding. With no event yet, the map
            // falls back to a zoom-out.
            val boundsUpdatedEvent = eventBus.getLastEvent(BoundsUpdated::class)
            if (boundsUpdatedEvent != null) {
                mapDefaultsHandler.updateGeoBoundsWithoutPadding(boundsUpdatedEvent.geoBounds)
            } else {
                navigationHandler.onZoomOutClick()
            }
        }
    }

    private fun processNewWindowsState(state: Map<WindowType, WindowState>?) {
        // A null state, or a missing MAP entry or mode, leaves the current window mode unchanged.
        state?.get(WindowType.MAP)?.mode?.let {
            applyMapWindowMode(it)
        }
    }

    private fun startObservingLocationSearchResults() {
        disposables.add(
            eventBus.getEvents(LocationSearchResult::class).subscribe({
                // Results are consumed only after a search was requested. Clearing the flag makes
                // later results be ignored until the next request.
                if (waitingForLocationSearchResult) {
                    waitingForLocationSearchResult = false
                    mapDefaultsHandler.updateGeoBounds(it.geoBounds)
                    onExitEditingClick()
                }
            }, { })
        )
    }

    private fun postNewState(
        state: State,
        origin: StateChangeOrigin? = null,
        isMetadataUpdated: Boolean = false,
    ) {
        // Filters are recomputed only when no default filters are configured and the change has an
        // origin or carries new metadata. Plain redraws keep the current filters.
        if (mapSettings.defaultFilters == null && (origin != null || isMetadataUpdated)) {
            val currentDialogState = filterStateDialogState.requireValue()
            val filters = when (origin) {
                is StateChangeOrigin.Load -> {
                    userDataRepository.saveLastMapAreasFilters(MapAreasFilters())
                    MapAreasFilters().applyAreaState(state.areaState)
                }

                else -> {
                    // Any other origin keeps the user's current filters and only reconciles them
                    // with the new area state.
                    currentDialogState.filters.applyAreaState(state.areaState)
                }
            }
            filterStateDialogState.postValue(
                currentDialogState.copy(
                    filters = filters,
                    state = filters.getSelectionState(),
                )
            )
        }

        val mapState = state.applyWhiteList(whiteList = areasWhiteList)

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
            showInspectedMode = (showInspectedButtonState.value as? MapHandler.ShowInspectedButtonState.Hide)?.let {
                HideInspectedAssets(whiteListAreaId = it.whiteListAreaId)
            },
            inspectionReports = combinedInspectionReports.value
        )

        // The order matters here: the overlay is posted first, then the map mode is checked
        // against it, then the handlers are updated.
        postNewSiteOverlayState(newState)
        updateMapModeIfNeeded(newState)
        updateHandlers()
    }

    companion object {
        /**
         * Generated once per process, so the marker added by showRecordingAnchor and removed by
         * hideRecordingAnchor always share this id. A new id is drawn on every launch.
         */
        private val RECORDING_ANCHOR_MARKER_ID = UUID.randomUUID().toString()
        /**
         * Like the anchor id, this id is fixed for the whole process, so each recording update
         * replaces the same recorded mission in the non-site overlay rather than adding a new one.
         */
        private val RECORDING_MISSION_GUID = UUID.randomUUID().toString()
    }
}
