/*
 * Builds Mapbox style tile URLs for a map style and a slippy-map tile. Each URL joins three parts
 * in order: a style-specific base path, a zoom/x/y path, and an access-token query parameter.
 */
package com.garderix.mapbox.tiles

import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.maps.MapStyle
import com.garderix.maps.tiles.TileUrlProvider

class MapboxTileUrlProvider : TileUrlProvider {
    override val tileZoomLevelOffset: Int get() {
        return 1
    }

    override fun getTileUrl(mapStyle: MapStyle, tile: SlippyMapTile): String {
        return getMapboxBaseUrl(mapStyle) + getMapboxCoordinateUrlParams(tile) + getMapboxAccessTokenUrlParam()
    }

    private fun getMapboxBaseUrl(mapStyle: MapStyle): String {
        return "https://api.mapbox.com/styles/v1/mapbox/${getMapboxUrlMapType(mapStyle)}/tiles/"
    }

    private fun getMapboxCoordinateUrlParams(tile: SlippyMapTile): String {
        // The @2x suffix requests the double-resolution tile; for example zoom 5, x 17, y 10 gives
        // "5/17/10@2x".
        return "${tile.zoom}/${tile.x}/${tile.y}@2x"
    }

    private fun getMapboxAccessTokenUrlParam(): String {
        return "?access_token=YOUR_MAPBOX_ACCESS_TOKEN"
    }

    private fun getMapboxUrlMapType(mapStyle: MapStyle): String {
        // This when has no else branch, so it must cover every MapStyle; adding a style breaks
        // compilation until a branch is added here.
        return when (mapStyle) {
            MapStyle.STREET -> "streets-v9"
            MapStyle.HYBRID -> "satellite-streets-v9"
            MapStyle.SATELLITE -> "satellite-v9"
            MapStyle.TERRAIN -> "outdoors-v9"
        }
    }
}
