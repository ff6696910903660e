/*
 * Converts an AreaState, and in some overloads the selected missions or cluster assignments, into
 * a MapOverlayState for the map. Every converter starts from MapOverlayState.EMPTY and reassigns a
 * local `state` with each update call, so later additions are applied to the result of earlier
 * ones. Some overloads hand the work to the handler classes; others build markers, lines and
 * polygons with the private converters near the end, each optionally wired to an onMapClick
 * callback. Further helpers choose a map provider for offline or tile loading, decide whether a
 * new state keeps the scene small enough, and turn overlay polygons back into area polygons and
 * fences.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayTheme
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapProvider
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.tiles.TileUrlProvider
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.exception.PrePlannedMissionException
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterEditingState
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.cluster.ClusterHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.planner.utils.services.maptype.MapTypeProvider
import com.garderix.planner.utils.services.maptype.MapTypeProviderImpl
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType

/**
 * Threshold in meters for the longer side of a state's geo bounds; isStateChangeValid treats
 * anything below it as acceptable without comparing against the old state.
 */
private const val MAX_METERS_FOR_SCENE = 10000.0

/**
 * Full overlay for the planner map. Area shapes pass through the filters, and composites pass
 * through the filters and the hide-inspected rule. Poles, lines and wind turbines are collected
 * during the loop and handed to their handlers in batches afterwards. Selected missions are drawn
 * last, either as a pre-planned subset or according to the current map mode.
 */
