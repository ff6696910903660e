/*
 * Serializable record tying a style pack id to its map theme, map style and map type guid.
 */
package com.garderix.mapbox.offline.entities

import com.garderix.maps.MapStyle
import com.garderix.maps.MapTheme
import kotlinx.serialization.Serializable

@Serializable
data class StylePackMetadata(
    val stylePackId: String,
    val mapTheme: MapTheme,
    val mapStyle: MapStyle,
    val mapTypeGuid: String
)
