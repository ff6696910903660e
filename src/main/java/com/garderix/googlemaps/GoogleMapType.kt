/*
 * Describes one Google map type: the shared MapType fields plus the GoogleMap type constant in
 * googleMapType, and it reports no support for tile loading or offline map loading.
 */
package com.garderix.googlemaps

import android.graphics.drawable.Drawable
import com.garderix.maps.MapStyle
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType

class GoogleMapType(
    override val guid: String,
    override val style: MapStyle,
    override val icon: Drawable,
    override val mapTheme: MapTheme,
    val googleMapType: Int,
) : MapType {
    override val providerName = "Google"
    override fun supportsTileLoading(): Boolean = false
    override fun supportsOfflineMapLoading(): Boolean = false
}
