/*
 * Defines the contract for the map's area collection: polygons, polygon composites, composites,
 * lines, 3D lines, fences and points of interest, looked up by guid or numeric id. Update, delete,
 * clear, shift, whitelist and filter methods hand back an AreaState, and StateImpl stores that
 * returned value through replaceAreaState, so callers keep the result rather than the receiver.
 * Changes to points of interest can also affect missions, so those methods take and return a
 * MissionState alongside. Counts and collections feed StateImpl's emptiness and bounds checks.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.entities.area.AbstractAreaWithPoints
import com.garderix.core.common.entities.area.Area
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaPolygonComposite
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.HideInspectedAssets
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

import java.io.Serializable

interface AreaState : Serializable {

    fun getAreaFenceByGuid(guid: String): AreaFence?
    fun getCompositeById(id: Int): AreaComposite?
    fun getCompositeByGuid(id: String?): AreaComposite?
    fun getAreaLineByGuid(id: String): com.garderix.core.common.entities.area.AreaLine?

    fun getAreaPolygonByGuid(guid: String): AreaPolygon?

    fun getAreaPolygonById(id: String): AreaPolygon?
    fun getAreaLine3DById(id: Int): AreaLine3D?

    fun getPoiById(id: Int): Poi?
    fun getPoiByGuid(id: String): Poi?

    fun updatePolygons(polygons: List<AreaPolygon>): AreaState

    fun shiftAreaState(vectorMeters: Point): AreaState

    fun updateLines(lines: List<AreaLine>): AreaState
    fun updateLine(line: AreaLine): AreaState
    fun updateLine3D(line: AreaLine3D): AreaState

    fun updatePolygon(polygon: AreaPolygon): AreaState

    fun updatePolygonScanYaw(polygonId: String, yaw: Yaw?): AreaState
    fun updatePolygonHeight(polygonId: String, height: Double): AreaState

    fun updateComposites(composites: List<AreaComposite>): AreaState
    fun updateComposite(areaComposite: AreaComposite): AreaState

    /**
     * Returns both states because a POI change can alter missions; the mission input and
     * updateType may be null, but the return type always carries a non-null MissionState.
     */
    fun updatePoi(updateType: AreaUpdateType?, poi: Poi, missionState: MissionState?): Pair<AreaState, MissionState>

    fun updatePolygonComposite(polygonComposite: AreaPolygonComposite): AreaState
    fun updateFences(fences: List<AreaFence>): AreaState

    fun updateFence(fence: AreaFence): AreaState

    fun findMaxAreaId(): Int

    fun getPolygonCompositeByGuid(id: String): AreaPolygonComposite?

    fun getPolygonCompositeById(id: Int): AreaPolygonComposite?

    fun getAreaPolygonById(id: Int): AreaPolygon?

    fun getAreaLineByGuid(id: Int): AreaLine?

    fun deletePolygon(polygonId: String): AreaState

    fun deletePolygonComposite(id: String): AreaState

    fun deletePoi(poiId: String): AreaState
    /**
     * Unlike the single-argument overload, this one threads the mission state through and returns
     * the updated pair.
     */
    fun deletePoi(poiId: String, missionState: MissionState): Pair<AreaState, MissionState>
    fun deleteComposite(id: String): AreaState

    /**
     * Accepts a null id, unlike the other delete methods.
     */
    fun deleteFence(id: String?): AreaState
    fun deleteLine(lineId: String): AreaState

    fun getFenceById(id: String): AreaFence?

    fun isPointInsideCylinder(geoPoint: Point): Boolean

    fun getAreaPolygonByIdIncludeComposites(id: String): AreaPolygon?

    fun getAreaPolygonsByIdList(areaIds: Collection<String>): List<AreaPolygon>
    fun getAreaPolygonsCompositesByIdList(areaIds: Collection<Int>): List<AreaPolygonComposite>

    fun getAreaLinesByIdList(areaIds: Collection<Int>): List<AreaLine>

    fun forEachArea(areaConsumer: (Area) -> Unit)


    val lineCount: Int

    val line3DCount: Int
    fun getPois(): Collection<Poi>
    val poiCount: Int
    /**
     * Deprecated with an empty message, so no replacement is named.
     */
    @Deprecated("")
    fun getPolygonComposites(): Collection<AreaPolygonComposite>
    val polygonCompositesCount: Int
    fun getFences(): Collection<AreaFence>
    val fencesCount: Int
    val areaLines: Collection<AreaLine>
    val areaPolygons: Collection<AreaPolygon>
    val areaPolygonsIncludingComposites: Collection<AreaPolygon>
    val areaLines3D: Collection<AreaLine3D>

    fun getPolygons(): List<Polygon>
    val polygonCount: Int

    /**
     * The filter is nullable; the no-argument overload below takes no filter at all.
     */
    fun getComposites(filter: ((AreaComposite) -> Boolean)?): Collection<AreaComposite>

    fun getComposites(): Collection<AreaComposite>

    val compositesCount: Int

    val allElementsCount: Int

    val areasWithPoints: Collection<AbstractAreaWithPoints>
    val contentHash: kotlin.Int

    /**
     * StateImpl.applyMapAreaFilters delegates here and leaves its mission state untouched.
     */
    fun applyMapAreaFilters(
        filters: MapAreasFilters,
        inspectedIds: Set<String>,
        hideInspected: HideInspectedAssets?
    ): AreaState
    /**
     * StateImpl never passes null here, since it returns early on a null whitelist.
     */
    fun applyWhiteList(areasWhiteList: AreasGuidSet?): AreaState
    fun isWithASL(): kotlin.Boolean
    fun clearPolygons(): AreaState
    fun getAreaPolygonsByCoordinate(latLng: Point2d): List<AreaPolygon>

    fun clearComposites():AreaState
    fun clearLines():AreaState
    fun clearFences():AreaState
    fun clearPois():AreaState
    fun clearPolygonsAndPolygonComposites(): AreaState

    /**
     * Kind of change passed to updatePoi, which also accepts null in its place.
     */
    enum class AreaUpdateType
    {
        CREATE, TRANSLATE, ALTITUDE, COLOR, ROTATE, DELETE
    }

    /**
     * StateImpl treats the whole state as empty only when this and the mission state are both
     * empty.
     */
    fun isEmpty(): Boolean
}
