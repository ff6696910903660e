/*
 * Bundles Mapbox point annotation options with the marker type and an optional icon key, which
 * defaults to null.
 */
package com.garderix.mapbox

import com.garderix.maps.DrawnMarkerType
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

data class MarkerOptions(
    val type: DrawnMarkerType,
    val options: PointAnnotationOptions,
    val iconKey: String? = null
)
