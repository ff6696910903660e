/*
 * Loads bitmap thumbnails through Glide on a private fixed pool of three threads. Each result is
 * wrapped in SingleValue, so a failed load arrives as an empty value rather than as an error. The
 * pool is built lazily, the first time loadThumbnail is called, and its thread names come from the
 * prefix passed in.
 */
package com.garderix.planner.model.mediagallery.providers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garderix.core.common.entities.SingleValue

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class GlideThumbnailLoader(
    private val context: Context,
    threadNamePrefix: String
) {
    private val thumbnailScheduler: Scheduler by lazy {
        Schedulers.from(
            Executors.newFixedThreadPool(
                MAX_PARALLEL_LOADS,
                object : ThreadFactory {
                    // Thread names are numbered from 1 upward, so the prefix gallery gives
                    // gallery-thumbnail-loader-1, then gallery-thumbnail-loader-2.
                    private val integer = AtomicInteger(0)
                    override fun newThread(runnable: Runnable): Thread =
                        Thread(runnable, "$threadNamePrefix-thumbnail-loader-${integer.incrementAndGet()}")
                            .apply { priority = Thread.NORM_PRIORITY }
                })
        )
    }

    fun loadThumbnail(uri: Uri): Single<SingleValue<Bitmap>> = Single
        .fromCallable { // a single try-catch covers the whole load, which runs on the thumbnail scheduler;
            // any failure yields an empty value
            SingleValue<Bitmap>(
                try {
                    // submit().get() blocks the pool thread until Glide delivers or fails. The
                    // bitmap is requested at 128 by 128 pixels, and only the transformed resource
                    // is written to the disk cache.
                    Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .timeout(LOAD_TIMEOUT_MS)
                        .override(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .submit()
                        .get()
                } catch (exception: Exception) {
                    null
                }
            )
        }
        .subscribeOn(thumbnailScheduler)

    /**
     * The string goes through Uri.parse unchanged, so it must already be in a form Glide can load
     * as a URI.
     */
    fun loadThumbnail(filePath: String) =
        loadThumbnail(Uri.parse(filePath))

    companion object {
        private const val THUMBNAIL_SIZE = 128
        // Given in milliseconds, so Glide's timeout for each load is 20 seconds.
        private const val LOAD_TIMEOUT_MS = 20000
        // Caps how many loads run at once; further subscriptions wait in the fixed pool's queue.
        private const val MAX_PARALLEL_LOADS = 3
    }
}
