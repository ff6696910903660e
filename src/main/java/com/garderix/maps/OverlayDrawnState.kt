/*
 * Mutable maps of the drawn polygons, lines and markers, keyed by guid. Each defaults to a new
 * empty HashMap for every instance.
 */
package com.garderix.maps

import java.util.HashMap

class OverlayDrawnState(
    val drawnMapPolygons : HashMap<String, MapPolygon> = HashMap(),
    val drawnMapLines: HashMap<String, MapLine> = HashMap(),
    val drawnMapMarkers: HashMap<String, MapMarker> = HashMap()
)
