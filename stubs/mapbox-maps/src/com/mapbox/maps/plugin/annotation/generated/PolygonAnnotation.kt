// Stand-in for the Mapbox Maps SDK's polygon annotations (not served), written from the app's calls.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotationOptions {
    internal var points: List<List<Point>> = emptyList()
    internal var fillSortKey: Double? = null
    internal var fillColor: Int? = null
    internal var fillOutlineColor: Int? = null

    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    fun withFillSortKey(fillSortKey: Double) = apply { this.fillSortKey = fillSortKey }
    fun withFillColor(fillColor: Int) = apply { this.fillColor = fillColor }
    fun withFillOutlineColor(fillOutlineColor: Int) = apply { this.fillOutlineColor = fillOutlineColor }
}

class PolygonAnnotation internal constructor(id: Long, options: PolygonAnnotationOptions) : Annotation<Polygon>(id) {
    var points: List<List<Point>> = options.points
    var fillSortKey: Double? = options.fillSortKey
    /**
     * The colours are only stored. The published feature carries just the id, whereas the Mapbox
     * manager writes such properties into each feature for its layer to draw.
     */
    var fillColorInt: Int? = options.fillColor
    var fillOutlineColorInt: Int? = options.fillOutlineColor

    override val geometry: Polygon get() = Polygon.fromLngLats(points)
    override val sortKey: Double? get() = fillSortKey
}

class PolygonAnnotationManager internal constructor(plugin: AnnotationPlugin, config: AnnotationConfig?) :
    AnnotationManager<Polygon, PolygonAnnotation, PolygonAnnotationOptions>(plugin, config, "polygonAnnotation", ::Layer) {
    override fun build(id: Long, option: PolygonAnnotationOptions) = PolygonAnnotation(id, option)
}

fun AnnotationPlugin.createPolygonAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PolygonAnnotationManager(this, annotationConfig)
