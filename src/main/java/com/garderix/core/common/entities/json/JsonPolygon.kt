/*
 * Stores a polygon's outline as JSON points. A null point array reads back as a polygon built from
 * an empty point list.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.math.Polygon

class JsonPolygon(polygon: Polygon) : JsonSerializable() {
    var points: Array<JsonGeoPoint>?

    init {
        points = JsonGeoPoint.pointListToJson(polygon.points)
    }

    fun fromJson(): Polygon {
        return Polygon(JsonGeoPoint.pointListFromJson(points))
    }
}
