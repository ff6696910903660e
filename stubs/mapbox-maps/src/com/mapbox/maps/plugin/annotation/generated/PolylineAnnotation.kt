// Stand-in for the Mapbox Maps SDK's polyline annotations (not served), written from the app's calls.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolylineAnnotationOptions {
    internal var points: List<Point> = emptyList()
    internal var lineSortKey: Double? = null
    internal var lineColor: Int? = null
    internal var lineJoin: LineJoin? = null
    internal var width: Double? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun withLineSortKey(lineSortKey: Double) = apply { this.lineSortKey = lineSortKey }
    fun withLineColor(lineColor: Int) = apply { this.lineColor = lineColor }
    fun withLineJoin(lineJoin: LineJoin) = apply { this.lineJoin = lineJoin }
    fun setLineWidth(lineWidth: Double) {
        width = lineWidth
    }
}

class PolylineAnnotation internal constructor(id: Long, options: PolylineAnnotationOptions) : Annotation<LineString>(id) {
    var points: List<Point> = options.points
    var lineSortKey: Double? = options.lineSortKey
    /**
     * Colour, join and width are only stored. The published feature carries just the id, unlike
     * the Mapbox manager, which writes them into the feature for its line layer.
     */
    var lineColorInt: Int? = options.lineColor
    var lineJoin: LineJoin? = options.lineJoin
    var lineWidth: Double? = options.width

    override val geometry: LineString get() = LineString.fromLngLats(points)
    override val sortKey: Double? get() = lineSortKey
}

class PolylineAnnotationManager internal constructor(plugin: AnnotationPlugin, config: AnnotationConfig?) :
    AnnotationManager<LineString, PolylineAnnotation, PolylineAnnotationOptions>(plugin, config, "polylineAnnotation", ::LineLayer) {
    /** The dash pattern of this manager's line layer. */
    var lineDasharray: List<Double>?
        get() = (layer as LineLayer).lineDasharray
        set(value) {
            (layer as LineLayer).lineDasharray = value
        }

    override fun build(id: Long, option: PolylineAnnotationOptions) = PolylineAnnotation(id, option)
}

fun AnnotationPlugin.createPolylineAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PolylineAnnotationManager(this, annotationConfig)