fun stateToMapOverlayState(
    siteId: String?,
    areaState: AreaState,
    polygonHandler: PolygonHandlerImpl,
    circleHandler: CircleHandlerImpl,
    lineHandler: LineHandlerImpl,
    poiHandler: PoiHandlerImpl,
    missionHandler: MissionHandlerImpl,
    prePlannedMissionsManager: PrePlannedMissionsManager,
    cellTowerHandler: CellTowerHandlerImpl,
    electricHandler: ElectricTransmissionLinesHandlerImpl,
    simpleAssetHandler: SimpleAssetHandler,
    missionManager: MissionManager,
    assetMetadataManager: AssetMetadataManager,
    mapMode: MapMode,
    filters: MapAreasFilters,
    hideInspected: HideInspectedAssets?,
    combinedInspectionReports: List<CombinedInspectionReport>? = emptyList(),
): MapOverlayState {
    var state = MapOverlayState.EMPTY

    // A filter flag hides its layer only when it is explicitly false; null counts as shown. For
    // example, showPolygons = null still draws polygons.
    if (filters.showPolygons != false) {
        // All non-circle polygons are added before any circle, whatever their order in
        // areaPolygons, because the list is walked twice with opposite filters.
        areaState.areaPolygons
            .filterNot(AreaPolygon::isCircle)
            .forEach { areaPolygon -> state = polygonHandler.addPolygonToState(areaPolygon, state) }
        areaState.areaPolygons
            .filter(AreaPolygon::isCircle)
            .forEach { areaPolygon -> state = circleHandler.addCircleToState(areaPolygon, state) }
    }

    if (filters.showFences != false) {
        areaState.getFences().forEach { fence -> state = polygonHandler.addFenceToState(fence, state) }
    }

    if (filters.showLines != false) {
        areaState.areaLines.forEach { line -> state = lineHandler.addLineToState(line, state) }
    }

    if (filters.showPois != false) {
        // No callback is passed in the third slot here, whereas areaStateToMapOverlayState passes
        // onMapClick in that slot.
        areaState.getPois().forEach { poi -> state = poiHandler.addPoiToState(poi, state, null) }
    }

    // These lists gather composites during the loop so that each kind reaches its handler in a
    // single call at the end.
    val electricLinesSelected = ArrayList<AreaElectricLine>()
    val electricPolesSelected = ArrayList<AreaElectricPole>()
    val distributionTowersSelected = ArrayList<AreaElectricPole>()
    val windTurbinesSelected = ArrayList<AreaWindTurbine>()

    areaState.getComposites().forEach { composite ->
        val assetIsWhiteListed = hideInspected != null &&
                composite.guid == hideInspected.whiteListAssetId
        // A report matches only when both its siteId and its assetId are equal to this site and
        // composite; a null siteId matches only reports whose siteId is also null.
        val assetHasReports =
            !combinedInspectionReports.isNullOrEmpty() && combinedInspectionReports.any { report ->
                report.reportData.siteId == siteId && report.reportData.assetId == composite.guid
            }
        // An asset counts as inspected if it has a report for this site or is marked inspected
        val shouldBeVisible = !assetHasReports && !assetMetadataManager.isInspected(composite.guid)

        if (assetIsWhiteListed || hideInspected == null || shouldBeVisible) {
            when (composite) {
                is AreaElectricPole -> {
                    // A distribution tower is gated by showElectricPoles and goes into
                    // distributionTowersSelected; any other pole is gated by showElectricTowers
                    // and goes into electricPolesSelected. For example, with showElectricPoles =
                    // false, a distribution tower is dropped while a non-distribution pole is
                    // still collected.
                    val showElectricPoles = filters.showElectricPoles != false
                    val showElectricTowers = filters.showElectricTowers != false
                    val addElectricPole = composite.isDistributionTower && showElectricPoles
                    val addElectricTower = !composite.isDistributionTower && showElectricTowers

                    if (addElectricPole || addElectricTower) {
                        if (composite.isDistributionTower) {
                            distributionTowersSelected.add(composite)
                        } else {
                            electricPolesSelected.add(composite)
                        }
                    }
                }
                is AreaCommunicationTower -> {
                    // Cell towers are added immediately inside the loop rather than batched, so
                    // they are in the state before the electric and wind-turbine batches below.
                    if (filters.showCellTowers != false) {
                        state = state.updateMarkerInState(
                            marker = cellTowerHandler.cellTowerToMarkerData(composite)
                        )
                    }
                }
                is AreaElectricLine -> {
                    // Electric lines share the showElectricTowers flag with non-distribution
                    // poles, so turning that flag off hides both.
                    if (filters.showElectricTowers != false) {
                        electricLinesSelected.add(composite)
                    }
                    Unit
                }
                is AreaWindTurbine -> {
                    if (filters.showWindTurbines != false) {
                        windTurbinesSelected.add(composite)
                    }
                    Unit
                }
                else -> Unit
            }
        }
    }

    // Batches are added in a fixed order: lines, then tower markers, then distribution towers,
    // then wind turbines. Each batch is added even when its list is empty.
    state = electricHandler.addElectricLinesToState(electricLinesSelected, state)
    state = electricHandler.addElectricTowerMarkersToState(electricPolesSelected, state)
    state = simpleAssetHandler.addElectricPolesToState(distributionTowersSelected, state)
    state = simpleAssetHandler.addWindTurbinesToState(windTurbinesSelected, state)

    // Read once before the mission loop, so every pre-planned mission is cut with the same tower
    // and line selection.
    val mapModeElements = prePlannedMissionsManager.getLastElectricTowerSelectingMapMode()

    missionManager.getSelectedMissions().forEach { mission ->
        val isPrePlanned =
            prePlannedMissionsManager.isInitialized() && prePlannedMissionsManager.isPrePlannedMissionByGuid(
                mission.guid
            )
        // A pre-planned mission with no stored selecting map mode is drawn like any other mission
        // in the else branch.
        if (mapModeElements != null && isPrePlanned) {
            // Each selected area's key is mapped to its selectionIndex, and a null index becomes
            // 0. For example, entries {"a": tower, index 2; "b": line, index null} give towers
            // {"a": 2} and lines {"b": 0}.
            val towerSelectionIndices =
                mapModeElements.selectedAreas.filter { it.value.type == AreaType.ELECTRIC_TOWER }
                    .mapValues { it.value.selectionIndex ?: 0 }
            val lineSelectionIndices =
                mapModeElements.selectedAreas.filter { it.value.type == AreaType.ELECTRIC_LINE }
                    .mapValues { it.value.selectionIndex ?: 0 }
            // If the pre-planned cut fails with PrePlannedMissionException, this mission is
            // skipped and the state stays as it was; the remaining missions are still processed.
            try {
                state = missionHandler.displayMission(
                    state = state,
                    mission = prePlannedMissionsManager.getMissionBySelectedParts(
                        guid = mission.guid,
                        selectedTowers = towerSelectionIndices,
                        selectedLines = lineSelectionIndices,
                    ),
                    isSelected = false,
                    unfoldedMarkers = emptyList(),
                )
            } catch (_: PrePlannedMissionException) {
            }
        } else {
            // Only the mission whose guid is named by a MissionEditing mode is displayed as
            // selected, and only the one named by a WaypointsEditing mode gets highlighted
            // waypoints. isSelected is true in either case.
            val shouldBeDisplayed = mission.guid == (mapMode as? MapMode.MissionEditing)?.missionGuid
            val shouldHighlightWaypoints =
                mission.guid == (mapMode as? MapMode.WaypointsEditing)?.missionGuid
            // The unfolded waypoint ids come from whichever editing mode is active and are not
            // checked against the mission guid, so every mission drawn in this branch receives the
            // same list; any other mode gives an empty list.
            val expandUnfolded =
                if (mapMode is MapMode.MissionEditing) mapMode.unfoldedWaypointsIds else if (mapMode is MapMode.WaypointsEditing) mapMode.unfoldedWaypointsIds else emptyList()
            state = missionHandler.displayMission(
                state = state,
                mission = mission,
                isSelected = shouldBeDisplayed || shouldHighlightWaypoints,
                unfoldedMarkers = expandUnfolded,
                keepSelectedWaypointsOnMap = shouldHighlightWaypoints,
            )
            // Runs after displayMission, so the selection is applied to the markers that call has
            // just put into the state. It uses mapMode.missionGuid, so the same waypoints are
            // marked again for every mission that reaches this branch.
            if (mapMode is MapMode.WaypointsEditing) {
                mapMode.waypointsId.forEach { selectedWaypoint ->
                    state = missionHandler.setWaypointMarkerSelected(
                        selectedWaypoint,
                        mapMode.missionGuid,
                        state
                    )
                }
            }
        }
    }

    return state
}

