/*
 * Supplies the Google Maps implementation of MapProvider: a new GoogleMapsFragment on each
 * getInstance call, the provider icon, four map types and no offline manager or tile URL provider.
 * The icon and availableMapTypes are getters, so each read resolves the drawables again from the
 * held Context and builds new objects. Offline support is reported as false, which agrees with the
 * null offline manager.
 */
package com.garderix.googlemaps

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapProvider
import com.garderix.maps.MapStyle
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.tiles.TileUrlProvider
import com.google.android.gms.maps.GoogleMap

class GoogleMapsProvider(private val context: Context) : MapProvider {

    override val providerName = "Google"

    override fun getInstance(): AbstractMapFragment = GoogleMapsFragment()

    /**
     * This is resolved on every access, and the !! throws if getDrawable returns null.
     */
    override val icon: Drawable
        get() = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_google_maps, null)!!

    override fun supportsOffline(): Boolean = false
    override fun getOfflineManagerInstance(): OfflineMapLoadManager? = null

    /**
     * The list is rebuilt on each read, so every call returns new GoogleMapType and Drawable
     * instances. The guids are fixed literals and are listed in street, hybrid, satellite, terrain
     * order rather than in guid number order. Each icon uses !!, so a null drawable throws.
     */
    override val availableMapTypes: List<MapType>
        get() =
            listOf(
                GoogleMapType(
                    guid = "Google1",
                    style = MapStyle.STREET,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_street, null)!!,
                    mapTheme = MapTheme.LIGHT,
                    googleMapType = GoogleMap.MAP_TYPE_NORMAL,
                ),
                GoogleMapType(
                    guid = "Google4",
                    style = MapStyle.HYBRID,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_hybrid, null)!!,
                    mapTheme = MapTheme.DARK,
                    googleMapType = GoogleMap.MAP_TYPE_HYBRID,
                ),
                GoogleMapType(
                    guid = "Google2",
                    style = MapStyle.SATELLITE,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_map_satellite, null)!!,
                    mapTheme = MapTheme.DARK,
                    googleMapType = GoogleMap.MAP_TYPE_SATELLITE,
                ),
                GoogleMapType(
                    guid = "Google3",
                    style = MapStyle.TERRAIN,
                    icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_map_type_terrain, null)!!,
                    mapTheme = MapTheme.LIGHT,
                    googleMapType = GoogleMap.MAP_TYPE_TERRAIN,
                ),
            )

    /**
     * Null, which matches supportsTileLoading returning false in GoogleMapType.
     */
    override val tileUrlProvider: TileUrlProvider? = null
}
