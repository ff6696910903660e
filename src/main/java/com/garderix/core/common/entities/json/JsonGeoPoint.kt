/*
 * Stores a point as x, y and z plus a tp flag, which is 1 for a 3D point and 0 for a 2D one. For a
 * 2D point z is written as 0.0 and ignored on reading.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.geo.Point
import com.garderix.shared.entities.Point2d

class JsonGeoPoint : JsonSerializable {
    var tp: Byte = 0
    var x = 0.0
    var y = 0.0
    var z = 0.0

    /**
     * The no-argument constructor leaves a 2D point at 0.0, 0.0.
     */
    constructor()

    constructor(point: Point) {
        tp = (if (point.is3Point) 1 else 0).toByte()
        x = point.x
        y = point.y
        z = if (point.is3Point) point.z else 0.0
    }

    constructor(point: Point2d) : this(Point(point))

    fun fromJson(): Point {
        return if (tp.toInt() == 0) Point(x, y) else Point(x, y, z)
    }

    companion object {
        fun pointListFromJson(points: Array<JsonGeoPoint>?): List<Point> {
            return points?.map { it.fromJson() } ?: emptyList()
        }

        fun pointListToJson(list: List<Point>?): Array<JsonGeoPoint>? {
            return list?.map(::JsonGeoPoint)?.toTypedArray()
        }
    }
}
