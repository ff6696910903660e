/*
 * Reads a tile region's stored metadata from the TileStore and hands an OfflineMapRegionMetadata
 * to the caller's callback. The extension requests the raw metadata by region ID, and the private
 * helper decodes its JSON string and overlays live size and expiry.
 */
package com.garderix.mapbox.offline.helpers.utils

import com.garderix.maps.offline.entities.OfflineMapRegionMetadata
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileStore
import kotlinx.serialization.json.Json

internal fun TileStore.getRegionMetadata(
    tileRegion: TileRegion,
    result: (OfflineMapRegionMetadata?) -> Unit
) {

    // The result callback fires asynchronously from the TileStore callback. It receives null when
    // the lookup errs or the stored value is not a String.
    getTileRegionMetadata(tileRegion.id) { metadataExpected ->
        result(
            getRegionMetadata(tileRegion, metadataExpected)
        )
    }
}

private fun getRegionMetadata(
    tileRegion: TileRegion,
    expected: Expected<TileRegionError, Value>
): OfflineMapRegionMetadata? {
    // Malformed JSON gives null instead of throwing. Size and expiry come from the live region,
    // with expiry in epoch milliseconds.
    return (expected.value?.contents as? String)
        ?.let {
            try {
                Json.decodeFromString<OfflineMapRegionMetadata>(it)
                    .copy(
                        sizeOnDiskBytes = tileRegion.completedResourceSize,
                        expiryTimestamp = tileRegion.expires?.time
                    )
            } catch (e: IllegalArgumentException) {
                null
            }
        }
}
