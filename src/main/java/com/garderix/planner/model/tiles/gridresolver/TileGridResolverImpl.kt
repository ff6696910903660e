/*
 * Chooses a zoom level at which the scene bounds span between 1 and 9 slippy-map tiles, then lists
 * the tiles at that zoom that overlap the scene. getOptimalZoomLevel searches by stepping the zoom
 * level down or up. getTileCoordinateBounds converts the four scene corners into a tile-index
 * rectangle. getOptimalTilesForBounds walks that rectangle and keeps the intersecting tiles.
 */
package com.garderix.planner.model.tiles.gridresolver

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.core.common.utils.maptiles.TileUtils

/**
 * Default resolver of tiles grid. It tries to get a grid of 1 to 9 tiles.
 *
 * Zoom offset is subtracted from the zoom level used when no fitting level is found within the iteration limit.
 */
class TileGridResolverImpl(
    private val zoomOffset: Int = 0
) : TileGridResolver {

    override fun getOptimalTilesForBounds(sceneBounds: GeoBounds): List<SlippyMapTile> {
        val optimalZoomLevel = getOptimalZoomLevel(sceneBounds)
        val tileCoordinateBounds = getTileCoordinateBounds(sceneBounds, optimalZoomLevel)

        val (minX, minY, maxX, maxY) = tileCoordinateBounds

        val bounds = ArrayList<SlippyMapTile>()

        // Tiles are added column by column, with x in the outer loop and y in the inner loop.
        for (x in minX..maxX) {
            for (y in minY..maxY) {
                val tileBounds = TileUtils.tilePositionToBoundingBox(x, y, optimalZoomLevel)
                // Tiles in the rectangle that do not overlap the scene are dropped, so the result
                // can hold fewer tiles than the rectangle.
                if (tileBounds.intersects(sceneBounds)) {
                    bounds.add(SlippyMapTile(x, y, optimalZoomLevel, tileBounds))
                }
            }
        }

        return bounds
    }

    private fun getOptimalZoomLevel(sceneBounds: GeoBounds): Int {
        // The search starts one level below the maximum, at 21, and moves one level per iteration.
        var zoomLevel = MAX_ZOOM_LEVEL - 1
        var previousZoomLevel = zoomLevel
        for (i in 0 until MAX_ITERATIONS) {
            val tileCoordinateBounds = getTileCoordinateBounds(sceneBounds, zoomLevel)
            val tilesCount = (tileCoordinateBounds.maxX - tileCoordinateBounds.minX + 1) *
                (tileCoordinateBounds.maxY - tileCoordinateBounds.minY + 1)

            previousZoomLevel = zoomLevel
            zoomLevel = when {
                // The range limits are checked before the tile count, so reaching level 22 or 0
                // ends the search whatever the count.
                zoomLevel >= MAX_ZOOM_LEVEL -> return zoomLevel
                zoomLevel <= MIN_ZOOM_LEVEL -> return zoomLevel
                // Example: a scene covering 4 by 3 tiles (12) at zoom 21 drops to zoom 20; if it
                // covers 2 by 2 (4) there, 20 is returned.
                tilesCount < MIN_TILES_PER_SCENE -> zoomLevel + 1
                tilesCount > MAX_TILES_PER_SCENE -> zoomLevel - 1
                else -> return zoomLevel
            }
        }

        // If every iteration steps down from 21, the last step goes from 12 to 11, so 11 minus
        // zoomOffset is returned. When the level swings back and forth, the lower of the last two
        // levels wins.
        return minOf(previousZoomLevel, zoomLevel) - zoomOffset
    }

    /**
     * All four corners are converted because the corner with the smallest or largest tile index
     * may differ on each axis.
     */
    private fun getTileCoordinateBounds(sceneBounds: GeoBounds, zoom: Int): TileCoordinateBounds {
        val southWestTile = TileUtils.getSlippyTileNumber(sceneBounds.southWest(), zoom)
        val northEastTile = TileUtils.getSlippyTileNumber(sceneBounds.northEast(), zoom)
        val northWestTile = TileUtils.getSlippyTileNumber(sceneBounds.northWest(), zoom)
        val southEastTile = TileUtils.getSlippyTileNumber(sceneBounds.southEast(), zoom)

        // origin is top left
        val minX = minOf(southWestTile.x, northEastTile.x, northWestTile.x, southEastTile.x)
        // Tile y grows southward, so the northern corners give the smaller y values.
        val minY = minOf(southWestTile.y, northEastTile.y, northWestTile.y, southEastTile.y)
        val maxX = maxOf(southWestTile.x, northEastTile.x, northWestTile.x, southEastTile.x)
        val maxY = maxOf(southWestTile.y, northEastTile.y, northWestTile.y, southEastTile.y)

        return TileCoordinateBounds(minX, minY, maxX, maxY)
    }

    private data class TileCoordinateBounds(
        val minX: Int,
        val minY: Int,
        val maxX: Int,
        val maxY: Int
    )

    companion object {
        /**
         * Bounds the zoom search, so a scene that never reaches 1 to 9 tiles still ends with a
         * fallback level.
         */
        private const val MAX_ITERATIONS = 10
        private const val MIN_TILES_PER_SCENE = 1
        private const val MAX_TILES_PER_SCENE = 9
        private const val MAX_ZOOM_LEVEL = 22
        private const val MIN_ZOOM_LEVEL = 0
    }
}
