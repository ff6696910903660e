/*
 * Pairs a Mapbox point annotation with its marker type and an optional icon key, which is null by
 * default.
 */
package com.garderix.mapbox

import com.garderix.maps.DrawnMarkerType
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

data class DrawnMarker(
    val type: DrawnMarkerType,
    val marker: PointAnnotation,
    val iconKey: String? = null
)
