// Stand-in for the Mapbox Maps SDK's line layer (not served), written from the app's calls.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    /** Dash and gap lengths in line widths; null draws solid lines. */
    var lineDasharray: List<Double>? = null

    fun lineDasharray(lineDasharray: Expression): LineLayer = apply {
        this.lineDasharray = (lineDasharray.value as List<*>).map { (it as Number).toDouble() }
    }
}
