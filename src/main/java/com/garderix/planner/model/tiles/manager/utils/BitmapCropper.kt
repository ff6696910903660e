/*
 * Declares one operation that fits a bitmap to a slippy map tile and may return null.
 */
package com.garderix.planner.model.tiles.manager.utils

import android.graphics.Bitmap
import com.garderix.core.common.entities.maptiles.SlippyMapTile

interface BitmapCropper {
    fun cropBitmapToMatchTile(bitmap: Bitmap, tile: SlippyMapTile): Bitmap?
}
