/*
 * Searches the last known planner state for objects near the drone's current 2D position and
 * returns them as AreaToSelect entries carrying their distances. The drone position is read first,
 * and if it is unavailable the search returns early. Polygons, lines, POIs and three composite
 * kinds are then scanned, each gated by the requested AreaType set and by the inclusive radius.
 * Local helpers add every hit to foundAreas and keep the nearest one in a shared variable. At the
 * end singleSelection chooses between that nearest hit and the whole set, and an empty result
 * becomes NoAreasFound.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.AreaToSelect
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.shared.entities.AreaType

/**
 * Finds and returns a set of areas, connector lines, POIs or structures (specified by [areaTypeFilter]) which lie below
 * drone within [selectionRadius]. For every found area [AreaToSelect] is created. With [singleSelection] only the
 * closest one is returned.
 *
 * When drone is not connected, [DroneNotConnected] error response is returned. When there aren't any areas or connector lines below
 * drone, NoAreasFound error response is returned. In other case, successful response is returned with the list of areas.
 */
fun findAreaBelowDrone(
    stringProvider: StringProvider,
    coreApi: CoreApi,
    stateManager: StateManager,
    areaTypeFilter: Set<AreaType>? = null,
    singleSelection: Boolean,
    selectionRadius: Double
): FindAreaResult {
    val state = stateManager.lastState
    // Any null link in this chain, such as no connected aircraft or no position yet, ends the
    // search with DroneNotConnected before state is examined; only the 2D point is used, so all
    // distances ignore altitude.
    val droneGeoPosition = coreApi.connectedAircraftApi?.dataApi
        ?.calibratedAircraftPosition?.value?.point3d?.point2d?.asPoint()
        ?: return FindAreaResult.DroneNotConnected(
            stringProvider.getString(R.string.drone_not_connected)
        )
    // Nearest hit and its distance, written only by processClosestArea and read at the end when
    // singleSelection is set.
    var selectedPolygonWithSmallestDistance: Pair<AreaToSelect, Double>? = null
    val foundAreas = mutableSetOf<AreaToSelect>()
    val areaState = state.areaState
    // A null filter searches every AreaType, while an empty set searches nothing and ends in
    // NoAreasFound.
    val searchForAreaTypes = areaTypeFilter ?: AreaType.entries.toSet()
    fun processClosestArea(selectedArea: AreaToSelect, distance: Double) {
        // The != false test is true when nothing is stored yet or the stored distance is larger,
        // so ties keep the first hit: stored 12.0 and new 12.0 keeps the old one, while new 8.0
        // replaces it.
        if (selectedPolygonWithSmallestDistance?.second?.let { it > distance } != false) {
            selectedPolygonWithSmallestDistance = selectedArea to distance
        }
    }
    fun processAreaWithPolygon(id: String, polygon: AreaPolygon) {
        val distance = GeoUtils.geoPointsToPolygonDistanceInMeters(droneGeoPosition, polygon.polygon)
        if (distance <= selectionRadius) {
            // a polygon with any point above ground counts as a building
            val simpleAreaType = if (polygon.points.any { it.altitude > 0.0 }) {
                AreaType.BUILDING
            } else AreaType.FLAT_POLYGON
            // The type stored here comes from point altitudes, whereas the filter below decides by
            // area.isBuilding.
            val selectedArea = AreaToSelect(id, simpleAreaType, polygon.name, distance)
            foundAreas.add(selectedArea)
            processClosestArea(selectedArea, distance)
        }
    }
    fun processAreaWithSinglePoint(
        id: String,
        position: Point,
        areaType: AreaType,
        areaName: String
    ) {
        val distance = GeoUtils.geoPointsDistanceInMeters(droneGeoPosition, position)
        if (distance <= selectionRadius) {
            val selectedArea = AreaToSelect(id, areaType, areaName, distance)
            foundAreas.add(selectedArea)
            processClosestArea(selectedArea, distance)
        }
    }

    for (area in areaState.areaPolygons) {
        if (area.isBuilding && searchForAreaTypes.contains(AreaType.BUILDING)
            || !area.isBuilding && searchForAreaTypes.contains(AreaType.FLAT_POLYGON)
        ) processAreaWithPolygon(area.guid, area)
    }
    if (searchForAreaTypes.contains(AreaType.LINE)) {
        for (area in areaState.areaLines) {
            // Lines are measured to the nearest part of their point sequence rather than to a
            // single point.
            val distance = GeoUtils.geoPointsToLineDistanceInMeters(droneGeoPosition, area.points)
            if (distance <= selectionRadius) {
                val selectedArea = AreaToSelect(area.guid, AreaType.LINE, area.name, distance)
                foundAreas.add(selectedArea)
                processClosestArea(selectedArea, distance)
            }
        }
    }
    // areaLines3D are skipped
    if (searchForAreaTypes.contains(AreaType.POI)) {
        for (area in areaState.getPois()) {
            processAreaWithSinglePoint(area.guid, area.point3d.point2d.asPoint(), AreaType.POI, area.name)
        }
    }
    for (composite in areaState.getComposites()) {
        when (composite) {
            is AreaElectricPole -> {
                // A distribution tower maps to ELECTRIC_POLE and any other pole to ELECTRIC_TOWER,
                // and the filter is checked against that resolved type.
                val type = if (composite.isDistributionTower) AreaType.ELECTRIC_POLE
                else AreaType.ELECTRIC_TOWER
                if (searchForAreaTypes.contains(type)) {
                    processAreaWithSinglePoint(
                        composite.guid,
                        composite.geoCenterInAbsoluteASL.to2Point(),
                        type,
                        composite.name
                    )
                }
            }
            is AreaCommunicationTower -> {
                if (searchForAreaTypes.contains(AreaType.CELL_TOWER)) {
                    processAreaWithSinglePoint(
                        composite.guid,
                        composite.ctGeoCenter.to2Point(),
                        AreaType.CELL_TOWER,
                        composite.name
                    )
                }
            }
            is AreaWindTurbine -> {
                if (searchForAreaTypes.contains(AreaType.WIND_TURBINE)) {
                    processAreaWithSinglePoint(
                        composite.guid,
                        composite.geoCenter.to2Point(),
                        AreaType.WIND_TURBINE,
                        composite.name
                    )
                }
            }
            // other composites are skipped
            else -> {}
        }
    }
    // Example: hits at 15 m and 4 m return only the 4 m one with singleSelection, otherwise both;
    // let without ?. turns a missing nearest hit into an empty set.
    val resultAreas = if (singleSelection) {
        selectedPolygonWithSmallestDistance?.first.let {
            if (it != null) setOf(it) else emptySet()
        }
    } else foundAreas
    if (resultAreas.isNotEmpty()) {
        return FindAreaResult.Success(resultAreas)
    }
    return FindAreaResult.NoAreasFound(
        AndroidUtils.formatString(R.string.no_areas_found)
    )
}

