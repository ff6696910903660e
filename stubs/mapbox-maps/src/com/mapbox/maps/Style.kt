// Stand-in for the Mapbox Maps SDK's style (com.mapbox.maps, not served), written from the app's calls:
// the loaded style URI with the layers (bottom to top) and the GeoJSON sources the app's annotations add.
package com.mapbox.maps

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.layers.Layer

class Style internal constructor(val styleURI: String) {
    internal val layers = mutableListOf<Layer>()
    internal val sources = HashMap<String, FeatureCollection>()

    fun getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

    internal fun addLayerBelow(layer: Layer, belowLayerId: String?) {
        val index = layers.indexOfFirst { it.layerId == belowLayerId }
        if (index < 0) layers.add(layer) else layers.add(index, layer)
    }
}
