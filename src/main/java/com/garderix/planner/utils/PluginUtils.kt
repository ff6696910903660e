/*
 * Decides which areas of a site a mission plugin's area selection can work on, and counts them.
 * Each area kind has its own isSuitableForSelectionType overload that checks the area against the
 * keys, and for polygons the values, of the selection's types map. The getSuitable* filters apply
 * those overloads to collections, the *SuitableForPlugin wrappers take the selection from a plugin
 * descriptor, and getSuitableAreasCount sums the filtered sizes over an AreaState. Composites are
 * matched through toAreaType, which maps each composite class to an AreaType.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.planner.parametric.planning.AreaPart
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.shared.entities.AreaType

/**
 * The result is the sum of four filtered sizes, so a state with 2 accepted polygons, 0 lines, 1
 * accepted POI and 0 composites yields 3.
 */
fun getSuitableAreasCount(areaState: AreaState, areaSelectionType: AreaSelectionType) = getSuitablePolygons(areaState.areaPolygons, areaSelectionType).size +
    getSuitableLines(areaState.areaLines, areaSelectionType).size +
    getSuitablePois(areaState.getPois(), areaSelectionType).size +
    getSuitableComposites(areaState.getComposites(null), areaSelectionType).size

/**
 * Each getSuitable* filter returns a new list of the accepted elements in input order, and an
 * empty input gives an empty list.
 */
fun getSuitablePolygons(polygons: Iterable<AreaPolygon>, selectionType: AreaSelectionType) = polygons.filter { isSuitableForSelectionType(it, selectionType) }

fun getSuitableLines(lines: Iterable<AreaLine>, selectionType: AreaSelectionType) = lines.filter { isSuitableForSelectionType(it, selectionType) }

fun getSuitablePois(pois: Iterable<Poi>, selectionType: AreaSelectionType) = pois.filter { isSuitableForSelectionType(it, selectionType) }

fun getSuitableComposites(composites: Iterable<AreaComposite>, selectionType: AreaSelectionType) = composites.filter { isSuitableForSelectionType(it, selectionType) }

/**
 * The areas of each kind that the plugin's area selection accepts.
 */
fun getPolygonsSuitableForPlugin(polygons: Iterable<AreaPolygon>, plugin: MissionPluginDescriptor) = getSuitablePolygons(polygons, plugin.areaSelectionType)

fun getLinesSuitableForPlugin(lines: Iterable<AreaLine>, plugin: MissionPluginDescriptor) = getSuitableLines(lines, plugin.areaSelectionType)

fun getPoisSuitableForPlugin(pois: Iterable<Poi>, plugin: MissionPluginDescriptor) = getSuitablePois(pois, plugin.areaSelectionType)

fun getCompositesSuitableForPlugin(composites: Iterable<AreaComposite>, plugin: MissionPluginDescriptor) = getSuitableComposites(composites, plugin.areaSelectionType)

/**
 * A POI is accepted whenever the map has the POI key; the AreaPart stored under it is not looked
 * at, and the same holds for lines.
 */
fun isSuitableForSelectionType(poi: Poi, selectionType: AreaSelectionType): Boolean {
    return selectionType.types.containsKey(AreaType.POI)
}

/**
 * A polygon is accepted if any single entry matches, so {BUILDING: FACADE, FLAT_POLYGON: FULL}
 * accepts a flat polygon through the second entry even though the first fails.
 */
fun isSuitableForSelectionType(area: AreaPolygon, selectionType: AreaSelectionType): Boolean {
    val types = selectionType.types

    if (types.isEmpty()) return false

    return types.any {
        when (it.key) {
            // This when has no else, so the compiler requires FULL and FACADE to cover AreaPart,
            // and a new AreaPart value will not compile until handled here.
            AreaType.BUILDING -> area.isBuilding && when (it.value) {
                AreaPart.FULL -> true
                AreaPart.FACADE -> isSuitableForFacadeSelection(area)
            }
            // A FLAT_POLYGON key accepts any non-building polygon whatever part is stored with it.
            AreaType.FLAT_POLYGON -> !area.isBuilding
            else -> false
        }
    }
}

/**
 * A facade needs a non-circular polygon, at least one section 5 m or longer and a height span of
 * at least 2.5 m; a 10 m wall from 3 m to 5 m high fails because 5 − 3 = 2.
 */
fun isSuitableForFacadeSelection(areaPolygon: AreaPolygon): Boolean {
    if (areaPolygon.isCircle) return false
    // none is true when every section is shorter than 5 m and also when there are no sections, so
    // both cases reject.
    if (areaPolygon.polygon.sections.none{GeoUtils.geoPointsDistanceInMeters(it.p1, it.p2) >= 5.0}) return false
    return areaPolygon.endHeightMeters - areaPolygon.startHeightMeters >= 2.5
}

fun isSuitableForSelectionType(areaLine: AreaLine, selectionType: AreaSelectionType): Boolean {
    return selectionType.types.containsKey(AreaType.LINE)
}

/**
 * The key looked up is chosen by the composite's class and, for electric poles, by its
 * distribution flag.
 */
fun isSuitableForSelectionType(areaComposite: AreaComposite, selectionType: AreaSelectionType): Boolean {
    return selectionType.types.containsKey(areaComposite.toAreaType())
}

/**
 * Electric poles split on isDistributionTower, true giving ELECTRIC_POLE and false ELECTRIC_TOWER;
 * every other listed subclass has one type and any other composite gives null.
 */
fun AreaComposite.toAreaType() = when (this) {
    is AreaElectricPole -> if (isDistributionTower) {
        AreaType.ELECTRIC_POLE
    } else {
        AreaType.ELECTRIC_TOWER
    }
    is AreaElectricLine -> AreaType.ELECTRIC_LINE
    is AreaCommunicationTower -> AreaType.CELL_TOWER
    is AreaWindTurbine -> AreaType.WIND_TURBINE
    else -> null
}

/**
 * Reads a different center property per composite class and returns its asPoint2d value; electric
 * lines and unlisted composites give null.
 */
fun AreaComposite.toLatLng() = when (this) {
    is AreaElectricPole -> this.geoCenterTopInRelativeMeters.asPoint2d()
    is AreaCommunicationTower -> this.ctGeoCenter.asPoint2d()
    is AreaWindTurbine -> this.geoCenter.asPoint2d()
    else -> null
}

/**
 * True when the state has at least one POI, or at least one electric pole or communication tower;
 * lines and wind turbines alone never qualify.
 */
fun hasAreaSuitableForCalibration(areaState: AreaState) = areaState.poiCount > 0 || areaState.getComposites {
    it is AreaElectricPole || it is AreaCommunicationTower
}.isNotEmpty()
