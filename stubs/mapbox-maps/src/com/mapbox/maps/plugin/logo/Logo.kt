// Stand-in for the Mapbox Maps SDK's logo plugin (not served), written from the app's calls:
// keeps its settings; nothing is drawn.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var enabled = true
    var marginLeft = 0f

    fun updateSettings(block: LogoPlugin.() -> Unit) = block()
}

val MapView.logo: LogoPlugin get() = logoPlugin
