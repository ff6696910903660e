package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.entities.AreaListItem
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.MapTypeUpdated
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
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
import com.garderix.planner.utils.AreaListItemUtils
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.SelectedArea
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Central map controller: turns map mode, window mode and search input into overlay states, and
 * delegates per-shape editing to its sub-handlers. Every lateinit field must be assigned before
 * any method here runs, otherwise the access throws UninitializedPropertyAccessException.
 */
class MapHandlerImpl : RootHandler(), MapHandler {

    private lateinit var eventBus: DhEventBus
    private lateinit var stateManager: StateManager
    private lateinit var missionManager: MissionManager
    private lateinit var userDataRepository: UserDataRepository
    private lateinit var assetMetadataManager: AssetMetadataManager
    private lateinit var prePlannedMissionsManager: PrePlannedMissionsManager

    private lateinit var menuState: VolatileMutableLiveData<AreaMenuState>

    private lateinit var mapMode: VolatileMutableLiveData<MapMode>
    private lateinit var siteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private lateinit var nonSiteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private lateinit var choosingMapTypeOn: MutableLiveData<Boolean>
    private lateinit var mapToolsVisible: MutableLiveData<Boolean>
    private lateinit var searchAreaDialogList: VolatileMutableLiveData<SearchAreasDialogState>
    private lateinit var filterStateDialogState: VolatileMutableLiveData<MapHandler.FilterStateDialogState>
    private lateinit var showInspectedButtonState: VolatileMutableLiveData<MapHandler.ShowInspectedButtonState>

    private lateinit var mapDefaultsHandler: MapDefaultsHandlerImpl
    private lateinit var polygonHandler: PolygonHandlerImpl
    private lateinit var circleHandler: CircleHandlerImpl
    private lateinit var lineHandler: LineHandlerImpl
    private lateinit var poiHandler: PoiHandlerImpl
    private lateinit var cellTowerHandler: CellTowerHandlerImpl
    private lateinit var electricHandler: ElectricTransmissionLinesHandlerImpl
    private lateinit var simpleAssetHandler: SimpleAssetHandlerImpl
    private lateinit var missionHandler: MissionHandlerImpl
    private lateinit var navigationHandler: MapNavigationHandlerImpl
    /**
     * The window mode starts as COLLAPSED, so a first applyMapWindowMode(COLLAPSED) call does
     * nothing.
     */
    private var currentMapWindowMode = WindowMode.COLLAPSED

    private var ignoreUpdateMapAfterResize: Boolean = false
    private var areasWhiteList: AreasGuidSet? = null

    /**
     * value is the latest list, or null if nothing has been emitted yet.
     */
    private lateinit var combinedInspectionReports: BehaviorSubject<List<CombinedInspectionReport>>

    // EVENT BUS SECTION

