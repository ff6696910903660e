/*
 * Pairs a Google Maps marker with the marker type it was drawn as.
 */
package com.garderix.googlemaps

import com.garderix.maps.DrawnMarkerType
import com.google.android.gms.maps.model.Marker

data class DrawnMarker(val type: DrawnMarkerType, val marker: Marker)
