/*
 * Contract for building the URL of one slippy-map tile in a given map style, with an integer
 * zoom-level offset exposed alongside.
 */
package com.garderix.maps.tiles

import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.maps.MapStyle

interface TileUrlProvider {
    fun getTileUrl(mapStyle: MapStyle, tile: SlippyMapTile): String

    val tileZoomLevelOffset: Int
}
