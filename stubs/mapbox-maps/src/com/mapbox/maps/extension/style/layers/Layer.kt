// Stand-in for the Mapbox Maps SDK's style layers (not served), written from the app's calls:
// a layer drawing the features of one source.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

open class Layer(val layerId: String, val sourceId: String)

inline fun <reified T : Layer> Style.getLayerAs(layerId: String): T? = getLayer(layerId) as? T
