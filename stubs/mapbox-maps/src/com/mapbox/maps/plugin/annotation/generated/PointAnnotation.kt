// Stand-in for the Mapbox Maps SDK's point annotations (not served), written from the app's calls.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotationOptions {
    internal var point: Point? = null
    internal var iconImage: Bitmap? = null
    internal var iconOffset: List<Double>? = null
    internal var iconRotate: Double? = null
    internal var iconAnchor: IconAnchor? = null
    internal var iconOpacity: Double? = null
    internal var symbolSortKey: Double? = null
    internal var draggable = false

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withIconOffset(iconOffset: List<Double>) = apply { this.iconOffset = iconOffset }
    fun withIconRotate(iconRotate: Double) = apply { this.iconRotate = iconRotate }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconOpacity(iconOpacity: Double) = apply { this.iconOpacity = iconOpacity }
    fun withSymbolSortKey(symbolSortKey: Double) = apply { this.symbolSortKey = symbolSortKey }
    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }
}

class PointAnnotation internal constructor(id: Long, options: PointAnnotationOptions) : Annotation<Point>(id) {
    var point: Point = requireNotNull(options.point) { "PointAnnotationOptions without a point" }
    var iconImageBitmap: Bitmap? = options.iconImage
    var iconOffset: List<Double>? = options.iconOffset
    var iconRotate: Double? = options.iconRotate
    var iconAnchor: IconAnchor? = options.iconAnchor
    var iconOpacity: Double? = options.iconOpacity
    var symbolSortKey: Double? = options.symbolSortKey
    /**
     * This is only stored. This stub's manager never moves an annotation on touch, whereas the
     * Mapbox annotation manager lets the user drag one whose isDraggable is true.
     */
    var isDraggable: Boolean = options.draggable

    override val geometry: Point get() = point
    override val sortKey: Double? get() = symbolSortKey
}

class PointAnnotationManager internal constructor(plugin: AnnotationPlugin, config: AnnotationConfig?) :
    AnnotationManager<Point, PointAnnotation, PointAnnotationOptions>(plugin, config, "pointAnnotation", ::Layer) {
    override fun build(id: Long, option: PointAnnotationOptions) = PointAnnotation(id, option)
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PointAnnotationManager(this, annotationConfig)
