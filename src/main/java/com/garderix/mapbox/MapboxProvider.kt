/*
 * Supplies the Mapbox implementation of MapProvider: a new MapboxFragment on each getInstance
 * call, the provider icon, four style-based map types, the offline manager and a tile URL
 * provider. The icon, availableMapTypes and tileUrlProvider are getters, so each read reloads
 * drawables from the held Context or builds new objects. Offline support is reported as true and
 * is backed by the manager that MapboxOfflineMapLoadManager.getInstance returns.
 */
package com.garderix.mapbox

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.garderix.mapbox.offline.MapboxOfflineMapLoadManager
import com.garderix.mapbox.tiles.MapboxTileUrlProvider
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapProvider
import com.garderix.maps.MapStyle
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.tiles.TileUrlProvider

class MapboxProvider(private val context: Context) : MapProvider {

    override val providerName = "Mapbox"

    override fun getInstance(): AbstractMapFragment = MapboxFragment()

    override val icon: Drawable
        get() = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_mapbox, null)!!

    override fun supportsOffline(): Boolean = true
    /**
     * Delegates to MapboxOfflineMapLoadManager.getInstance, which is consistent with
     * supportsOffline returning true.
     */
    override fun getOfflineManagerInstance(): OfflineMapLoadManager? = MapboxOfflineMapLoadManager.getInstance()
    override val availableMapTypes: List<MapType>
        get() =
            listOf(
                MapboxMapType(
                    guid = "Mapboxmapbox://styles/mapbox/streets-v11",
                    style = MapStyle.STREET,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_street, null)!!,
                    mapTheme = MapTheme.LIGHT,
                    mapboxMapType = "mapbox://styles/mapbox/streets-v11"
                ),
                MapboxMapType(
                    guid = "Mapboxmapbox://styles/mapbox/satellite-streets-v11",
                    style = MapStyle.HYBRID,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_hybrid, null)!!,
                    mapTheme = MapTheme.DARK,
                    mapboxMapType = "mapbox://styles/mapbox/satellite-streets-v11"
                ),
                MapboxMapType(
                    guid = "Mapboxmapbox://styles/mapbox/satellite-v9",
                    style = MapStyle.SATELLITE,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_map_satellite, null)!!,
                    mapTheme = MapTheme.DARK,
                    mapboxMapType = "mapbox://styles/mapbox/satellite-v9"
                ),
                MapboxMapType(
                    guid = "Mapboxmapbox://styles/mapbox/outdoors-v11",
                    style = MapStyle.TERRAIN,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_map_type_terrain, null)!!,
                    mapTheme = MapTheme.LIGHT,
                    mapboxMapType = "mapbox://styles/mapbox/outdoors-v11"
                ),
            )

    /**
     * This is a getter, so each read creates a new MapboxTileUrlProvider instead of sharing one
     * instance.
     */
    override val tileUrlProvider: TileUrlProvider?
        get() = MapboxTileUrlProvider()
}
