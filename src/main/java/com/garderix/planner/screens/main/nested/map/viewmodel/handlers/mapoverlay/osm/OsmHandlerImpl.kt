/*
 * Imports building outlines near a tapped map point and adds them to the map overlay as polygons.
 * handleMapClick asks NetworkManager for buildings inside a box spanned by two points on either
 * side of the tap, raising the loading flag for the duration of the request. A non-empty result
 * goes to onSuccess, which turns each building into a geo polygon, drops unusable outlines and
 * simplifies the rest. The polygons are then merged into the state from overlayStateProvider and
 * published through onNewMapOverlayState.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.osm

import com.garderix.core.common.entities.area.PolygonData
import com.garderix.core.common.entities.area.PolygonType
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.NumberUtils
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.planner.R
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.OsmGetBuildingsResponse
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.PolygonSimplificationUtil

class OsmHandlerImpl(
    val eventBus: DhEventBus,
    val onNewMapOverlayState: (MapOverlayState, String) -> Unit,
    val overlayStateProvider: () -> MapOverlayState,
    val onLoadingStatusChange: (Boolean) -> Unit,
    val networkManager: NetworkManager,
) : RootHandler(eventBus), OsmHandler {
    // half of the diagonal of the search box around the clicked point
    private val SEARCH_BOX_HALF_DIAGONAL_METERS = 10.0

    override fun handleMapClick(position2d: Position2d) {
        val posOnBidingCap = position2d.asPoint()

        onLoadingStatusChange(true)
        // The subscription is kept in disposables from RootHandler, and doFinally clears the
        // loading flag after success, error or disposal.
        disposables.add(networkManager.importOSMBuildings(
            GeoUtils.movePointInGroundPlaneByMeters(posOnBidingCap, Yaw(315.0), SEARCH_BOX_HALF_DIAGONAL_METERS),
            GeoUtils.movePointInGroundPlaneByMeters(posOnBidingCap, Yaw(135.0), SEARCH_BOX_HALF_DIAGONAL_METERS),
        ).doFinally {
            onLoadingStatusChange(false)
        }.subscribe({ list ->
            if (list.isEmpty()) {
                sendMessageToShow(AndroidUtils.formatString(R.string.no_buildings_found))
            } else {
                onSuccess(list)
            }
        }, {
            // Any request failure shows this fixed text rather than a string resource.
            sendMessageToShow("Error calling server")
        }))
    }

    private fun onSuccess(listOfBuildings: List<OsmGetBuildingsResponse>?) {
        // Also guards against null, although handleMapClick only passes non-empty lists.
        if (listOfBuildings.isNullOrEmpty()) {
            return
        }

        val polygons = listOfBuildings.map {
            // Outlines with fewer than three points map to null and are removed by filterNotNull
            // below.
            val points = JsonGeoPoint.pointListFromJson(it.polygon.points)
                .map { geoPoint -> geoPoint.to2Point() }
                .takeIf { list -> list.size >= 3 }
                ?: return@map null
            val polygon = Polygon(points)
            val originPoint = points[0]
            // Validation and simplification run in a Cartesian frame anchored at the first vertex,
            // while the geo polygon is what gets stored.
            val cartPolygon = GeoUtils.geoPolygonToCartesian(originPoint, polygon)
            if (!cartPolygon.validatePolygon()) {
                return@map null
            }

            // Triangles skip simplification, since dropping any vertex would leave no area.
            val polygonToUse = if (cartPolygon.pointCount > 3) {
                val originalPoints = cartPolygon.points
                val pointList = PolygonSimplificationUtil.cleanPointList(originalPoints, 0.01)
                // The original geo polygon is kept when nothing was removed or fewer than three
                // points remain, so the conversion back to geo coordinates only happens when
                // points were actually dropped.
                if (pointList.size == originalPoints.size || pointList.size < 3) {
                    polygon
                } else {
                    GeoUtils.cartPolygonToGeo(originPoint, Polygon(pointList))
                }
            } else {
                polygon
            }
            it to polygonToUse
        }.filterNotNull()

        // Every kept building gets the same colour type and default name, and its height is
        // clamped to 0..500, so 620 becomes 500 and -3 becomes 0.
        val overlayStateToUse = polygons.map { (overlay, polygon) ->
            MapPolygon(
                area = PolygonData(
                    type = PolygonType.AREA_POLYGON_COLOR_0,
                    points = polygon.points.map { point -> point.asPosition2d() },
                    height = NumberUtils.minMaxBounds(overlay.height.toDouble(), 0.0, 500.0),
                    name = AndroidUtils.formatString(R.string.default_imported_building_name)
                )
            )
        }.toList()

        if (overlayStateToUse.isNotEmpty()) {
            val currentOverlayState = overlayStateProvider()

            // Polygons are keyed by posId: a new polygon whose posId already exists replaces the
            // old entry, and all other existing polygons stay.
            val mapToUse = currentOverlayState.polygons.toMutableMap()
            overlayStateToUse.forEach {
                mapToUse[it.posId] = it
            }

            onNewMapOverlayState(
                currentOverlayState.copy(polygons = mapToUse),
                "OSM Import",
            )
        }
    }
}
