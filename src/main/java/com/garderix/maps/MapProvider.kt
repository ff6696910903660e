/*
 * Describes a map backend: its name, icon and map types, how to create its fragment, and optional
 * tile-URL and offline-loading support.
 */
package com.garderix.maps

import android.graphics.drawable.Drawable
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.tiles.TileUrlProvider

interface MapProvider {

    val providerName: String

    val availableMapTypes: List<MapType>

    val icon: Drawable?

    fun supportsOffline(): Boolean


    fun getInstance(): AbstractMapFragment

    val tileUrlProvider: TileUrlProvider?

    fun getOfflineManagerInstance(): OfflineMapLoadManager?
}
