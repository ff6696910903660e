// Stand-in for the Mapbox Maps SDK's map (com.mapbox.maps, not served), written from the app's calls.
// It keeps the camera and the style and answers from them: projections are plain Web Mercator with
// 512-pixel tiles at the screen density, turned by the bearing about the view's centre (pitch is kept,
// not drawn); features at a point come from the style's kept sources, top layer first.
package com.mapbox.maps

import android.view.View
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.tan

class MapboxMap internal constructor(private val view: View) {
    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), 0.0, 0.0, 0.0)
        private set
    private var style = Style("mapbox://styles/mapbox/streets-v11")

    /** The style loads at once, so the callback runs at once. */
    fun getStyle(onStyleLoaded: (Style) -> Unit) = onStyleLoaded(style)

    /** The new style keeps the layers and sources the app added. */
    fun loadStyleUri(styleUri: String) {
        style = Style(styleUri).also {
            it.layers += style.layers
            it.sources += style.sources
        }
    }

    fun setCamera(cameraOptions: CameraOptions) {
        val anchor = cameraOptions.anchor?.takeIf { cameraOptions.center == null }
        val anchored = anchor?.let { toCoordinate(it) }
        cameraState = CameraState(
            cameraOptions.center ?: cameraState.center,
            (cameraOptions.zoom ?: cameraState.zoom).coerceIn(0.0, MAX_ZOOM),
            cameraOptions.bearing ?: cameraState.bearing,
            (cameraOptions.pitch ?: cameraState.pitch).coerceIn(0.0, 85.0),
        )
        if (anchor != null && anchored != null) {
            val now = toScreen(anchored)
            moveBy(ScreenCoordinate(anchor.x - now.x, anchor.y - now.y))
        }
    }

    /** Moves the shown content by the offset in pixels. */
    internal fun moveBy(offset: ScreenCoordinate) {
        val center = toCoordinate(ScreenCoordinate(view.width / 2.0 - offset.x, view.height / 2.0 - offset.y))
        cameraState = cameraState.copy(center = center)
    }

    /** (-1, -1) for a coordinate outside the view. */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val s = toScreen(coordinate)
        return if (s.x in 0.0..view.width.toDouble() && s.y in 0.0..view.height.toDouble()) s else ScreenCoordinate(-1.0, -1.0)
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = toCoordinate(pixel)

    /** The smallest box holding what the view shows with the given camera. */
    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val state = CameraState(
            camera.center ?: cameraState.center, camera.zoom ?: cameraState.zoom,
            camera.bearing ?: cameraState.bearing, camera.pitch ?: cameraState.pitch,
        )
        val w = view.width.toDouble()
        val h = view.height.toDouble()
        val corners = listOf(0.0 to 0.0, w to 0.0, w to h, 0.0 to h).map { toCoordinate(ScreenCoordinate(it.first, it.second), state) }
        return CoordinateBounds(
            Point.fromLngLat(corners.minOf { it.longitude() }, corners.minOf { it.latitude() }),
            Point.fromLngLat(corners.maxOf { it.longitude() }, corners.maxOf { it.latitude() }),
        )
    }

    /** The camera that shows the whole box as large as the view allows, turned by bearing. */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, bearing: Double? = null, pitch: Double? = null): CameraOptions {
        val b = (bearing ?: cameraState.bearing) * PI / 180
        val sw = project(bounds.southwest, 0.0)
        val ne = project(bounds.northeast, 0.0)
        val cx = (sw[0] + ne[0]) / 2
        val cy = (sw[1] + ne[1]) / 2
        val turned = listOf(sw[0] to sw[1], ne[0] to sw[1], ne[0] to ne[1], sw[0] to ne[1]).map { (x, y) ->
            (x - cx) * cos(b) + (y - cy) * sin(b) to -(x - cx) * sin(b) + (y - cy) * cos(b)
        }
        val extentX = turned.maxOf { it.first } - turned.minOf { it.first }
        val extentY = turned.maxOf { it.second } - turned.minOf { it.second }
        // The fit ignores pitch, which is passed through unchanged. The Mapbox map fits the box to
        // the tilted view.
        val zoom = if (view.width == 0 || view.height == 0 || (extentX == 0.0 && extentY == 0.0)) {
            cameraState.zoom
        } else {
            log2(min(view.width / extentX, view.height / extentY)).coerceIn(0.0, MAX_ZOOM)
        }
        return CameraOptions.Builder()
            .center(unproject(cx, cy, 0.0))
            .zoom(zoom)
            .bearing(bearing ?: cameraState.bearing)
            .pitch(pitch ?: cameraState.pitch)
            .build()
    }

    /** The kept features drawn at the point, top layer first, within a touch's radius of lines and points. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryFeaturesCallback,
    ): com.mapbox.common.Cancelable {
        val at = geometry.screenCoordinate
        // Point and line features are hit within a fixed touch radius, and polygons by
        // containment. The Mapbox map instead tests the point against the geometry as it is drawn,
        // with icon size and line width included.
        val radius = TOUCH_RADIUS_DP * view.resources.displayMetrics.density
        val found = style.layers.asReversed()
            .filter { options.layerIds == null || it.layerId in options.layerIds }
            .flatMap { layer ->
                style.sources[layer.sourceId]?.features().orEmpty().asReversed()
                    .filter { hits(it, at, radius) }
                    .map { QueriedFeature(it, layer.sourceId) }
            }
        // The callback runs before this method returns, and the returned Cancelable does nothing.
        // The Mapbox map answers asynchronously, once the query has run.
        callback.run(Expected.value(found))
        return com.mapbox.common.Cancelable { }
    }

    private fun hits(feature: Feature, at: ScreenCoordinate, radius: Double): Boolean =
        when (val g = feature.geometry()) {
            is Point -> toScreen(g).let { hypot(it.x - at.x, it.y - at.y) <= radius }
            is LineString -> g.coordinates().map { toScreen(it) }.zipWithNext().any { (a, b) -> distance(at, a, b) <= radius }
            is Polygon -> TurfJoins.inside(toCoordinate(at), g)
            else -> false
        }

    private fun distance(p: ScreenCoordinate, a: ScreenCoordinate, b: ScreenCoordinate): Double {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val len2 = dx * dx + dy * dy
        val t = if (len2 == 0.0) 0.0 else (((p.x - a.x) * dx + (p.y - a.y) * dy) / len2).coerceIn(0.0, 1.0)
        return hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy))
    }

    private fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom) * view.resources.displayMetrics.density

    private fun project(p: Point, zoom: Double): DoubleArray {
        val size = worldSize(zoom)
        val lat = p.latitude().coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
        return doubleArrayOf((p.longitude() + 180) / 360 * size, (1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2 * size)
    }

    private fun unproject(x: Double, y: Double, zoom: Double): Point {
        val size = worldSize(zoom)
        return Point.fromLngLat(x / size * 360 - 180, atan(sinh(PI * (1 - 2 * y / size))) * 180 / PI)
    }

    private fun toScreen(p: Point, state: CameraState = cameraState): ScreenCoordinate {
        val c = project(state.center, state.zoom)
        val q = project(p, state.zoom)
        val b = state.bearing * PI / 180
        val dx = q[0] - c[0]
        val dy = q[1] - c[1]
        return ScreenCoordinate(view.width / 2.0 + dx * cos(b) + dy * sin(b), view.height / 2.0 - dx * sin(b) + dy * cos(b))
    }

    private fun toCoordinate(s: ScreenCoordinate, state: CameraState = cameraState): Point {
        val c = project(state.center, state.zoom)
        val b = state.bearing * PI / 180
        val sx = s.x - view.width / 2.0
        val sy = s.y - view.height / 2.0
        return unproject(c[0] + sx * cos(b) - sy * sin(b), c[1] + sx * sin(b) + sy * cos(b), state.zoom)
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_ZOOM = 22.0
        const val MAX_LATITUDE = 85.051128779807
        const val TOUCH_RADIUS_DP = 12.0
    }
}
