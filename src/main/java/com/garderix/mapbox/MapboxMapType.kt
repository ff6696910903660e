/*
 * Describes one Mapbox map type: the shared MapType fields plus the Mapbox style URI in
 * mapboxMapType. It reports both offline map loading and tile loading as supported.
 */
package com.garderix.mapbox

import android.graphics.drawable.Drawable
import com.garderix.maps.MapStyle
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType

class MapboxMapType(
    override val guid: String,
    override val style: MapStyle,
    override val icon: Drawable,
    override val mapTheme: MapTheme,
    val mapboxMapType: String,
) : MapType {
    override val providerName = "Mapbox"
    override fun supportsOfflineMapLoading(): Boolean = true
    override fun supportsTileLoading(): Boolean = true
}
