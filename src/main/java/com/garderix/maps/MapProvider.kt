package com.garderix.maps

import android.graphics.drawable.Drawable
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.tiles.TileUrlProvider

interface MapProvider {

    fun getProviderName(): String

    fun getAvailableMapTypes(): List<MapType>

    fun getIcon(): Drawable?

    fun supportsOffline(): Boolean


    fun getInstance(): AbstractMapFragment

    /**
     * Nullable, so callers must handle a provider that has no tile URL source.
     */
    fun getTileUrlProvider(): TileUrlProvider?

    fun getOfflineManagerInstance(): OfflineMapLoadManager
}
