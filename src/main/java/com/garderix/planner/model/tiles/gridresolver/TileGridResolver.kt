package com.garderix.planner.model.tiles.gridresolver

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile

/**
 * The tiles returned all lie at one zoom level.
 */
interface TileGridResolver {
    /**
     * Returns list of optimal tiles intersecting the given scene bounds.
     */
    fun getOptimalTilesForBounds(sceneBounds: GeoBounds): List<SlippyMapTile>
}
