/*
 * Declares a tile loader that exposes streams of tile state and tile-set changes, a bounds-driven
 * load trigger and a reset.
 */
package com.garderix.planner.model.tiles.manager

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.planner.customui.threed.MapTileState
import io.reactivex.rxjava3.core.Flowable

interface MapTileLoader {
    val tileStateFlow: Flowable<MapTileState>
    val tileSetChangedFlow: Flowable<Unit>
    fun startLoadingMapTilesIfNeeded(bounds: GeoBounds)
    fun resetTiles()
}