/**
 * Unfiltered overlay with no missions and no inspection rule. Composites are added one at a time
 * through the handlers; only the electric line markers are batched, and only when
 * showElectricLines is true.
 */
fun stateToMapOverlayState(
    areaState: AreaState,
    polygonHandler: PolygonHandlerImpl,
    circleHandler: CircleHandlerImpl,
    lineHandler: LineHandlerImpl,
    poiHandler: PoiHandlerImpl,
    cellTowerHandler: CellTowerHandlerImpl,
    electricHandler: ElectricTransmissionLinesHandlerImpl,
    simpleAssetsHandler: SimpleAssetHandler,
    showElectricLines: Boolean = true,
): MapOverlayState {
    var state = MapOverlayState.EMPTY
    // Unlike the filtered overload, circles and polygons are added in the order of the
    // areaPolygons list.
    areaState.areaPolygons.forEach { areaPolygon ->
        when {
            areaPolygon.isCircle -> {
                state = circleHandler.addCircleToState(areaPolygon, state)
            }
            else -> {
                state = polygonHandler.addPolygonToState(areaPolygon, state)
            }
        }
    }
    areaState.getFences().forEach { fence -> state = polygonHandler.addFenceToState(fence, state) }
    areaState.areaLines.forEach { line -> state = lineHandler.addLineToState(line, state) }
    areaState.getPois().forEach { poi -> state = poiHandler.addPoiToState(poi, state, null) }

    val lines = mutableListOf<AreaElectricLine>()

    areaState.getComposites().forEach { composite ->
        when (composite) {
            is AreaElectricPole -> {
                state = when {
                    composite.isDistributionTower ->
                        simpleAssetsHandler.addElectricPoleToState(composite, state, null)
                    else ->
                        electricHandler.addElectricTowerToState(composite, state, null)
                }
            }
            is AreaElectricLine -> {
                // Each line is drawn immediately and is also kept, so that its markers can be
                // added in one batch after the loop.
                lines.add(composite)
                state = electricHandler.addElectricLineToState(composite, state)
            }
            is AreaWindTurbine -> {
                state = simpleAssetsHandler.addWindTurbineToState(composite, state, null)
            }
            is AreaCommunicationTower -> {
                state = state.updateMarkerInState(
                    marker = cellTowerHandler.cellTowerToMarkerData(composite)
                )
                Unit
            }
            else -> Unit
        }
    }

    if (showElectricLines) {
        state = electricHandler.addElectricLineMarkersToState(lines, state)
    }

    return state
}

/**
 * Builds the click-only area overlay first, then draws each selected mission unselected, with no
 * unfolded markers and with onMapClick as its click callback.
 */
fun stateToMapOverlayState(
    areaState: AreaState,
    missionHandler: MissionHandlerImpl,
    missionManager: MissionManager,
    onMapClick: ((Point2d) -> Unit)? = null,
): MapOverlayState {
    var state = stateToMapOverlayState(areaState, onMapClick)

    missionManager.getSelectedMissions().forEach { mission ->
        state = missionHandler.displayMission(state, mission, false, emptyList(), onMissionClicked = onMapClick)
    }

    return state
}

/**
 * Groups the assigned clusters by assetId and asks the handler for one set of markers per asset.
 * For example, clusters with assetIds A, A and B give two calls: A with two clusters and B with
 * one. groupBy keeps the order in which keys first appear.
 */
