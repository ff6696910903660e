package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.RequestLocationSearch
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.CellTower
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * This class routes map clicks to the handler for the current MapMode. It switches modes from
 * toolbar actions, enabling the matching area filter first. It also drives the search,
 * clear-state, filter and map-type dialogs through LiveData.
 */
class MapHandlerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val assetMetadataManager: AssetMetadataManager,
    private val savedMapLocation: StateFlowable<SavedMapOrientation?>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val siteOverlayState: VolatileMutableLiveData<MapOverlayState>,
    private val choosingMapTypeOn: MutableLiveData<Boolean>,
    private val searchAreaDialogList: VolatileMutableLiveData<SearchAreasDialogState>,
    private val clearStateDialogState: VolatileMutableLiveData<MapHandler.ClearStateDialogState>,
    private val filterStateDialogState: VolatileMutableLiveData<MapHandler.FilterStateDialogState>,
    private val mapDefaultsHandler: MapDefaultsHandlerImpl,
    private val polygonHandler: PolygonHandlerImpl,
    private val circleHandler: CircleHandlerImpl,
    private val lineHandler: LineHandlerImpl,
    private val poiHandler: PoiHandlerImpl,
    private val electricHandler: ElectricTransmissionLinesHandlerImpl,
    private val simpleAssetHandler: SimpleAssetHandlerImpl,
    private val osmHandler: OsmHandlerImpl,
    private val navigationHandler: MapNavigationHandlerImpl,
) : RootHandler(), MapHandler {

    /**
     * When true, the next front-position window change does not move the map to the saved
     * orientation.
     */
    private var ignoreUpdateMapAfterResize = false

    /**
     * This holds the filter dialog state captured when the filter dialog was last opened.
     */
    private var previousFilterState: MapHandler.FilterStateDialogState? = null

    /**
     * This is the running area search, if any. It is disposed whenever a new input arrives.
     */
    private var updateSearchAreasDisposable: Disposable? = null

    private var waitingForLocationSearchResult = false

    override fun onAfterWindowsStateChange() {
        updateToolsVisibility()

        val orientation = savedMapLocation.value
        val mapPosition = getMapPosition()

        // A minimized map only zooms out. Saved orientation and last bounds are ignored.
        if (mapPosition.isMinimized) {
            navigationHandler.onZoomOutClick()
            return
        }

        if (mapPosition.isAtFront && orientation != null) {
            // This is a one-shot flag. When set, the next front-position change skips restoring
            // the saved orientation and clears the flag, so only one restore is skipped.
            if (ignoreUpdateMapAfterResize) {
                ignoreUpdateMapAfterResize = false
                return
            }
            // The saved center and zoom are applied before the azimuth.
            navigationHandler.moveToLocation(orientation.center, orientation.zoomLevel)
            navigationHandler.rotateMap(orientation.azimuth)
            return
        }

        // Without any BoundsUpdated event yet there are no bounds to apply, so the map falls back
        // to zooming out.
        val boundsUpdated = eventBus.getLastEvent(BoundsUpdated::class)
            ?: return navigationHandler.onZoomOutClick()

        mapDefaultsHandler.updateGeoBoundsWithoutPadding(boundsUpdated.geoBounds)
    }

    override fun onMapClick(position2d: Point2d) {
        // A null mode is treated as plain viewing. That reaches the else branch, so clicks outside
        // an editing or creating mode are ignored.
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

    override fun onSearchClick() {
        navigationHandler.stopFollowingDeviceLocation()
        // Where Google search is unsupported, the in-state area search dialog opens instead of the
        // search map mode.
        if (AndroidUtils.isGoogleSearchSupported())
            postMapMode(MapMode.SearchOnMap)
        else
            onSearchAreasInStateClick()
    }

    override fun onSearchPlaceWithGoogleClick() {
        waitingForLocationSearchResult = true
        eventBus.postEvent(RequestLocationSearch)
    }

    override fun onSearchAreasInStateClick() {
        // Opening the dialog always resets it to empty input and no results.
        searchAreaDialogList.postValue(SearchAreasDialogState.Visible(input = "", loading = false, items = emptyList()))
    }

    override fun updateSearchAreasInput(input: String) {
        // Disposing the previous run first means only the latest input can publish results.
        // Together with the isDisposed check below, a slow earlier search cannot overwrite a newer
        // one.
        updateSearchAreasDisposable?.dispose()
        updateSearchAreasDisposable =
            Completable.create { ce ->
                val visibleList =
                    searchAreaDialogList.value as? SearchAreasDialogState.Visible
                        ?: run {
                            // If the search dialog is not visible, the search completes without
                            // posting any state.
                            ce.onComplete()
                            return@create
                        }

                val trimmedInput = input.trim()
                // Only show the loading state when there is something to search for.
                if (!trimmedInput.isBlank()) {
                    // The raw input is stored, not the trimmed one, so the text field keeps what
                    // the user typed, including spaces.
                    searchAreaDialogList.postValue(visibleList.copy(input = input, loading = true))
                }
                val resultItems =
                    if (trimmedInput.isBlank())
                        emptyList()
                    else
                        getAreaListItemsByInput(trimmedInput)

                // The work has been cancelled if a newer input arrived during the lookup. Skipping
                // the post here keeps stale items out of the dialog.
                if (!ce.isDisposed) {
                    searchAreaDialogList.postValue(
                        visibleList.copy(
                            input = input,
                            loading = false,
                            items = resultItems,
                        )
                    )
                }
                ce.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, Throwable::printStackTrace)
    }

    override fun onSearchAreasDismissed() {
        // Dismissing the area search also returns the map to viewing mode, leaving the search map
        // mode.
        searchAreaDialogList.postValue(SearchAreasDialogState.NotVisible)
        postMapMode(MapMode.MapViewing())
    }

    override fun onMapTypeClick() {
        val current = choosingMapTypeOn.value
        // A null value counts as off, so the first click turns the chooser on.
        choosingMapTypeOn.postValue(current == null || !current)
    }

    override fun onDrawLineClick() {
        // Each draw action enables the filter for the category being drawn before switching mode.
        // These are posted to LiveData only and are not persisted here.
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingAssetLines = true)
        )
        postMapMode(MapMode.LineEditing(generateGuid()))
    }

    override fun onDrawPoiClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingPoi = true)
        )
        postMapMode(MapMode.Poi.Creating)
    }

    override fun onDrawElectricTowerClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingElectricPowerLines = true)
        )
        postMapMode(MapMode.ElectricTower.Creating)
    }

    override fun onDrawElectricPoleClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingElectricPoles = true)
        )
        postMapMode(MapMode.SimpleAsset.Creating(SimpleAssetType.ASSET_ELECTRIC_POLE))
    }

    override fun onDrawWindTurbineClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingWindTurbines = true)
        )
        postMapMode(MapMode.SimpleAsset.Creating(SimpleAssetType.ASSET_WIND_TURBINE))
    }

    override fun onDrawPolygonClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingAreaPolygons = true)
        )
        val polygonData = PolygonType.Area.Polygon(areaType = 0, interactionState = InteractionState.CREATING)
        postMapMode(MapMode.PolygonEditing(generateGuid(), polygonData))
    }

    override fun onDrawCircleClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingAreaPolygons = true)
        )
        val circleData = PolygonType.Circle(areaType = 0, interactionState = InteractionState.CREATING)
        postMapMode(MapMode.CircleEditing(generateGuid(), circleData))
    }

    override fun onRecordFromDroneClick(type: RecordFromFlightType) {
        // Each record type enables at most one filter category on top of the current state.
        var filterState = filterStateDialogState.requireValue()
        // Branches follow the declaration order of RecordFromFlightType.
        when (type.ordinal) {
            // Ordinal 0 and any ordinal above 8 leave the filters unchanged. Both 2 and 3 enable
            // fences. Reordering or inserting enum constants silently changes which filter is
            // enabled.
            1 -> filterState = filterState.updateFilters(mappingAreaPolygons = true)
            4 -> filterState = filterState.updateFilters(mappingAssetLines = true)
            5 -> filterState = filterState.updateFilters(mappingPoi = true)
            2, 3 -> filterState = filterState.updateFilters(mappingFences = true)
            6 -> filterState = filterState.updateFilters(mappingElectricPowerLines = true)
            7 -> filterState = filterState.updateFilters(mappingElectricPoles = true)
            8 -> filterState = filterState.updateFilters(mappingWindTurbines = true)
            else -> {}
        }

        // Unlike the draw actions, this path persists the filters and passes them on directly. It
        // does not post them to filterStateDialogState.
        userDataRepository.saveLastMapAreasFilters(filterState.filters)
        processRecordFromFlight(type, filterState.filters)
    }

    override fun onDrawGeofenceClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingFences = true)
        )
        val geofenceData = PolygonType.Area.GeoFence(InteractionState.CREATING)
        postMapMode(MapMode.PolygonEditing(generateGuid(), geofenceData))
    }

    override fun onDrawNoFlyZoneClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingFences = true)
        )
        val noFlyZoneData = PolygonType.Area.NoFlyZone(InteractionState.CREATING)
        postMapMode(MapMode.PolygonEditing(generateGuid(), noFlyZoneData))
    }

    override fun onDrawCellTowerClick() {
        navigationManager.navigate(
            CellTower(
                CellTower.CellTowerIntention.OpenTower(null)
            )
        )
    }

    override fun onOSMImportClick() {
        filterStateDialogState.postValue(
            filterStateDialogState.requireValue().updateFilters(mappingAreaPolygons = true)
        )
        postMapMode(MapMode.OsmImport)
    }

    override fun onClearStateClick() {
        val areaState = stateManager.lastState.areaState
        val missionState = stateManager.lastState.missionState
        // If there are no areas and no missions, only a message is shown and the dialog does not
        // open.
        if (areaState.isEmpty() && missionState.isEmpty()) {
            sendMessageToShow("State is empty")
            return
        }
        val metadata = assetMetadataManager.loadedMetadata.value ?: emptyMap()
        // Electric poles are split by isDistributionTower, so each pole counts toward exactly one
        // of the two flags.
        val hasElectricPoles = areaState.composites.any { it is AreaElectricPole && !it.isDistributionTower }
        val hasDistributionTowers = areaState.composites.any { it is AreaElectricPole && it.isDistributionTower }
        val hasWindTurbines = areaState.composites.any { it is AreaWindTurbine }
        val hasCommunicationTowers = areaState.composites.any { it is AreaCommunicationTower }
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
                if (areaState.pois.isNotEmpty()) false else null,
                if (areaState.fences.isNotEmpty()) false else null,
                if (missionState.missions.isNotEmpty()) false else null,
            )
        )
    }

    override fun onFilterStateClick() {
        // This keeps the filter state from before the dialog opened. If none exists yet, it
        // defaults to a visible state with default MapAreasFilters.
        previousFilterState = filterStateDialogState.value
            ?: MapHandler.FilterStateDialogState(visible = true, filters = MapAreasFilters())

        filterStateDialogState.postValue(
            MapHandler.FilterStateDialogState(
                visible = true,
                allSelectedCheckState = previousFilterState!!.allSelectedCheckState,
                filters = previousFilterState!!.filters,
            ))
    }

    override fun onCloseMapChooserClick() {
        choosingMapTypeOn.postValue(false)
    }

    override fun onMapTypeChosen(typeGuid: String) {
        // An unknown guid does nothing: the map type is not changed, saved or broadcast.
        val mapType = mapsProvider.getMapTypeTypeByGuid(typeGuid) ?: return
        mapDefaultsHandler.updateMapType(mapType)
        // The line overlay is re-themed for the new map type before the choice is saved and
        // announced.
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

}
