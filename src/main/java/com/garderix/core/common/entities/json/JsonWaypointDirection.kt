/*
 * Mirrors WaypointDirection for Gson; fromJson picks a constructor according to which fields are
 * set, checked in order.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.waypoints.WaypointDirection

class JsonWaypointDirection(waypointDirection: WaypointDirection) : JsonSerializable() {
    var poi: JsonPoi? = null
    var polygon: JsonAreaPolygon? = null
    var geoPointToLookAt: JsonGeoPoint? = null

    init {
        poi = waypointDirection.poi?.let { JsonPoi(it) }
        polygon = waypointDirection.polygon?.let { JsonAreaPolygon(it) }
        geoPointToLookAt = waypointDirection.geoPointToLookAt?.let { JsonGeoPoint(it) }
    }

    fun fromJson(): WaypointDirection {
        // A look-at point without a polygon wins even if poi is set; otherwise poi is used;
        // otherwise polygon and look-at point are both required, and either being null makes !!
        // throw.
        return if (geoPointToLookAt != null && polygon == null) {
            WaypointDirection(geoPointToLookAt!!.fromJson())
        } else if (poi != null) {
            WaypointDirection(poi!!.fromJson())
        } else {
            WaypointDirection(
                polygon!!.fromJson(),
                geoPointToLookAt!!.fromJson()
            )
        }
    }
}
