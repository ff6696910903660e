/*
 * Holds a map area set as seven immutable-by-convention maps keyed by guid (polygons, lines, 3D
 * lines, POIs, fences, composites, polygon composites) and answers lookups, counts and geometric
 * queries over them. Every update, delete, clear, shift or filter copies only the affected map,
 * changes the copy and wraps it in a new AreaStateImpl; untouched maps are shared between the old
 * and new instance. No method here writes to a map after it has been handed to a constructor. This
 * is what lets the content hash be computed once at construction and then serve as the basis of
 * equality.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.entities.area.AbstractAreaWithPoints
import com.garderix.core.common.entities.area.Area
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaPolygonComposite
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class AreaStateImpl @JvmOverloads constructor(
    private val polygons: ConcurrentHashMap<String, AreaPolygon> = ConcurrentHashMap(),
    private val lines: ConcurrentHashMap<String, AreaLine> = ConcurrentHashMap(),
    private val lines3D: ConcurrentHashMap<String, AreaLine3D> = ConcurrentHashMap(),
    private val pois: ConcurrentHashMap<String, Poi> = ConcurrentHashMap(),
    private val fences: ConcurrentHashMap<String, AreaFence> = ConcurrentHashMap(),
    private val composites: ConcurrentHashMap<String, AreaComposite> = ConcurrentHashMap(),
    private val polygonComposites: ConcurrentHashMap<String, AreaPolygonComposite> = ConcurrentHashMap()
) : AreaState
{
    // Computed once, after the constructor properties above are assigned, because
    // calculateHashcode reads all seven maps. It stays correct only because this class never
    // mutates a map after construction.
    private val hash: Int = calculateHashcode()
    override val contentHash: Int
        get() = hash

    override val polygonCount: Int get() = polygons.size
    override val poiCount: Int get() = pois.size
    override val lineCount: Int get() = lines.size
    override val line3DCount: Int get() = lines3D.size
    override val fencesCount: Int get() = fences.size
    override val compositesCount: Int get() = composites.size
    override val polygonCompositesCount: Int get() = polygonComposites.size

    // Counts only top-level entries: areas inside composites' own states and cylinders inside
    // polygon composites do not make a state non-empty.
    override fun isEmpty(): Boolean = polygonCount == 0 && polygonCompositesCount == 0 && lineCount == 0 && line3DCount == 0 && poiCount == 0 && fencesCount == 0 && compositesCount == 0
    override fun isWithASL(): Boolean = polygons.values.any { it.zNormalization != null } || lines.values.any { it.zNormalization != null } || pois.values.any { it.zNormalization != null } || fences.values.any { it.zNormalization != null } || composites.values.any { it.zNormalization != null } || lines3D.values.any { it.zNormalization != null }
    // Cylinders of polygon composites and areas nested inside composites are not added; each
    // composite counts as one.
    override val allElementsCount: Int get() = polygonCount + polygonCompositesCount + lineCount + line3DCount + poiCount + fencesCount + compositesCount
    override val areaPolygons: Collection<AreaPolygon> get() = polygons.values
    // Flattens the cylinders of every polygon composite after the plain polygons. For example, 2
    // polygons and one polygon composite with 3 cylinders give a list of 5.
    override val areaPolygonsIncludingComposites: List<AreaPolygon>
        get()
        {
            val normalPolygons = polygons.values
            val compositePolygons =
                if (polygonComposites.size == 0) emptyList()
                else polygonComposites.values.flatMap { it.cylinders }
            return normalPolygons + compositePolygons
        }

    // Collects areas of the given state, descending into nested composites.
    private fun _getAreasWithPoints(state: AreaState, result: MutableCollection<AbstractAreaWithPoints>)
    {
        // POIs are not collected, and polygon composites are added as whole objects, not as their
        // cylinders.
        result.addAll(state.areaPolygons)
        result.addAll(state.areaLines)
        result.addAll(state.areaLines3D)
        result.addAll(state.getFences())
        result.addAll(state.getPolygonComposites())
        // Recurses into each composite's own area state, so its inner polygons, lines and fences
        // are added while the composite itself is not.
        state.getComposites(null).forEach { _getAreasWithPoints(it.areaState,result) }
    }

    override val areasWithPoints: Collection<AbstractAreaWithPoints>
        get()
        {
            // Builds a new list on each access, so callers may modify it without touching this
            // state.
            return mutableListOf<AbstractAreaWithPoints>().apply { _getAreasWithPoints(this@AreaStateImpl, this) }
        }

    override val areaLines: Collection<AreaLine> get() = lines.values
    override val areaLines3D: Collection<AreaLine3D> get() = lines3D.values
    override fun getPois(): Collection<Poi> = pois.values
    override fun getFences(): Collection<AreaFence> = fences.values
    override fun getPolygonComposites(): Collection<AreaPolygonComposite> = polygonComposites.values
    override fun getPolygons(): List<Polygon> = areaPolygons.map{it.polygon}
    // Int ids are not map keys, so lookups by id scan the values and return the first match, or
    // null.
    override fun getAreaPolygonById(id: Int) = polygons.values.firstOrNull { it.id == id }
    override fun getAreaPolygonById(id: String) = polygons[id]
    override fun getAreaLine3DById(id: Int): AreaLine3D? = null
    override fun getFenceById(id: String) = fences[id]

    override fun getAreaPolygonByIdIncludeComposites(id: String): AreaPolygon? {
        // Checks the plain polygon map by key first; only on a miss does it flatten all
        // polygon-composite cylinders and match by guid.
        return polygons[id] ?: (polygonComposites.values.flatMap { it.cylinders }.find { it.guid == id })
    }
    override fun getAreaLineByGuid(id: String): AreaLine? = lines[id]
    override fun getAreaLineByGuid(id: Int): AreaLine? = lines.values.firstOrNull { it.id == id }

    override fun getPoiById(id: Int): Poi? = pois.values.firstOrNull { it.id == id }
    override fun getPoiByGuid(id: String): Poi? = pois[id]
    override fun getComposites(): Collection<AreaComposite> = getComposites(null)
    override fun getComposites(filter: ((AreaComposite) -> Boolean)?): Collection<AreaComposite>
        = if (filter == null) composites.values else composites.values.filter(filter)
    override fun getCompositeByGuid(id: String?): AreaComposite?
        = if (id == null) null else composites[id]
    override fun getCompositeById(id: Int): AreaComposite? = composites.values.firstOrNull { it.id == id }

    override fun getPolygonCompositeByGuid(id: String): AreaPolygonComposite? = polygonComposites[id]
    override fun getPolygonCompositeById(id: Int): AreaPolygonComposite? = polygonComposites.values.firstOrNull { it.id == id }
    override fun getAreaPolygonByGuid(guid: String): AreaPolygon? = polygons.values.firstOrNull { it.guid == guid }
    override fun getAreaFenceByGuid(guid: String): AreaFence? = fences.values.firstOrNull { it.guid == guid }
    // Matches on guid despite the method's name; the other two ...ByIdList methods below match on
    // the Int id.
    override fun getAreaPolygonsByIdList(areaIds: Collection<String>): List<AreaPolygon> = polygons.values.filter { areaIds.contains(it.guid) }
    override fun getAreaLinesByIdList(areaIds: Collection<Int>): List<AreaLine> = lines.values.filter { areaIds.contains(it.id) }
    override fun getAreaPolygonsCompositesByIdList(areaIds: Collection<Int>): List<AreaPolygonComposite> = polygonComposites.values.filter { areaIds.contains(it.id) }

    override fun getAreaPolygonsByCoordinate(latLng: Point2d): List<AreaPolygon> = polygons.values.filter { it.isPointInside(latLng) }

    // Takes the largest Int id across all categories, including cylinders inside polygon
    // composites. Empty categories contribute 0, so an empty state returns 0. Polygon ids 3 and 7
    // plus a cylinder with id 9 give 9. Ids of areas nested inside composites' own states are not
    // scanned.
    override fun findMaxAreaId() : Int
    {
        val maxPolygonId = polygons.values.maxOfOrNull { it.id } ?: 0
        val maxLineId = lines.values.maxOfOrNull { it.id } ?: 0
        val maxLine3DId = lines3D.values.maxOfOrNull { it.id } ?: 0
        val maxPoiId = pois.values.maxOfOrNull { it.id } ?: 0
        val maxFenceId = fences.values.maxOfOrNull { it.id } ?: 0
        val maxCompositeId = composites.values.maxOfOrNull { it.id } ?: 0
        val maxPolygonComposite = polygonComposites.values.maxOfOrNull { it.id } ?: 0
        val maxCylinderId = polygonComposites.values.flatMap { it.cylinders }.maxOfOrNull { it.id } ?: 0
        return maxOf(maxPolygonId, maxLineId, maxLine3DId, maxPoiId, maxFenceId, maxCompositeId, maxCylinderId, maxPolygonComposite)
    }

    override fun updatePolygon(polygon: AreaPolygon): AreaState
    {
        // Copy-on-write: the copy is changed so this instance and its hash keep their original
        // content; an existing entry with the same guid is replaced.
        val newMap = ConcurrentHashMap(this.polygons)
        newMap[polygon.guid] = polygon
        return AreaStateImpl(newMap, lines, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun updateFence(fence: AreaFence): AreaState
    {
        val newMap = ConcurrentHashMap(this.fences)
        newMap[fence.guid] = fence
        return AreaStateImpl(polygons, lines, lines3D, pois, newMap, composites, polygonComposites)
    }

    override fun updateLine(line: AreaLine): AreaState
    {
        val newMap = ConcurrentHashMap(this.lines)
        newMap[line.guid] = line
        return AreaStateImpl(polygons, newMap, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun updateLine3D(line : AreaLine3D): AreaState
    {
        val newMap = ConcurrentHashMap(this.lines3D)
        newMap[line.guid] = line
        return AreaStateImpl(polygons, lines, newMap, pois, fences, composites, polygonComposites)
    }

    override fun updateLines(lines: List<AreaLine>): AreaState
    {
        val newMap = ConcurrentHashMap(this.lines)
        // Entries are applied in list order, so if two list items share a guid, the later one
        // wins.
        lines.forEach { newMap[it.guid] = it }
        return AreaStateImpl(polygons, newMap, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun updateComposites(composites: List<AreaComposite>): AreaState
    {
        val newMap = ConcurrentHashMap(this.composites)
        composites.forEach { newMap[it.guid] = it }
        return AreaStateImpl(polygons, lines, lines3D, pois, fences, newMap, polygonComposites)
    }

    override fun updatePolygons(polygons: List<AreaPolygon>): AreaState
    {
        val newMap = ConcurrentHashMap(this.polygons)
        polygons.forEach { newMap[it.guid] = it }
        return AreaStateImpl(newMap, lines, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun updateFences(fences: List<AreaFence>): AreaState
    {
        val newMap = ConcurrentHashMap(this.fences)
        fences.forEach{ newMap[it.guid] = it }
        return AreaStateImpl(polygons, lines, lines3D, pois, newMap, composites, polygonComposites)
    }

    override fun updatePolygonComposite(polygonComposite: AreaPolygonComposite): AreaState
    {
        val newMap = ConcurrentHashMap(polygonComposites)
        newMap[polygonComposite.guid] = polygonComposite
        return AreaStateImpl(polygons, lines, lines3D, pois, fences, composites, newMap)
    }

    override fun updateComposite(areaComposite: AreaComposite): AreaState
    {
        val newMap = ConcurrentHashMap(composites)
        newMap[areaComposite.guid] = areaComposite
        return AreaStateImpl(polygons, lines, lines3D, pois, fences, newMap, polygonComposites)
    }

    override fun deletePolygon(polygonId: String): AreaState
    {
        val newMap = ConcurrentHashMap(polygons)
        newMap.remove(polygonId)
        return AreaStateImpl(newMap, lines, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun deleteFence(id: String?): AreaState
    {
        val newMap = ConcurrentHashMap(fences)
        // A null id leaves the copied map unchanged, giving a new state with the same content.
        if (id != null) newMap.remove(id)
        return AreaStateImpl(polygons, lines, lines3D, pois, newMap, composites, polygonComposites)
    }

    override fun deleteLine(lineId: String): AreaState
    {
        val newMap = ConcurrentHashMap(lines)
        newMap.remove(lineId)
        return AreaStateImpl(polygons, newMap, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun deletePolygonComposite(id: String): AreaState
    {
        val newMap = ConcurrentHashMap(polygonComposites)
        newMap.remove(id)
        return AreaStateImpl(polygons, lines, lines3D, pois, fences, composites, newMap)
    }

    override fun deleteComposite(id: String): AreaState 
    {
        val newMap = ConcurrentHashMap(composites)
        newMap.remove(id)
        return AreaStateImpl(polygons, lines, lines3D, pois, fences, newMap, polygonComposites)
    }

    override fun deletePoi(poiId: String, missionState: MissionState): Pair<AreaState, MissionState>
    {
        val newMap = ConcurrentHashMap(pois)
        newMap.remove(poiId)
        val newAreaState = AreaStateImpl(polygons, lines, lines3D, newMap, fences, composites, polygonComposites)
        // Looked up in this instance's map, which still holds the POI; the new map no longer does.
        // If no POI has that id, the mission state is returned as given.
        val poiToRemove = pois[poiId]
        val newMissionState = if (poiToRemove != null) updateMissionStateIfNeeded(AreaState.AreaUpdateType.DELETE, poiToRemove, missionState) else missionState
        return newAreaState to  newMissionState
    }

    override fun deletePoi(poiId: String): AreaState 
    {
        val newMap = ConcurrentHashMap(pois)
        newMap.remove(poiId)
        return AreaStateImpl(polygons, lines, lines3D, newMap, fences, composites, polygonComposites)
    }

    override fun updatePolygonHeight(polygonId: String, height: Double): AreaState
    {
        val newMap = ConcurrentHashMap(polygons)
        // replaceEndHeight is called only when the id is present; a missing id yields a new state
        // with the same polygons.
        val newPolygon = newMap[polygonId]?.replaceEndHeight(height)
        if (newPolygon != null)
        {
            newMap[polygonId] = newPolygon
        }
        return AreaStateImpl(newMap, lines, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun updatePolygonScanYaw(polygonId: String, yaw: Yaw?): AreaState
    {
        val newMap = ConcurrentHashMap(polygons)
        // Same pattern as updatePolygonHeight: a missing id leaves the copied map unchanged, and a
        // null yaw is passed through to replaceScanYaw.
        val newPolygon = newMap[polygonId]?.replaceScanYaw(yaw)
        if (newPolygon != null)
        {
            newMap[polygonId] = newPolygon
        }
        return AreaStateImpl(newMap, lines, lines3D, pois, fences, composites, polygonComposites)
    }

    override fun updatePoi(updateType: AreaState.AreaUpdateType?, poi: Poi, missionState: MissionState?): Pair<AreaState, MissionState>
    {
        val newMap = ConcurrentHashMap(pois)
        newMap[poi.guid] = poi
        val newAreaState = AreaStateImpl(polygons, lines, lines3D, newMap, fences, composites, polygonComposites)
        // The POI is stored before the mission state is resolved; the returned pair always holds
        // the new area state.
        val newMissionState = updateMissionStateIfNeeded(updateType, poi, missionState)
        return newAreaState to  newMissionState
    }

    private fun updateMissionStateIfNeeded(
        updateType: AreaState.AreaUpdateType?,
        poi: Poi,
        missionState: MissionState?
    ): MissionState
    {
        // Returns the given mission state as is; only a null input is replaced by a new
        // MissionStateImpl, so the result is never null. updateType and poi are not read here.
        return if (missionState == null)
        {
            MissionStateImpl()
        }
        else
        {
            missionState
        }
    }

    // Replaces the two polygon-bearing maps with fresh empty ones; the other maps are shared with
    // this instance.
    override fun clearPolygonsAndPolygonComposites(): AreaState = AreaStateImpl(ConcurrentHashMap(), lines, lines3D, pois, fences, composites, ConcurrentHashMap())
    override fun clearPois(): AreaState = AreaStateImpl(polygons, lines, lines3D, ConcurrentHashMap(), fences, composites, polygonComposites)
    override fun clearLines(): AreaState = AreaStateImpl(polygons, ConcurrentHashMap(), lines3D, pois, fences, composites, polygonComposites)
    override fun clearPolygons(): AreaState = AreaStateImpl(ConcurrentHashMap(), lines, lines3D, pois, fences, composites, polygonComposites)
    override  fun clearFences(): AreaState = AreaStateImpl(polygons, lines, lines3D, pois, ConcurrentHashMap(), composites, polygonComposites)
    override fun clearComposites(): AreaState = AreaStateImpl(polygons, lines, lines3D, pois, fences, ConcurrentHashMap(), polygonComposites)

    override fun isPointInsideCylinder(geoPoint:Point): Boolean
    {
        val altitude = geoPoint.altitude
        // Includes polygon-composite cylinders and returns true at the first polygon that matches
        // both height and outline.
        for (areaPolygon in areaPolygonsIncludingComposites) {
            val min = areaPolygon.startHeightMeters
            val max = areaPolygon.endHeightMeters
            // Polygons whose end height is 0 or below are skipped. Otherwise the altitude must lie
            // between start and end height per NumberUtils. For example, a polygon spanning 0–50 m
            // with a point at 30 m goes on to the 2D test.
            if (max > 0 && NumberUtils.isValueInRangeClosed(altitude, min, max)) {
                // The polygon is made relative to the point, so the point itself is the origin.
                val cartesianPolygon = GeoUtils.geoPolygonToCartesian(geoPoint.to2Point(), areaPolygon.polygon)
                if (cartesianPolygon.is2DPointInside2DPolygon(Point.ZERO2)) {
                    return true
                }
            }
        }
        return false
    }
    override fun shiftAreaState(vectorMeters: Point): AreaState
    {
        // Each map is rebuilt from the shifted areas and re-keyed by the shifted area's guid. The
        // as-casts throw ClassCastException if shiftByMetricVector returns a different type.
        val newAreaState = AreaStateImpl(
            polygons =  ConcurrentHashMap(polygons.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) as AreaPolygon }.associateBy { it.guid }),
            lines = ConcurrentHashMap(lines.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) as AreaLine }.associateBy { it.guid }),
            lines3D = ConcurrentHashMap(lines3D.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) as AreaLine3D }.associateBy{it.guid}),
            pois = ConcurrentHashMap(pois.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) }.associateBy { it.guid }),
            fences = ConcurrentHashMap(fences.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) as AreaFence }.associateBy{it.guid}),
            composites = ConcurrentHashMap(composites.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) }.associateBy { it.guid }),
            polygonComposites = ConcurrentHashMap(polygonComposites.values.map { it.shiftByMetricVector(vectorMeters.to2Point()) }.associateBy { it.guid })
        )
        return newAreaState
    }

    override fun forEachArea(areaConsumer: (Area) -> Unit)
    {
        // Visits top-level areas one category at a time, in this order, including POIs. Composites
        // are passed as single areas without entering their nested states.
        polygons.forEach { areaConsumer(it.value) }
        lines.forEach { areaConsumer(it.value) }
        lines3D.forEach { areaConsumer(it.value) }
        pois.forEach { areaConsumer(it.value) }
        fences.forEach { areaConsumer(it.value) }
        composites.forEach { areaConsumer(it.value) }
        polygonComposites.forEach { areaConsumer(it.value) }
    }

    override fun applyWhiteList(areasWhiteList: AreasGuidSet?): AreaState
    {
        // A null or empty whitelist means no restriction, so this same instance is returned.
        return if(areasWhiteList == null)
        {
            this
        }
        else if(areasWhiteList.isEmpty())
        {
            this
        }
        else
        {
            // Starts from an empty state and copies in only polygons, lines, POIs and composites
            // whose guid is in the matching set. 3D lines, fences and polygon composites are not
            // copied at all.
            var newState: AreaState = AreaStateImpl()
            areaPolygons.forEach{ if(areasWhiteList.polygons.contains(it.guid)) newState = newState.updatePolygon(it) }
            areaLines.forEach{ if(areasWhiteList.lines.contains(it.guid)) newState = newState.updateLine(it) }
            // A null mission state is passed, so the helper creates a throwaway MissionStateImpl;
            // only the area state (first) is kept.
            getPois().forEach{ if(areasWhiteList.pois.contains(it.guid)) newState = newState.updatePoi(AreaState.AreaUpdateType.CREATE, it, null).first }
            getComposites().forEach { if(areasWhiteList.composites.contains(it.guid)) newState = newState.updateComposite(it) }
            newState
        }
    }

    // Applies category visibility flags, then optionally hides inspected composites. The inspected
    // pass runs after every branch, including show-all and show-none.
    override fun applyMapAreaFilters(filters: MapAreasFilters, inspectedIds: Set<String>, hideInspected: HideInspectedAssets?): AreaState
    {
        val result = if(filters.isShowingAll) {
            this
        } else if (filters.isShowingNone) {
            AreaStateImpl()
        } else {
            // Flags are compared with == false, so a null flag keeps the category. 3D lines and
            // polygon composites are not affected by these per-category flags.
            var areaStateTemp = if (filters.showPolygons == false) clearPolygons() else this
            if (filters.showLines == false) areaStateTemp = areaStateTemp.clearLines()
            if (filters.showPois == false) areaStateTemp = areaStateTemp.clearPois()
            if (filters.showFences == false) areaStateTemp = areaStateTemp.clearFences()

            // Iterates this instance's composites but deletes from the accumulated state; deleting
            // a guid that is already absent just copies the map.
            composites.values.forEach {
                if (it is AreaElectricPole) {
                    val isDistributionTower = it.isDistributionTower

                    // A distribution pole is hidden by showElectricPoles; any other pole is hidden
                    // by showElectricTowers.
                    if ((isDistributionTower && filters.showElectricPoles == false)
                            || (isDistributionTower.not() && filters.showElectricTowers == false)) {
                        areaStateTemp = areaStateTemp.deleteComposite(it.guid)
                    }
                } else if (it is AreaElectricLine) {
                    // Electric lines follow the tower flag; composite types not matched by these
                    // branches are always kept.
                    if (filters.showElectricTowers == false) areaStateTemp = areaStateTemp.deleteComposite(it.guid)
                } else if (it is AreaCommunicationTower) {
                    if (filters.showCellTowers == false) areaStateTemp = areaStateTemp.deleteComposite(it.guid)
                } else if (it is AreaWindTurbine) {
                    if (filters.showWindTurbines == false) areaStateTemp = areaStateTemp.deleteComposite(it.guid)
                }
            }

            areaStateTemp
        }

        return if (hideInspected != null) {
            // Removes each composite whose guid is in inspectedIds, except the one equal to
            // whiteListAssetId. With inspectedIds {A, B} and whitelist A, only B is removed.
            // Candidates come from this instance, so composites already removed above are deleted
            // again harmlessly.
            composites.values.fold(result) { resultTmp, it ->
                if (it.guid != hideInspected.whiteListAssetId && inspectedIds.contains(it.guid)) {
                    resultTmp.deleteComposite(it.guid)
                } else {
                    resultTmp
                }
            }
        } else {
            result
        }
    }

    // Areas are sorted by guid so the hash does not depend on map iteration order.
    private fun calculateHashcode(): Int
    {
        // Chains each area's contentHash into the running value with Objects.hash, category by
        // category in a fixed order. An empty state yields 0.
        var result = 0
        polygons.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        lines.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        lines3D.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        pois.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        fences.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        composites.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        polygonComposites.values.sortedBy{ it.guid }.forEach { result = Objects.hash(result, it.contentHash) }
        return result
    }

    // Two states are equal when their content hashes match.
    override fun equals(other: Any?): Boolean
    {
        // Only the class and the precomputed content hash are compared; the maps themselves are
        // not.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AreaStateImpl

        if (hash != other.hash) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Objects.hash on one value returns 31 plus that value's hash, so an empty state (hash 0)
        // gives 31.
        return Objects.hash(hash)
    }

    companion object
    {
        // A null list becomes an empty map, and null entries are dropped by filterNotNull. When
        // guids repeat, associateBy keeps the last item. Polygon composites are always empty in a
        // state built here.
        fun createFromData(polygonsFromJson : List<AreaPolygon>?,
                           linesFromJson : List<AreaLine>?,
                           lines3dFromJson : List<AreaLine3D>?,
                           poisFromJson : List<Poi>?,
                           fencesFromJson : List<AreaFence>?,
                           compositesFromJson : List<AreaComposite>?): AreaState
        {
            return AreaStateImpl(
                    polygonsFromJson?.filterNotNull()?.associateBy { it.guid }?.let { mutableMap -> ConcurrentHashMap(mutableMap) } ?: ConcurrentHashMap(),
                    linesFromJson?.filterNotNull()?.associateBy { it.guid }?.let { mutableMap -> ConcurrentHashMap(mutableMap) } ?: ConcurrentHashMap(),
                    lines3dFromJson?.filterNotNull()?.associateBy { it.guid }?.let { mutableMap -> ConcurrentHashMap(mutableMap) } ?: ConcurrentHashMap(),
                    poisFromJson?.filterNotNull()?.associateBy { it.guid }?.let { mutableMap -> ConcurrentHashMap(mutableMap) } ?: ConcurrentHashMap(),
                    fencesFromJson?.filterNotNull()?.associateBy { it.guid }?.let { mutableMap -> ConcurrentHashMap(mutableMap) } ?: ConcurrentHashMap(),
                    compositesFromJson?.filterNotNull()?.associateBy { it.guid }?.let { mutableMap -> ConcurrentHashMap(mutableMap) } ?: ConcurrentHashMap(),
                    ConcurrentHashMap())
        }

        // Shared empty instance; since no method here mutates its maps, it stays empty, and its
        // hash is 0.
        val EMPTY = AreaStateImpl()
    }
}