fun stateToMapOverlayState(
    clusterEditingState: ClusterEditingState,
    clusterHandler: ClusterHandlerImpl,
): MapOverlayState {
    var state = MapOverlayState.EMPTY

    val markers = mutableListOf<MapMarker>()

    val groupedClusters = clusterEditingState.assignedClusters.clusters.groupBy { it.assetId }

    groupedClusters.forEach { (assetId, clusters) ->
        val newMarkerData = clusterHandler.clusterToMarkerData(assetId, clusters)
        markers.addAll(newMarkerData)

    }


    // All cluster markers are put into the empty state in one update call.
    state = state.updateMarkersInState(markers)

    return state
}

/**
 * Overlay built only with the local converters, so every polygon, fence, line, composite and poi
 * carries the same onMapClick callback and no handler is involved.
 */
fun stateToMapOverlayState(
    areaState: AreaState,
    onMapClick: ((Point2d) -> Unit)? = null,
): MapOverlayState {
    var state = MapOverlayState.EMPTY
    areaState.areaPolygons.forEach { areaPolygon ->
        state = addPolygonToPolygonData(
            areaPolygon = areaPolygon,
            onMapClick = onMapClick,
            state = state,
        )
    }
    areaState.getFences().forEach { areaFence ->
        state = state.updatePolygonInState(
            areaFenceToPolygonData(areaFence, onMapClick)
        )
    }
    areaState.areaLines.forEach { areaLine ->
        state = state.updateLineInState(
            areaLineToLineData(areaLine, onMapClick)
        )
    }
    areaState.getComposites(null).forEach { composite ->
        when (composite) {
            is AreaElectricPole -> {
                state = state.updateMarkerInState(
                    marker = electricPoleToMapMarker(composite, onMapClick)
                )
            }
            is AreaElectricLine -> {
                // Each segment of an electric line gets the id guid + index. For example, guid "x"
                // with two segments gives "x0" and "x1".
                composite.lines.forEachIndexed { index, line ->
                    state = state.updateLineInState(
                        mapLine = electricLineToMapLine(composite.guid + index, line, onMapClick)
                    )
                }
            }
            is AreaWindTurbine -> {
                state = state.updateMarkerInState(
                    marker = windTurbineToMapMarker(composite, onMapClick)
                )
            }
            is AreaCommunicationTower -> {
                state = state.updateMarkerInState(
                    marker = cellTowerToMapMarker(composite, onMapClick)
                )
            }
            else -> Unit
        }
    }

    areaState.getPois().forEach { poi ->
        state = state.updateMarkerInState(
            poiToMapMarker(poi, onMapClick)
        )
    }
    return state
}

/**
 * The click-only overlay of [areaState], with its pois drawn by [poiHandler] so the selected poi
 * keeps its selected marker.
 */
fun areaStateToMapOverlayState(
    areaState: AreaState,
    poiHandler: PoiHandlerImpl,
    onMapClick: ((Point2d) -> Unit)? = null,
): MapOverlayState {
    // Pois are drawn a second time below through the handler.
    var state = stateToMapOverlayState(areaState, onMapClick)
    // Same guids as the plain poi markers, so these replace them.
    areaState.getPois().forEach { poi ->
        state = poiHandler.addPoiToState(poi, state, onMapClick)
    }
    return state
}

/**
 * Converts the [areaState] and its [AreaComposite], [Poi] objects to a [MapOverlayState] for the map.
 */
