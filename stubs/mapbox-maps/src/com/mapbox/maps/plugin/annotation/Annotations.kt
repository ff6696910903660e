// Stand-in for the Mapbox Maps SDK's annotation plugin (not served), written from the app's calls.
// Each manager keeps its annotations and publishes them, ordered by sort key, as the GeoJSON source of its
// own style layer, placed below the configured layer; the map's feature queries read that source.
package com.mapbox.maps.plugin.annotation

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.Layer
import java.util.concurrent.atomic.AtomicLong

class AnnotationConfig(val belowLayerId: String? = null, val layerId: String? = null, val sourceId: String? = null)

class AnnotationPlugin internal constructor(internal val mapView: MapView)

val MapView.annotations: AnnotationPlugin get() = annotationPlugin

abstract class Annotation<G : Geometry>(val id: Long) {
    abstract val geometry: G
    internal abstract val sortKey: Double?
}

abstract class AnnotationManager<G : Geometry, A : Annotation<G>, O>(
    plugin: AnnotationPlugin,
    config: AnnotationConfig?,
    kind: String,
    makeLayer: (layerId: String, sourceId: String) -> Layer,
) {
    private val map = plugin.mapView.getMapboxMap()
    private val kept = mutableListOf<A>()
    internal val layer: Layer

    val annotations: List<A> get() = kept.toList()

    init {
        val n = nextId.incrementAndGet()
        layer = makeLayer(config?.layerId ?: "$kind-layer-$n", config?.sourceId ?: "$kind-source-$n")
        map.getStyle { it.addLayerBelow(layer, config?.belowLayerId) }
        publish()
    }

    internal abstract fun build(id: Long, option: O): A

    fun create(option: O): A = create(listOf(option)).first()

    fun create(options: List<O>): List<A> =
        options.map { build(nextId.incrementAndGet(), it) }.also {
            kept += it
            publish()
        }

    /** The annotations hold their changed state; the source is published again. */
    fun update(annotation: A) = update(listOf(annotation))

    fun update(annotations: List<A>) = publish()

    fun delete(annotation: A) = delete(listOf(annotation))

    fun delete(annotations: List<A>) {
        kept.removeAll(annotations.toSet())
        publish()
    }

    private fun publish() {
        val features = kept.sortedBy { it.sortKey ?: 0.0 }.map {
            Feature.fromGeometry(it.geometry, JsonObject().apply { addProperty("id", it.id) }, it.id.toString())
        }
        map.getStyle { it.sources[layer.sourceId] = FeatureCollection.fromFeatures(features) }
    }

    private companion object {
        val nextId = AtomicLong()
    }
}