    private fun processNewMapMode(mapMode: MapMode) {
        // Any mode change closes the map type chooser.
        choosingMapTypeOn.postValue(false)
        val newState =
            if (mapMode is MapMode.WaypointsEditing || mapMode is MapMode.AreaSelection) {
                // Waypoint editing and area selection keep the current site overlay as it is, so
                // their in-progress selection is not wiped by a reset.
                siteOverlayState.value ?: MapOverlayState.EMPTY
            } else {
                // All sub-handlers are reset and the overlay is rebuilt from the last saved state.
                // The handler for the new mode then marks its own item selected on top of that.
                // Modes without a branch get the plain rebuilt state.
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
        // Every handler is reset, not just the one for the outgoing mode, so no selection left
        // from an earlier mode can leak into the rebuilt state.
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
        // This reads the stored mapMode field, not the argument passed to processNewMapMode.
        // Because Poi, CellTower, SimpleAsset and ElectricTower are checked as parent types, all
        // of their sub-modes also skip the filter refresh.
        val updatedFilterState = filterStateDialogState.requireValue().run {
            val updatedAreaFilters =
                if (applyAreaFilters) filters.applyAreaState(updatedAreaState) else filters

            // Filters are saved and reposted only when they were refreshed. Otherwise the dialog
            // state is returned unchanged and nothing is saved.
            if (applyAreaFilters) {
                userDataRepository.saveLastMapAreasFilters(updatedAreaFilters)
                this.copy(
                    selectionState = updatedAreaFilters.getSelectionState(),
                    filters = updatedAreaFilters
                ).also { filterStateDialogState.postValue(it) }
            } else {
                this
            }
        }

        // hideInspectedAssets is null unless the button is in its Hide state.
        return stateToMapOverlayState(
            selectedSiteId = state.selectedSiteId,
            areaState = updatedAreaState,
            polygonHandler = polygonHandler,
            circleHandler = circleHandler,
            lineHandler = lineHandler,
            poiHandler = poiHandler,
            missionHandler = missionHandler,
            prePlannedMissionsManager = prePlannedMissionsManager,
            cellTowerHandler = cellTowerHandler,
            electricHandler = electricHandler,
            windTurbineHandler = simpleAssetHandler,
            missionManager = missionManager,
            assetMetadataManager = assetMetadataManager,
            mapMode = mapMode.value ?: MapMode.MapViewing(),
            mapAreasFilters = updatedFilterState.filters,
            hideInspectedAssets = (showInspectedButtonState.value as? MapHandler.ShowInspectedButtonState.Hide)?.run { HideInspectedAssets(whiteListAreaId) },
            combinedInspectionReports = combinedInspectionReports.value
        )
    }

    /**
     * If the mode is unchanged, nothing is reposted, so repeated calls with the same mode do
     * nothing.
     */
    private fun applyMapWindowMode(mode: WindowMode) {
        if (currentMapWindowMode != mode) {
            when (mode) {
                // Collapsing changes no UI state here, but it still updates detalization and
                // reposts both overlays below.
                WindowMode.COLLAPSED -> {}
                WindowMode.MINIMIZED -> {
                    setWatermarkVisibility(isVisible = false)
                    mapToolsVisible.postValue(false)
                    // Both dialogs are dismissed when the map shrinks to minimized.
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
            // The new mode is stored before detalization is updated and the overlays are reposted,
            // so anything those calls read sees the new mode.
            currentMapWindowMode = mode
            navigationHandler.updateDetalization(getCurrentDetalization())
            // The current states are posted again unchanged, so the overlays are redrawn for the
            // new window mode.
            postNewSiteOverlayState(siteOverlayState.requireValue())
            postNewNonSiteOverlayState(nonSiteOverlayState.requireValue())
        }
    }

    /**
     * Only polygon, line, mission and waypoint modes have selected markers to switch. Every other
     * mode is ignored.
     */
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

    private fun setElectricTowerEditingOn(
        mode: MapMode.ElectricTower.Editing,
        state: MapOverlayState
    ): MapOverlayState {
        // If the guid is missing, or it does not belong to an AreaElectricPole, the selection
        // falls back to ELECTRIC_TOWER.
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
        // The selection type is always WIND_TURBINE, whatever asset mode.id refers to.
        return simpleAssetHandler.setAssetsSelected(setOf(SelectedArea(mode.id, AreaType.WIND_TURBINE)), state)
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
        // The loop does all its work in the condition; it stops at the first null, when no
        // BoundsUpdated event is left.
        while (eventBus.takeLastEvent(BoundsUpdated::class) != null) {
        }
    }

    // AREA LIST SECTION

    private fun getAreaListItemsByInput(input: String): List<AreaListItem> {
        fun selectAreaListItem(mode: MapMode, bounds: GeoBounds) {
            // The flag is raised before postMapMode and updateGeoBounds, so it is already set when
            // either of them runs.
            ignoreUpdateMapAfterResize = true
            searchAreaDialogList.postValue(SearchAreasDialogState.NotVisible)
            postMapMode(mode)
            mapDefaultsHandler.updateGeoBounds(bounds)
        }

        // Matching is case-insensitive because both sides are lowercased. An empty input matches
        // every name.
        val normalizedInput = input.lowercase()
        val areaState = stateManager.lastState.areaState
        val missionState = stateManager.lastState.missionState
        // Items are added by type: polygons, fences, lines, POIs, composites, then missions.
        // sortedBy is stable, so items with the same match position stay in this order.
        val list = mutableListOf<AreaListItem>()

        areaState.areaPolygons.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getPolygonAsAreaListItem(it, true) {
                selectAreaListItem(MapMode.MapViewing(), it.getBounds())
            })
        }

        areaState.fences.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getFenceAsAreaListItem(it, true) {
                selectAreaListItem(MapMode.MapViewing(), it.getBounds())
            })
        }

        areaState.areaLines.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getLineAsAreaListItem(it, true) {
                selectAreaListItem(MapMode.MapViewing(), it.getBounds())
            })
        }

        areaState.pois.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getPoiAsAreaListItem(it) {
                selectAreaListItem(MapMode.MapViewing(), it.getBounds())
            })
        }

        areaState.composites.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            // Composites of any other type are left out of the results.
            when(it) {
                is AreaElectricPole -> list.add(AreaListItemUtils.getElectricTowerAsAreaListItem(it) {
                    selectAreaListItem(MapMode.MapViewing(), it.getBounds())
                })
                is AreaCommunicationTower -> list.add(AreaListItemUtils.getCellTowerAsAreaListItem(it) {
                    selectAreaListItem(MapMode.MapViewing(), it.getBounds())
                })
                is AreaWindTurbine -> list.add(AreaListItemUtils.getWindTurbineAsAreaListItem(it) {
                    selectAreaListItem(MapMode.MapViewing(), it.getBounds())
                })
            }
        }

        missionState.missions.filter {
            it.name.lowercase().contains(normalizedInput)
        }.forEach {
            list.add(AreaListItemUtils.getMissionAsAreaListItem(it) {
                // Missions open in MissionEditing with the editing panel closed. Every other item
                // opens in MapViewing.
                selectAreaListItem(MapMode.MissionEditing(it.guid, openEditingByDefault = false), it.getBounds())
            })
        }

        // Items whose name contains the input closer to the start come first
        return list.sortedBy { it.name.lowercase().indexOf(normalizedInput) }
    }
}
