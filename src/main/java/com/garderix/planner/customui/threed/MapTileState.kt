/*
 * Describes one state of a batch of map tiles, tagged by an identity hash. getNewTiles compares it
 * with a previous state so callers receive only the tiles appended since then.
 */
package com.garderix.planner.customui.threed

import java.util.ArrayList

data class MapTileState(
    val tiles: List<ThreeDMapTile> = emptyList(),
    val totalTilesInBatchCount: Int = 0,
    val tileStateIdentityHash: Int = 0
) {

    fun getNewTiles(oldState: MapTileState?): List<ThreeDMapTile> {
        return if (oldState == null) {
            tiles
        } else {
            if (newTileWasAddedToSameTileSet(oldState)) {
                val newTiles = ArrayList<ThreeDMapTile>()
                // This relies on new tiles following the old ones: with 3 old and 5 new tiles,
                // indices 3 and 4 are returned.
                for (index in oldState.tiles.size until tiles.size) {
                    newTiles.add(tiles[index])
                }
                newTiles
            } else {
                // A different batch, or one that didn't grow, yields nothing.
                emptyList()
            }
        }
    }

    fun isEmpty() = tiles.isEmpty()

    fun isLoadingTheSameTiles(oldState: MapTileState) = tileStateIdentityHash == oldState.tileStateIdentityHash

    private fun newTileWasAddedToSameTileSet(oldState: MapTileState) =
        isLoadingTheSameTiles(oldState) && tiles.size > oldState.tiles.size
}
