/*
 * Declares a step that turns a list of tiles into a cropped list.
 */
package com.garderix.planner.model.tiles.manager.utils

import com.garderix.core.common.entities.maptiles.SlippyMapTile

interface TileCropper {
    fun cropTiles(tiles: List<SlippyMapTile>): List<SlippyMapTile>
}
