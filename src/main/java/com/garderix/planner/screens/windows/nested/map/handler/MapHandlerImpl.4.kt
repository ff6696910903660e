package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapType
import com.garderix.planner.R
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.menu.UpdateHomeLocation
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.OpenLocationRequest
import com.garderix.planner.screens.windows.nested.map.RotateToAzimuthRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d

/**
 * Facade for the map window: hands out the overlay sub-handlers and owns the dialog, mode and
 * camera LiveData that the map view observes.
 */
class MapHandlerImpl(
        private val coreApi: CoreApi,
        private val eventBus: DhEventBus,
        private val stateManager: StateManager,
        private val navigationManager: NavigationManager,
        private val userDataRepository: UserDataRepository,
        private val savedMapLocation: StateFlowable<SavedMapOrientation>,
        private val mapMode: VolatileMutableLiveData<MapMode>,
        private val choosingMapTypeOn: MutableLiveData<Boolean>,
        private val watermarkVisible: MutableLiveData<Boolean>,
        private val locationToOpen: MutableLiveData<OpenLocationRequest>,
        private val azimuthToRotateTo: MutableLiveData<RotateToAzimuthRequest>,
        private val directionPoint: VolatileMutableLiveData<Point2d>,
        private val isUpdateHomePositionDialogVisible: MutableLiveData<Boolean>,
        private val isDroneLandingDialogVisible: MutableLiveData<Boolean>,
        private val isDroneLiftoffDialogVisible: MutableLiveData<Boolean>,
        private val isRecordFromDroneDialogVisible: MutableLiveData<Boolean>,
        private val mapBounds: StateFlowable<MapOrientation>,
        private val assetNoteDialogState: VolatileMutableLiveData<AssetNoteDialogState>,
        private val clearStateDialogState: VolatileMutableLiveData<MapHandler.ClearStateDialogState>,
        private val filterStateDialogState: VolatileMutableLiveData<MapHandler.FilterStateDialogState>,
        private val showInspectedButtonState: VolatileMutableLiveData<MapHandler.ShowInspectedButtonState>,
        private val isShowInspectedToolVisible: MutableLiveData<Boolean>,
        private val areFilterAndDeleteToolsVisible: MutableLiveData<Boolean>,
        private val mapDefaultsHandler: MapDefaultsHandlerImpl,
        private val lineHandler: LineHandlerImpl,
        private val poiHandler: PoiHandlerImpl,
        private val cellTowerHandler: CellTowerHandlerImpl,
        private val electricHandler: ElectricTransmissionLinesHandlerImpl,
        private val simpleAssetHandler: SimpleAssetHandlerImpl,
        private val osmHandler: OsmHandlerImpl,
        private val missionHandler: MissionHandlerImpl,
        private val navigationHandler: MapNavigationHandlerImpl,
        private val multiAreaClickHandler: MultiAreaClickHandlerImpl,
        ) : RootHandler(), MapHandler {
    // Null until a window mode is assigned. getCurrentDetalization treats null like any
    // non-minimized mode.
    private var currentMapWindowMode: WindowMode? = null
    // Filter state restored when the filter dialog is dismissed without confirming.
    private var previousFilterState: MapHandler.FilterStateDialogState? = null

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

    // The target marker shows only while creating a simple asset, an electric tower or a POI.
    // Every other mode, including editing those same kinds, hides it.
    override fun isMapTargetVisible(): LiveData<Boolean> = mapMode.asLiveData().map {
        it is MapMode.SimpleAsset.Creating || it is MapMode.ElectricTower.Creating || it is MapMode.Poi.Creating
    }

    override fun getClearDialogState(): LiveData<MapHandler.ClearStateDialogState> = clearStateDialogState.asLiveData()

    override fun getFilterDialogState(): LiveData<MapHandler.FilterStateDialogState> = filterStateDialogState.asLiveData()

    override fun getShowInspectedButtonState(): LiveData<MapHandler.ShowInspectedButtonState> = showInspectedButtonState.asLiveData()

    override fun areFilterAndDeleteToolsVisible(): LiveData<Boolean> = areFilterAndDeleteToolsVisible

    override fun isShowInspectedToolVisible(): LiveData<Boolean> = isShowInspectedToolVisible

    override fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState> {
        return multiAreaClickHandler.getMultiAreaDialogState()
    }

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
        // Each change replaces the whole Visible state with the values given. Nothing is merged
        // with the previous selection.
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
        // Posting any change also sets isVisible to true, so an edit reopens or keeps open the
        // dialog. Null entries are passed through into MapAreasFilters unchanged.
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

    override fun onExitEditingClick() {
        // Leaving editing always returns to plain viewing, whatever editing mode was active.
        postMapMode(MapMode.MapViewing())
    }

    // Acts only while the clear dialog is Visible, so a repeated or late confirm after the dialog
    // closed deletes nothing. A null flag counts as "don't delete", because each flag is compared
    // with == true.
    override fun onClearStateDialogDeleteConfirmed() {
        val currentValue = clearStateDialogState.value
        if (currentValue is MapHandler.ClearStateDialogState.Visible) {
            val state = stateManager.getLastState()
            var newState = state
            // Iterates the snapshot taken before any deletion, not newState, so removing
            // composites never changes the collection being walked. Each hit is applied to the
            // accumulated newState so earlier deletions are kept.
            for (item in state.areaState.composites) {
                val guidToDelete = item.guid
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
                newState = newState.replaceMissionState(MissionStateImpl.createFromData(emptyList()))
            }
            // Once everything is removed, the site id and name are dropped too, so an emptied
            // state carries no site identity.
            if (newState.isEmpty) {
                newState = newState.replaceSiteIdAndName(null)
            }
            // All selected deletions go out as one pushed state, not one push per category. The
            // dialog is hidden only after the push.
            stateManager.pushState(newState, StateChangeDescriptor("State items deleted", StateChangeOrigin.Edit.NotDisplayed))
            clearStateDialogState.postValue(MapHandler.ClearStateDialogState.NotVisible)
        }
    }

    // Only a visible dialog is reverted. Edits made while it was open are discarded: it restores
    // previousFilterState when set, otherwise default filters, always with isVisible false.
    override fun onFilterStateDialogDismissed() {
        val currentFilterDialogState = filterStateDialogState.value
        if (currentFilterDialogState != null) {
            if (currentFilterDialogState.isVisible) {
                // copy(isVisible = false) also covers a stored previous state that was itself
                // visible.
                filterStateDialogState.postValue((previousFilterState ?: MapHandler.FilterStateDialogState(isVisible = false, filters = MapAreasFilters())).copy(isVisible = false))
            }
        }
    }

    // The last state is re-posted unchanged before the filters are applied.
    override fun onFilterStateDialogConfirmed() {
        val state = stateManager.getLastState()
        postNewState(state)

        val currentFilterDialogState = filterStateDialogState.value
        // Keeps the filters chosen in the dialog and only hides it. With no dialog state at all,
        // it falls back to default filters.
        val newState = currentFilterDialogState?.copy(isVisible = false) ?: MapHandler.FilterStateDialogState(isVisible = false, filters = MapAreasFilters())

        filterStateDialogState.postValue(newState)

        // The saved filters are exactly the ones just posted, so the persisted and displayed
        // filters match.
        userDataRepository.saveLastMapAreasFilters(newState.filters)
        navigationHandler.onZoomOutClick()
    }

    override fun onRecordFromDroneDialogDismissed() {
        isRecordFromDroneDialogVisible.postValue(false)
    }

    // Bounds come from the latest state in the StateManager, not from the map camera.
    override fun getCurrentStateGeoBounds(): GeoBounds {
        return stateManager.getLastState().geoBounds
    }

    override fun getGeoBoundsToOpen(): LiveData<OpenBoundsRequest> = mapDefaultsHandler.geoBounds

    override fun getLocationToOpen(): LiveData<OpenLocationRequest> = locationToOpen

    override fun getAzimuthToRotateTo(): LiveData<RotateToAzimuthRequest> = azimuthToRotateTo

    override fun getAssetNoteDialogState(): LiveData<AssetNoteDialogState> = assetNoteDialogState.asLiveData()

    override fun getCurrentMeasurementSystem(): MeasurementSystem = GlobalSettings.getMeasurementSystem()

    override fun getCurrentDetalization(): MapDetalization {
        // Every mode except MINIMIZED, including null, yields MAXIMIZED detail.
        return if (currentMapWindowMode == WindowMode.MINIMIZED) MapDetalization.MINIMIZED else MapDetalization.MAXIMIZED
    }

    override fun onClearStateDialogDismissed() {
        clearStateDialogState.postValue(MapHandler.ClearStateDialogState.NotVisible)
    }

    override fun getUnits(): Units {
        return userDataRepository.readUnits()
    }

    override fun getDirectionPoint(): LiveData<Point2d> {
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

    // mapBounds is fed on every camera change, whichever window is in front.
    override fun onMapLocationUpdated(mapOrientation: MapOrientation) {
        // Saving map orientation to mapBounds
        mapBounds.onNext(mapOrientation)

        // Only the front window persists its camera and broadcasts bounds. A background map moving
        // does not overwrite the saved orientation or trigger BoundsUpdated consumers.
        if (getMapPosition() != WindowPosition.FRONT) {
            // window with which we are interacting is not the front one
            return
        }

        // Only point, azimuth and zoom are persisted. The visible polygon and bounds go out only
        // in the event.
        savedMapLocation.onNext(SavedMapOrientation(mapOrientation.point2d, mapOrientation.azimuth, mapOrientation.zoomLevel))
        eventBus.postEvent(BoundsUpdated(mapOrientation.visiblePolygonClockwiseFromTopLeft, mapOrientation.bounds))
    }

    override fun isUpdateHomePositionDialogVisible(): LiveData<Boolean> = isUpdateHomePositionDialogVisible

    // The dialog is hidden before navigating, so it is already closed when the update home
    // location page opens.
    override fun onProceedToUpdateHomeLocationPage() {
        onDismissUpdateHomeLocationDialog()
        navigationManager.navigate(UpdateHomeLocation)
    }

    override fun onDismissUpdateHomeLocationDialog() {
        isUpdateHomePositionDialogVisible.postValue(false)
    }

    override fun isDroneLandingDialogVisible(): LiveData<Boolean> = isDroneLandingDialogVisible

    // The dialog is closed first, so it never stays open, whether landing starts, fails or no
    // aircraft is connected.
    override fun onProceedToDroneLanding() {
        onDismissDroneLandingDialog()
        val api = coreApi.getConnectedAircraftApi()
        // With no connected aircraft there is nothing to land, so only a disconnected message is
        // shown.
        if (api != null) {
            // The subscription is registered with addDisposable so it is tracked with the
            // handler's other disposables. Both success and failure end in a user message.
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

}