fun stateToMapOverlayState(
    areaState: AreaState,
    poiHandler: PoiHandlerImpl,
    cellTowerHandler: CellTowerHandlerImpl,
    onMapClick: ((Point2d) -> Unit)? = null,
): MapOverlayState {
    // Same as the click-only overload, except that lines are built inline, cell towers come from
    // the handler, and pois are drawn by poiHandler.
    var state = MapOverlayState.EMPTY
    areaState.areaPolygons.forEach { areaPolygon ->
        state = addPolygonToPolygonData(
            areaPolygon = areaPolygon,
            onMapClick = onMapClick,
            state = state,
        )
    }
    areaState.getFences().forEach { areaFence ->
        state = state.updatePolygonInState(
            areaFenceToPolygonData(areaFence, onMapClick)
        )
    }
    areaState.areaLines.forEach { areaLine ->
        val lines = LinkedHashMap<String, Point2d>()
        // Keys are fresh guids on every rebuild. LinkedHashMap keeps insertion order, so the points
        // stay in the line's order.
        areaLine.points.forEach { point -> lines[generateGuid()] = point.asPoint2d() }
        // The click listener here is always set, even when onMapClick is null, in which case it
        // does nothing; the shared converters leave the listener null instead.
        state = state.updateLineInState(
            MapLine(
                LineData(
                    id = areaLine.guid,
                    type = LineType.Area.Line(
                        standardColorId = areaLine.colorId,
                        interactionState = InteractionState.NOT_SELECTED,
                        theme = OverlayTheme.LIGHT,
                    ),
                    points = lines,
                ),
                onClickListener = { _, pos -> onMapClick?.invoke(pos) }
            )
        )
    }
    areaState.getComposites(null).forEach { composite ->
        when (composite) {
            is AreaElectricPole -> {
                state = state.updateMarkerInState(
                    marker = electricPoleToMapMarker(composite, onMapClick)
                )
            }
            is AreaElectricLine -> {
                composite.lines.forEachIndexed { index, line ->
                    state = state.updateLineInState(
                        mapLine = electricLineToMapLine(composite.guid + index, line, onMapClick)
                    )
                }
            }
            is AreaWindTurbine -> {
                state = state.updateMarkerInState(
                    marker = windTurbineToMapMarker(composite, onMapClick)
                )
            }
            is AreaCommunicationTower -> {
                // Cell tower markers come from the handler, which is not given onMapClick.
                state = state.updateMarkerInState(
                    marker = cellTowerHandler.cellTowerToMarkerData(composite)
                )
            }
            else -> Unit
        }
    }

    // Pois are drawn by the handler with onMapClick, unlike the plain poiToMapMarker path.
    areaState.getPois().forEach { poi ->
        state = poiHandler.addPoiToState(poi, state, onMapClick)
    }
    return state
}

/**
 * Converts the [areaState] and its [AreaComposite], [Poi] objects to a [MapOverlayState] for the map.
 * It also converts the [missionManager].selectedMissions to a [MapOverlayState] for the map.
 */
fun stateToMapOverlayState(
    areaState: AreaState,
    missionHandler: MissionHandlerImpl,
    missionManager: MissionManager,
    loadedMetadata: Map<String, AssetMetadataSelection>,
    onMapClick: ((Point2d) -> Unit)? = null,
): MapOverlayState {
    // Only polygons and wind turbines receive onMapClick here. Fences, lines, poles, electric
    // lines, cell towers and pois are built with a null callback, so they get no click listener.
    var state = MapOverlayState.EMPTY
    areaState.areaPolygons.forEach { areaPolygon ->
        state = addPolygonToPolygonData(
            areaPolygon = areaPolygon,
            onMapClick = onMapClick,
            state = state,
        )
    }
    areaState.getFences().forEach { areaFence ->
        state = state.updatePolygonInState(
            areaFenceToPolygonData(areaFence, null)
        )
    }
    areaState.areaLines.forEach { areaLine ->
        state = state.updateLineInState(
            areaLineToLineData(areaLine, null)
        )
    }
    areaState.getComposites(null).forEach { composite ->
        when (composite) {
            is AreaElectricPole -> {
                state = state.updateMarkerInState(
                    marker = electricPoleToMapMarker(composite, null)
                )
            }
            is AreaElectricLine -> {
                composite.lines.forEachIndexed { index, line ->
                    state = state.updateLineInState(
                        mapLine = electricLineToMapLine(composite.guid + index, line, null)
                    )
                }
            }
            is AreaWindTurbine -> {
                state = state.updateMarkerInState(
                    marker = windTurbineToMapMarker(composite, onMapClick)
                )
            }
            is AreaCommunicationTower -> {
                state = state.updateMarkerInState(
                    marker = cellTowerToMapMarker(composite, null)
                )
            }
            else -> Unit
        }
    }
    areaState.getPois().forEach { poi ->
        state = state.updateMarkerInState(
            poiToMapMarker(poi, null)
        )
    }
    // Selected missions are drawn last and unselected, with onMapClick as their click callback.
    missionManager.getSelectedMissions().forEach { mission ->
        state = missionHandler.displayMission(state, mission, false, emptyList(), onMissionClicked = onMapClick)
    }
    return state
}

/**
 * Returns null when the current or default map type does not support offline loading, or when no
 * available provider has the same providerName. Otherwise it returns the first matching provider
 * in list order. A fresh MapTypeProviderImpl is built on each call.
 */
private fun getOfflineMapsSupportingMapProvider(
    userDataRepository: UserDataRepository,
    mapsProvider: MapsProvider,
    appSetupManager: AppSetupManager,
): MapProvider? {
    val mapTypeProvider: MapTypeProvider =
        MapTypeProviderImpl(userDataRepository, mapsProvider, appSetupManager)
    val currentMapType: MapType = mapTypeProvider.getCurrentOrDefaultMapType()

    if (!currentMapType.supportsOfflineMapLoading()) {
        return null
    }

    for (mapProvider in mapsProvider.getAvailableMaps()) {
        if (mapProvider.providerName == currentMapType.providerName) {
            return mapProvider
        }
    }
    return null
}

