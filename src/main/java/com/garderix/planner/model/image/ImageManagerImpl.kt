/*
 * Resolves drawables from the application context by resource name, returning null for unknown
 * names, and wraps bitmaps using the app's resources.
 */
package com.garderix.planner.model.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImageManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ImageManager {

    override fun getImage(name: String): Drawable? = try {
        // An unknown name yields id 0, which makes getDrawable throw Resources.NotFoundException;
        // the catch turns that into null.
        context.resources.getIdentifier(name, "drawable", context.packageName)
            .let { drawableId ->
                AppCompatResources.getDrawable(context, drawableId)
            }
    } catch (e: Exception) {
        null
    }

    override fun bitmapToDrawable(bitmap: Bitmap): Drawable =
        BitmapDrawable(context.resources, bitmap)
}
