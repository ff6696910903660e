// Stand-in for the Mapbox Maps SDK's compass plugin (not served), written from the app's calls:
// keeps its setting; nothing is drawn.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled = true
}

val MapView.compass: CompassPlugin get() = compassPlugin
