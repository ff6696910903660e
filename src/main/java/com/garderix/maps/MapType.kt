/*
 * A selectable map: its guid, icon, theme, style, provider name, and whether it supports tile and
 * offline loading.
 */
package com.garderix.maps

import android.graphics.drawable.Drawable

interface MapType {
    val guid: String
    val icon: Drawable?
    fun supportsTileLoading(): Boolean
    fun supportsOfflineMapLoading(): Boolean
    val mapTheme: MapTheme
    val style: MapStyle
    val providerName: String
}
