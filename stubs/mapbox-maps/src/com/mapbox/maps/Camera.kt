// Stand-in for the Mapbox Maps SDK's camera types (com.mapbox.maps, not served), written from the app's calls.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class ScreenCoordinate(val x: Double, val y: Double)

/** A box between its south-west and north-east corners. */
class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun northwest(): Point = Point.fromLngLat(southwest.longitude(), northeast.latitude())
    fun southeast(): Point = Point.fromLngLat(northeast.longitude(), southwest.latitude())
}

/** The camera the map shows: centre, zoom, bearing (degrees clockwise from north) and pitch. */
data class CameraState(val center: Point, val zoom: Double, val bearing: Double, val pitch: Double)

/** A camera change; what is null stays as it is. The anchor is the screen point kept in place by a zoom or bearing change. */
class CameraOptions private constructor(
    val center: Point?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
    val anchor: ScreenCoordinate?,
) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        private var anchor: ScreenCoordinate? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun anchor(anchor: ScreenCoordinate?) = apply { this.anchor = anchor }
        fun build() = CameraOptions(center, zoom, bearing, pitch, anchor)
    }
}

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions.Builder().center(center).zoom(zoom).bearing(bearing).pitch(pitch).build()
