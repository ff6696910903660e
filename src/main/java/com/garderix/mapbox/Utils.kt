/*
 * Converts between the shared Point2d type and Mapbox GeoJSON points, passing longitude before
 * latitude as the Mapbox factory expects, with optional altitude.
 */
package com.garderix.mapbox

import com.garderix.shared.entities.Point2d
import com.mapbox.geojson.Point

fun Point2d.toMapboxPoint(altitude: Double? = null): Point {
    if (altitude == null) return Point.fromLngLat(this.longitude, this.latitude)
    return Point.fromLngLat(this.longitude, this.latitude, altitude)
}

fun Point.toPoint2d() = Point2d(latitude(), longitude())

fun Point.updateAltitude(altitude: Double) = Point.fromLngLat(longitude(), latitude(), altitude)
