/*
 * Models each stage of a tile region download as a closed set of states. Every state except
 * NotStarted carries the region's metadata. Failed and CompletedWithWarning also hold a text
 * reason.
 */
package com.garderix.mapbox.offline.entities

import com.garderix.maps.offline.entities.OfflineMapRegionMetadata

sealed class TileRegionLoadState {
    object NotStarted : TileRegionLoadState() {
        override fun toString(): String = "NotStarted"
    }

    data class CompletedWithWarning(
        val metadata: OfflineMapRegionMetadata,
        val reason: String,
    ) : TileRegionLoadState() {
        override fun toString(): String = "CompletedWithWarning(reason='$reason')"
    }

    data class Completed(val metadata: OfflineMapRegionMetadata) : TileRegionLoadState() {
        override fun toString(): String = "Completed"
    }

    data class Loading(
        val metadata: OfflineMapRegionMetadata,
        val currentProgress: Long,
        val total: Long,
    ) : TileRegionLoadState() {
        /**
         * Recomputed on each read as a 0–100 share; for example, 50 of 200 gives 25.0. A total of
         * 0 gives NaN or Infinity, because float division does not throw.
         */
        val progressPercent: Float
            get() = (currentProgress.toFloat() / total) * 100

        override fun toString(): String =
            "Loading(\npercent=$progressPercent,\ncurrentProgress=$currentProgress,\ntotal=$total\n)"
    }

    data class Failed(val metadata: OfflineMapRegionMetadata, val reason: String) : TileRegionLoadState() {
        override fun toString(): String = "Failed(reason='$reason')"
    }
}
