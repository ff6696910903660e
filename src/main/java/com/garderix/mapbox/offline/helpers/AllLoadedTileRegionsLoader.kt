/*
 * Declares a one-shot query that returns metadata for loaded tile regions as a single list.
 */
package com.garderix.mapbox.offline.helpers

import com.garderix.maps.offline.entities.OfflineMapRegionMetadata

import io.reactivex.rxjava3.core.Single

interface AllLoadedTileRegionsLoader {
    fun loadTileRegionsDataDeletingNotCompleted(): Single<List<OfflineMapRegionMetadata>>
}
