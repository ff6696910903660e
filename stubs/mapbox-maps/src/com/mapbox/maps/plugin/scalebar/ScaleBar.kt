// Stand-in for the Mapbox Maps SDK's scale bar plugin (not served), written from the app's calls:
// keeps its setting; nothing is drawn.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled = true
}

val MapView.scaleBar: ScaleBarPlugin get() = scaleBarPlugin
