/*
 * Deletes every offline style pack through the OfflineManager and every tile region through the
 * TileStore. Each function lists its items asynchronously, then issues one removal per listed ID
 * inside that callback. It logs a debug message when a list came back and logs the error when
 * listing failed.
 */
package com.garderix.mapbox.offline.helpers.utils

import com.garderix.core.common.utils.logger.Logger
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegion
import com.mapbox.common.TileStore
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.StylePack
import com.mapbox.maps.StylePackError

internal fun removeAllStylePacks(offlineManager: OfflineManager) {
    // Removals are fired without awaiting their results, so the success log means only that
    // removals were requested, not that they finished.
    offlineManager.getAllStylePacks { expectedStylePacks ->
        expectedStylePacks.value?.forEach { stylePack ->
            offlineManager.removeStylePack(stylePack.styleURI)
        }?.also { Logger.logDebug("Removed all style packs") }

        expectedStylePacks.error?.also { Logger.logError("RemoveAllStylePacks: error: $it") }
    }
}

/**
 * Same as for style packs, and a listing error is logged.
 */
internal fun removeAllTileRegions(tileStore: TileStore) {
    tileStore.getAllTileRegions { expectedTileRegions ->
        expectedTileRegions.value?.forEach { tileStore.removeTileRegion(it.id) }
            ?.also { Logger.logDebug("Removed all tile regions") }

        expectedTileRegions.error?.also { Logger.logError("RemoveAllTileRegions: error: $it") }
    }
}
