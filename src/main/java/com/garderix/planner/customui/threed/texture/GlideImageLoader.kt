package com.garderix.planner.customui.threed.texture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey

/**
 * Loads an image URL into a Bitmap through Glide and hands it to the callback once the resource is
 * ready. The disk and memory caches are both bypassed, so each call fetches and decodes the image
 * again, and the URL serves as the request signature. Clearing the target does nothing, and no
 * callback runs when a load fails.
 */
class GlideImageLoader(private val context: Context) : ImageLoader {

    override fun loadImageFromUrl(imageUrl: String, onImageLoaded: (Bitmap) -> Unit) {
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .signature(ObjectKey(imageUrl))
            .into(makeTarget(onImageLoaded))
    }

    private fun makeTarget(onImageLoaded: (Bitmap) -> Unit): CustomTarget<Bitmap> =
        object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onImageLoaded(resource)
            }
        }
}
