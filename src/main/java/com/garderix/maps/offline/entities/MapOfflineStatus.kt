/*
 * Models the state of one offline map region as a sealed hierarchy: loading with progress,
 * available with or without a warning, or failed through quota or a general reason. Every state
 * carries the region's metadata.
 */
package com.garderix.maps.offline.entities

sealed class MapOfflineStatus {

    abstract val metadata: OfflineMapRegionMetadata

    data class Loading(
        override val metadata: OfflineMapRegionMetadata,
        val progress: Int
    ) : MapOfflineStatus() {
        /**
         * Leaves metadata out of the text and shows only the progress.
         */
        override fun toString() = "Loading(progress=$progress)"
    }

    sealed class AvailableOffline : MapOfflineStatus() {

        data class NoIssues(
            override val metadata: OfflineMapRegionMetadata,
        ) : AvailableOffline()

        data class WithWarning(
            override val metadata: OfflineMapRegionMetadata,
            val message: String
        ) : AvailableOffline()

        /**
         * Converts bytes to MB by dividing by 1024 twice, using 0 when the size is null, so
         * 5242880 bytes gives 5.0MB.
         */
        override fun toString(): String {
            return "AvailableOffline(id=${metadata.regionId}, " +
                    "size=${(metadata.sizeOnDiskBytes ?: 0L).toFloat() / 1024 / 1024}MB)"
        }
    }

    sealed class Failed : MapOfflineStatus() {

        data class QuotaExceeded(
            override val metadata: OfflineMapRegionMetadata
        ) : Failed() {
            override fun toString() = "Failed.QuotaExceeded"
        }

        data class General(
            override val metadata: OfflineMapRegionMetadata,
            val reason: String
        ) : Failed() {
            override fun toString() = "Failed.General(reason=$reason)"
        }
    }
}
