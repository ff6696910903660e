/*
 * Declares a tile region download over given bounds at one zoom level. It streams
 * TileRegionLoadState values: NotStarted, Loading progress, Completed, CompletedWithWarning or
 * Failed.
 */
package com.garderix.mapbox.offline.helpers

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.mapbox.MapboxMapType
import com.garderix.mapbox.offline.entities.TileRegionLoadState

import io.reactivex.rxjava3.core.Flowable

interface TileRegionLoader {
    fun loadTileRegion(
        regionId: String,
        regionName: String,
        mapType: MapboxMapType,
        geoBounds: GeoBounds,
        zoomLevel: Double,
    ): Flowable<TileRegionLoadState>
}
