// Stand-in for the Mapbox Maps SDK's attribution plugin (not served), written from the app's calls:
// keeps its setting; nothing is drawn.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor() {
    var enabled = true

    fun updateSettings(block: AttributionPlugin.() -> Unit) = block()
}

val MapView.attribution: AttributionPlugin get() = attributionPlugin
