package com.garderix.maps

import android.graphics.drawable.Drawable

interface MapType {
    /**
     * MapsProvider looks map types up by this guid.
     */
    fun getGuid(): String
    fun getIcon(): Drawable?
    fun supportsTileLoading(): Boolean
    fun supportsOfflineMapLoading(): Boolean
    fun getMapTheme(): MapTheme
    fun getStyle(): MapStyle
    fun getProviderName(): String
}