fun getOfflineMapManager(
    userDataRepository: UserDataRepository,
    mapsProvider: MapsProvider,
    appSetupManager: AppSetupManager,
): OfflineMapLoadManager? {
    // Null propagates: with no supporting provider there is no offline manager.
    return getOfflineMapsSupportingMapProvider(
        userDataRepository, mapsProvider, appSetupManager
    )?.getOfflineManagerInstance()
}

/**
 * Searches in two passes. It first looks for the current map type's provider that has a tile URL
 * provider, and otherwise takes any provider that has one. For example, with current provider "A"
 * and the list [A without tiles, B with tiles, C with tiles], the result is B.
 */
private fun getTileLoadingSupportingMapProvider(
    userDataRepository: UserDataRepository,
    mapsProvider: MapsProvider,
    appSetupManager: AppSetupManager,
): MapProvider? {
    val mapTypeProvider: MapTypeProvider =
        MapTypeProviderImpl(userDataRepository, mapsProvider, appSetupManager)
    val currentMapType: MapType = mapTypeProvider.getCurrentOrDefaultMapType()

    return mapsProvider.getAvailableMaps().run {
        firstOrNull { it.providerName == currentMapType.providerName && it.tileUrlProvider != null } ?:
        firstOrNull { it.tileUrlProvider != null }
    }
}

fun getTileUrlProvider(
    userDataRepository: UserDataRepository,
    mapsProvider: MapsProvider,
    appSetupManager: AppSetupManager,
): TileUrlProvider? {
    return getTileLoadingSupportingMapProvider(
        userDataRepository, mapsProvider, appSetupManager
    )?.tileUrlProvider
}

/**
 * Null when no provider offers tile loading; otherwise the offset that provider's tile URL
 * provider reports.
 */
fun getTileZoomLevelOffset(
    userDataRepository: UserDataRepository,
    mapsProvider: MapsProvider,
    appSetupManager: AppSetupManager,
): Int? {
    return getTileUrlProvider(
        userDataRepository, mapsProvider, appSetupManager
    )?.tileZoomLevelOffset
}

/**
 * Decides whether a new state is accepted, checking in this order. An empty new state passes. New
 * bounds that cannot be computed fail. Without drone support, or with a longer side under
 * MAX_METERS_FOR_SCENE, the state passes. A Load origin passes at any size. Otherwise the new
 * state passes only if it is less than 5% larger than the old one.
 */
fun isStateChangeValid(
    newState: State,
    oldState: State,
    supportsDrones: Boolean,
    changeOrigin: StateChangeOrigin,
): Boolean {
    if (newState.isEmpty()) return true

    val newAreaState = newState.areaState
    // Bounds cover areas with points, pois, composites and missions; null means no bounds could be
    // computed, and the change is rejected even for a Load origin because that check comes later.
    val bounds = GeoUtils.computeGeoBounds(
        newAreaState.areasWithPoints,
        newAreaState.getPois(),
        newAreaState.getComposites(),
        newState.missionState.missions,
        null,
    ) ?: return false
    // Size is the longer of the north-south and east-west extents. For example, bounds of 8000 m
    // by 12000 m give a size of 12000.
    val newSize = maxOf(bounds.northSouthMeters(), bounds.eastWestMeters())
    if (supportsDrones.not() || newSize < MAX_METERS_FOR_SCENE) {
        return true
    }

    if (changeOrigin is StateChangeOrigin.Load) {
        return true
    }

    val oldAreaState = oldState.areaState
    val oldSize = GeoUtils.computeGeoBounds(
        oldAreaState.areasWithPoints,
        oldAreaState.getPois(),
        oldAreaState.getComposites(),
        oldState.missionState.missions,
        null,
    )
        ?.let { maxOf(it.northSouthMeters(), it.eastWestMeters()) }
        ?: return false
    // For example, a new size of 12000 against an old size of 11500 gives about 1.043 and passes;
    // against 11000 it gives about 1.09 and fails. An old size of 0 gives an infinite ratio, which
    // fails.
    return newSize / oldSize < 1.05
}

/**
 * The marker sits at the turbine's geo center with heightToCenterOfRotation as its height. A
 * listener exists only when onMapClick is non-null, and it forwards only the clicked position,
 * ignoring the listener's first argument.
 */
