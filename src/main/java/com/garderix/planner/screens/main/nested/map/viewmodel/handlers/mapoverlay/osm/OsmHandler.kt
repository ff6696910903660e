/*
 * Lets a caller hand a tapped map position to a handler.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.osm

import com.garderix.core.common.entities.geo.Position2d

interface OsmHandler {
    fun handleMapClick(position2d: Position2d)
}
