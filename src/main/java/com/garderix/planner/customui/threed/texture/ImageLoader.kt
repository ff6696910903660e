package com.garderix.planner.customui.threed.texture

import android.graphics.Bitmap

/**
 * Contract for fetching an image by URL and passing the decoded Bitmap to a callback.
 */
interface ImageLoader {
    fun loadImageFromUrl(imageUrl: String, onImageLoaded: (Bitmap) -> Unit)
}