private fun windTurbineToMapMarker(
    turbine: AreaWindTurbine,
    onMapClick: ((Point2d) -> Unit)?,
) = MapMarker(
    MarkerData(
        id = turbine.guid,
        position = turbine.geoCenter.asPoint2d(),
        type = MarkerType.Area.SimpleAsset(
            type = SimpleAssetType.ASSET_WIND_TURBINE,
            selected = false,
            standardColorId = turbine.colorId,
            inspectionState = null,
            notes = emptyList(),
            propositionIndex = null,
        ),
        height = turbine.heightToCenterOfRotation,
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)

/**
 * A non-distribution pole becomes an ElectricTower marker and a distribution tower becomes a
 * SimpleAsset electric pole, matching the split in the filtered overload. Position and height come
 * from the pole's top center and normalizedHeight.
 */
private fun electricPoleToMapMarker(
    pole: AreaElectricPole,
    onMapClick: ((Point2d) -> Unit)?,
) = MapMarker(
    MarkerData(
        id = pole.guid,
        position = pole.geoCenterTopInRelativeMeters.asPoint2d(),
        type = when {
            pole.isDistributionTower.not() ->
                MarkerType.Area.ElectricTower(
                    selected = false,
                    standardColorId = pole.colorId,
                    inspectionState = null,
                    notes = emptyList(),
                    propositionIndex = null,
                )
            else ->
                MarkerType.Area.SimpleAsset(
                    type = SimpleAssetType.ASSET_ELECTRIC_POLE,
                    selected = false,
                    standardColorId = pole.colorId,
                    inspectionState = null,
                    notes = emptyList(),
                    propositionIndex = null,
                )
        },
        height = pole.normalizedHeight,
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)

/**
 * A two-point line with fresh guid keys on every call; linkedMapOf keeps point1 before point2, so
 * the segment keeps its direction.
 */
fun electricLineToMapLine(
    id: String,
    line: AreaElectricLine.AppElectricLineSingle,
    onMapClick: ((Point2d) -> Unit)? = null,
) = MapLine(
    LineData(
        id = id,
        type = LineType.Area.Electric(
            selected = false,
        ),
        points = linkedMapOf(
            generateGuid() to line.point1.asPoint2d(),
            generateGuid() to line.point2.asPoint2d(),
        ),
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)

/**
 * Cell tower markers are fixed at height 0 and cannot be dragged.
 */
fun cellTowerToMapMarker(
    tower: AreaCommunicationTower,
    onMapClick: ((Point2d) -> Unit)?,
) = MapMarker(
    MarkerData(
        id = tower.guid,
        position = tower.ctGeoCenter.asPoint2d(),
        type = MarkerType.Area.CellTower(
            interactionState = InteractionState.NOT_SELECTED,
            draggable = false,
        ),
        height = 0.0,
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)

/**
 * Position is the 2D part of the poi's point3d, and its altitude becomes the marker height.
 */
fun poiToMapMarker(
    poi: Poi,
    onMapClick: ((Point2d) -> Unit)?,
) = MapMarker(
    MarkerData(
        id = poi.guid,
        position = poi.point3d.point2d,
        type = MarkerType.Area.Poi(
            poiId = poi.id,
            standardColorId = poi.colorId,
            state = MarkerType.Area.Poi.State.UNSELECTED,
        ),
        height = poi.point3d.altitude,
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)

/**
 * Return the waypointIds of expanded waypoints from the given map overlay state
 */
fun getUnfoldedWaypointRoots(
    state: MapOverlayState,
): List<Int> =
    state.markers.values.mapNotNull { map ->
        (map.markerData.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint)?.let {
            // Only unfolded single-waypoint markers that are folding roots contribute. The ids
            // follow the iteration order of the markers map, and every other marker type is
            // skipped.
            if (it.isFoldingRoot) it.waypointId else null
        }
    }

/**
 * Adds the polygon and then, when one can be built, its height label marker, so a polygon with no
 * positive height or no label location gets no marker.
 */
private fun addPolygonToPolygonData(
    state: MapOverlayState,
    areaPolygon: AreaPolygon,
    onMapClick: ((Point2d) -> Unit)?,
): MapOverlayState {

    val newState = state.updatePolygonInState(
        areaPolygonToPolygonData(areaPolygon, onMapClick)
    )

    return areaPolygonToHeightMarker(areaPolygon)?.let { marker ->
        newState.updateMarkerInState(marker)
    } ?: newState
}

private fun areaPolygonToHeightMarker(
    areaPolygon: AreaPolygon,
): MapMarker? {
    // Height is endHeightMeters minus startHeightMeters, and zero or negative results give no
    // marker. For example, start 20 and end 50 give a label of 30, while start 50 and end 50 give
    // none.
    val height = (areaPolygon.endHeightMeters - areaPolygon.startHeightMeters).takeUnless { it <= 0.0 } ?: return null
    // The label is placed at the first of the polygon's label locations, and a null list gives no
    // marker.
    val point = areaPolygon.getLocationOfLabels()?.get(0) ?: return null

    return MapMarker(
        MarkerData(
            id = generateGuid(),
            position = point.asPoint2d(),
            type = MarkerType.Area.PolygonHeight(height),
        ),
    )
}

private fun areaPolygonToPolygonData(
    areaPolygon: AreaPolygon,
    onMapClick: ((Point2d) -> Unit)?,
): MapPolygon {
    // The overlay polygon is drawn at height 0.0 whatever the area's start and end heights, so
    // height appears only through the separate label marker.
    return MapPolygon(
        PolygonData(
            id = areaPolygon.guid,
            type = PolygonType.Area.Polygon(
                standardColorId = areaPolygon.colorId,
                interactionState = InteractionState.NOT_SELECTED,
            ),
            points = areaPolygon.latLngPoints,
            height = 0.0,
            name = areaPolygon.name,
        ),
        onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
    )
}

/**
 * The area polygons among the overlay's polygons. The overlay carries no heights, so only the
 * identity, name, colour and outline are taken over.
 */
fun mapPolygonToAreaPolygons(polygons: List<MapPolygon>): List<AreaPolygon> =
    polygons.mapNotNull { mapPolygon ->
        val data = mapPolygon.polygonData
        // Any polygon type other than an area polygon, such as a fence, is dropped from the
        // result.
        val type = data.type as? PolygonType.Area.Polygon ?: return@mapNotNull null
        AreaPolygon.Builder()
            .addGuid(data.id)
            .addName(data.name)
            .addColor(type.standardColorId)
            .addLatLngPoints(data.points)
            .build()
    }

/**
 * The fences among the overlay's polygons, the inverse of areaFenceToPolygonData: no-fly zones
 * become exclusive fences, geo-fences inclusive ones, up to the drawn height.
 */
fun mapPolygonToAreaFences(polygons: List<MapPolygon>): List<AreaFence> =
    polygons.mapNotNull { mapPolygon ->
        val data = mapPolygon.polygonData
        // Only no-fly zones and geo-fences are kept; any other polygon type yields no fence.
        val isExclusive = when (data.type) {
            is PolygonType.Area.NoFlyZone -> true
            is PolygonType.Area.GeoFence -> false
            else -> return@mapNotNull null
        }
        // The end height is applied after build from the overlay's height, which
        // areaFenceToPolygonData fills with endHeightMeters.
        AreaFence.Builder()
            .addGuid(data.id)
            .addName(data.name)
            .isExclusive(isExclusive)
            .addLatLngPoints(data.points)
            .build()
            .replaceEndHeight(data.height)
    }

/**
 * Exclusive fences are drawn as no-fly zones and the others as geo-fences, at the fence's end
 * height; mapPolygonToAreaFences reverses this mapping.
 */
private fun areaFenceToPolygonData(
    areaFence: AreaFence,
    onMapClick: ((Point2d) -> Unit)?,
) = MapPolygon(
    PolygonData(
        id = areaFence.guid,
        type = when {
            areaFence.isExclusive -> PolygonType.Area.NoFlyZone(
                interactionState = InteractionState.NOT_SELECTED,
            )
            else -> PolygonType.Area.GeoFence(
                interactionState = InteractionState.NOT_SELECTED,
            )
        },
        points = areaFence.latLngPoints,
        height = areaFence.endHeightMeters,
        name = areaFence.name,
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)

/**
 * Same point handling as the inline lines in the poi-handler overload, but the listener stays null
 * when onMapClick is null. Point keys are fresh guids on each call, and LinkedHashMap keeps the
 * line's point order.
 */
private fun areaLineToLineData(
    areaLine: AreaLine,
    onMapClick: ((Point2d) -> Unit)?,
) = MapLine(
    LineData(
        id = areaLine.guid,
        type = LineType.Area.Line(
            standardColorId = areaLine.colorId,
            interactionState = InteractionState.NOT_SELECTED,
            theme = OverlayTheme.LIGHT,
        ),
        points = LinkedHashMap<String, Point2d>().also { map ->
            areaLine.points.forEach { point ->
                map[generateGuid()] = point.asPoint2d()
            }
        },
    ),
    onClickListener = onMapClick?.let { click -> { _, position -> click(position) } },
)
