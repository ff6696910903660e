package com.garderix.core.common.entities.maptiles

import com.garderix.core.common.entities.geo.GeoBounds

data class SlippyMapTile(
    val x: Int,
    val y: Int,
    val zoom: Int,
    val originalBounds: GeoBounds,

    // Bounds the tile is actually used with; defaults to the original, uncropped bounds
    val croppedBounds: GeoBounds = originalBounds,
) {
    /**
     * Compared on first read and cached; both bounds are vals, so the result stays fixed.
     */
    val isCropped: Boolean by lazy {
        originalBounds != croppedBounds
    }
}
