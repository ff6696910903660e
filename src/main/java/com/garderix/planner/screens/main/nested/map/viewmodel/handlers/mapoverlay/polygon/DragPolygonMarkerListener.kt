/*
 * A drag listener for polygon markers that ignores both the marker and its new position.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.maps.MapMarker

internal val DragPolygonMarkerListener: (MapMarker, Position2d) -> Unit = { _, _ ->
    // no logic
}
