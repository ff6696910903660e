/*
 * On a map click, fetches OSM building outlines near that point, turns the usable ones into map
 * polygons, and adds them to the app state and the map overlay. handleMapClick raises a shared
 * loading flag and subscribes to the network request. Its success path hands the buildings to
 * onSuccess, which filters, simplifies and converts them, then calls addPolygonsToState. The
 * overlay is only updated if the state push is accepted. onCloseOsmImportMode reads the same
 * loading flag and will not switch the map mode while a request is running.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.planner.R
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.OsmGetBuildingsResponse
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.PolygonSimplificationUtil
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

class OsmHandlerImpl(
    eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val userDataRepository: UserDataRepository,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val mapOverlayState: VolatileMutableLiveData<MapOverlayState>
    ) : RootHandler(eventBus), OsmHandler {

    private val loadingOsmProgressVisible: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData(false)
    /**
     * Colour slot for the next imported building, starting from the value stored last time, so the
     * colours keep cycling from one session to the next.
     */
    private var importColorIndex = userDataRepository.getLastImportedBuildingColorId()

    override fun isLoadingOsmProgressVisible(): LiveData<Boolean> = loadingOsmProgressVisible.asLiveData()

    override fun handleMapClick(position2d: Point2d) {
        val position = position2d.asPoint()
        // doFinally lowers this flag again on success, on error or on disposal, so the flag is
        // true only while the request is in flight.
        loadingOsmProgressVisible.postValue(true)
        // Both moves are 10 m from the click in opposite directions (315 and 135 degrees differ by
        // 180), so the two points are diagonal corners of a box centred on the click.
        disposables.add(networkManager.importOSMBuildings(
            GeoUtils.movePointInGroundPlaneByMeters(position, Yaw(315.0), METERS),
            GeoUtils.movePointInGroundPlaneByMeters(position, Yaw(135.0), METERS)
        ).doFinally {
            loadingOsmProgressVisible.postValue(false)
        }.subscribe({
                // An empty result shows the fixed "no buildings" text; otherwise onSuccess does
                // the import and returns the message to show.
                if (it.isEmpty()) {
                    sendMessageToShow(R.string.no_buildings_found)
                } else {
                    sendMessageToShow(onSuccess(it))
                }
            },
            {
                // Every request failure shows this literal text, not a string resource.
                sendMessageToShow("Error calling server")
            }
        ))
    }

    override fun onCloseOsmImportMode() {
        // The check is != true rather than == false, so a null value still allows closing.
        if (loadingOsmProgressVisible.value != true) {
            mapMode.postValue(MapMode.MapViewing())
        }
    }

    private fun onSuccess(listOfBuildings: List<OsmGetBuildingsResponse>?): String {
        if(listOfBuildings.isNullOrEmpty()) {
            return AndroidUtils.formatString(R.string.no_buildings_found)
        }

        // These are the point lists of polygons already on the overlay. They are used below for an
        // exact-match duplicate check, so vertex order and coordinates must match exactly.
        val existingPolygons = mapOverlayState.requireValue().polygons.values.map { polygon -> polygon.polygonData.points }
        val newPolygonDataList = listOfBuildings.map {
            val points = JsonGeoPoint.pointListFromJson(it.polygon.points)
                .map { jsonGeoPoint -> jsonGeoPoint.to2Point() }

            // An outline with fewer than 3 vertices cannot form an area. Returning null drops it
            // at filterNotNull, and it is then counted as not imported.
            if (points.size < 3) {
                return@map null
            }

            val poly = Polygon(points)
            // Projected into planar coordinates relative to the first vertex, so that validation
            // and simplification work on a flat shape.
            val cartesianPoly = GeoUtils.geoPolygonToCartesian(points[0], poly)
            if (!cartesianPoly.validatePolygon()) {
                return@map null
            }

            // Only polygons with more than 3 vertices are simplified. The result is used only if
            // points were actually removed and at least 3 remain. For example, 5 vertices cleaned
            // down to 4 are converted back to geo coordinates; otherwise the unsimplified geo
            // polygon is kept.
            if (cartesianPoly.pointCount > 3) {
                val sourcePoints = cartesianPoly.points
                val simplifiedPoints = PolygonSimplificationUtil.cleanPointList(sourcePoints,0.01)
                if (simplifiedPoints.size != sourcePoints.size && simplifiedPoints.size >= 3) {
                    return@map it to GeoUtils.cartPolygonToGeo(points[0], Polygon(simplifiedPoints))
                }
            }
            return@map it to poly
        }.filterNotNull().filter {
            // Drops a building whose final points already appear on the overlay, so clicking the
            // same spot twice does not duplicate polygons.
            !existingPolygons.contains(it.second.points.map { point2d -> point2d.asPoint2d() })
        }.map {
            // The third component of the response is used as the height. It is clamped to 0..500,
            // so 620 becomes 500 and -3 becomes 0.
            val (_, _, height) = it.first
            val poly = it.second
            MapPolygon(
                polygonData = PolygonData(
                    id = generateGuid(),
                    points = poly.points.map { point2d -> point2d.asPoint2d() },
                    height = NumberUtils.minMaxBounds(height.toDouble(), 0.0, 500.0),
                    name = AndroidUtils.formatString(R.string.default_imported_building_name),
                    type = PolygonType.Area.Polygon(0, InteractionState.NOT_SELECTED)
                )
            )
        }

        // The polygons are pushed to the state manager first. A non-null result is an error
        // message, which is returned straight away without touching the overlay. A null result
        // means the push was accepted, so each polygon is then added to the overlay map under its
        // guid.
        if (newPolygonDataList.isNotEmpty()) {
            val addResult = addPolygonsToState(newPolygonDataList)
            if (addResult != null) {
                return addResult
            } else {
                val overlayState = mapOverlayState.requireValue()
                val updatedPolygons = overlayState.polygons.toMutableMap().apply {
                    newPolygonDataList.forEach { this[it.guid] = it }
                }
                mapOverlayState.postValue(overlayState.copy(polygons = updatedPolygons))
            }
        }

        // For example, if 5 buildings arrive and 3 are new, the "imported and not" text gets 3 and
        // 2. The singular resource is chosen only when exactly one building was imported.
        return if (listOfBuildings.size != newPolygonDataList.size) {
            AndroidUtils.formatString(if (newPolygonDataList.size == 1) R.string.buildings_imported_and_not_1 else R.string.buildings_imported_and_not_many, newPolygonDataList.size, listOfBuildings.size - newPolygonDataList.size)
        } else {
            AndroidUtils.formatString(if (newPolygonDataList.size == 1) R.string.buildings_imported_1 else R.string.buildings_imported_many, newPolygonDataList.size)
        }
    }

    private fun addPolygonsToState(polygons: List<MapPolygon>): String? {
        val stateArea = stateManager.lastState.areaState
        val newState = stateArea.updatePolygons(polygons.map {
            // Each polygon takes the current colour index. The index then advances modulo 12 and
            // is stored, so index 11 gives this polygon colour 11 and the next one colour 0.
            val color = importColorIndex
            importColorIndex = (importColorIndex + 1) % 12
            userDataRepository.saveLastImportedBuildingColorId(importColorIndex)

            AreaPolygon.Builder()
                .addLatLngPoints(it.polygonData.points)
                .addGuid(it.guid)
                .addColor(color)
                .build()
        })
        // The new area state replaces the one in the latest state and is pushed under an "Osm
        // import" descriptor. Only SCENE_TOO_LARGE becomes an error message; any other push result
        // returns null, which the caller treats as accepted.
        val fullState = stateManager.lastState.replaceAreaState(newState)
        val descriptor = StateChangeDescriptor("Osm import", StateChangeOrigin.Load.Regular)
        val result = stateManager.pushState(fullState, descriptor)

        return if (result == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            stringProvider.getString(R.string.errSceneToolarge)
        } else {
            null
        }
    }

    companion object {
        /**
         * Distance in metres from the click to each corner of the import box.
         */
        private const val METERS = 10.0
    }
}
