/*
 * Looks up drawables by resource name and wraps bitmaps as drawables.
 */
package com.garderix.planner.model.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface ImageManager {
    fun getImage(name: String): Drawable?

    fun bitmapToDrawable(bitmap: Bitmap): Drawable
}
