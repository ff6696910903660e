/*
 * Loads gallery thumbnails into ImageViews with Glide, adding a debounce, a timeout and retries
 * with exponential backoff. Each view's tag holds the id of the item it should show, and every
 * stage checks that tag so a recycled view does not get a stale bitmap. scheduleThumbnailLoad tags
 * the view and starts a debounced job, tracked in pendingLoads, which runs a ThumbnailLoadRequest.
 * That request starts a timeout job and a Glide load. Failures from the listener or the timeout go
 * to handleLoadFailure, which schedules another load until MAX_RETRY_ATTEMPTS is reached, and only
 * then does the target report the failure.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters.shared

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.garderix.core.common.utils.ExponentialBackoffTimeCalculator
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.mediagallery.GalleryItem
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThumbnailLoaderImpl(
    private val scope: CoroutineScope,
) : ThumbnailLoadScheduler {
    /**
     * Holds only debounce jobs that have not yet started loading, because each job removes its own
     * entry once the delay passes, so cancelling an entry never stops a Glide load already in
     * progress.
     */
    private val pendingLoads: MutableMap<ImageView, Job> = mutableMapOf()

    override fun scheduleThumbnailLoad(
        item: GalleryItem.ImageItem.Thumbnail,
        imageView: ImageView,
        onLoadComplete: () -> Unit,
        onLoadFailed: () -> Unit,
    ) {
        // If the view is already tagged with this item and shows a drawable, completion is
        // reported right away and nothing is reloaded.
        if (shouldItemBeDisplayed(imageView, item) &&
            with(imageView) { this.drawable } != null
        ) {
            onLoadComplete()
            return
        }
        // Must run before setItemToDisplay, because cancelling sets the tag to null and would
        // otherwise erase the new item id.
        cancelThumbnailLoad(imageView)
        setItemToDisplay(imageView, item)

        val request = ThumbnailLoadRequest(item, imageView, onLoadComplete, onLoadFailed)
        val job =
            scope.launch(Dispatchers.Main) {
                try {
                    // When another schedule for the same view arrives within these 40 ms, it
                    // cancels this job, so only the last item bound to a view is loaded.
                    delay(DEBOUNCE_DELAY_MS.milliseconds)
                    pendingLoads.remove(imageView)
                    request.load()
                } catch (e: Exception) {
                    // The pending entry is dropped also when the job is cancelled or the load throws
                    if (pendingLoads[imageView] === coroutineContext[Job]) {
                        // The identity check means a newer job stored for the same view is kept in
                        // the map.
                        pendingLoads.remove(imageView)
                    }
                }
            }
        // When called on the main thread, the coroutine body runs only after this line, because
        // launching on Dispatchers.Main queues the body rather than running it at once.
        pendingLoads[imageView] = job
    }

    override fun cancelThumbnailLoad(imageView: ImageView) {
        pendingLoads
            .remove(imageView)
            ?.cancel()
        // Clearing the view also cancels any Glide request running for it, and setting the tag to
        // null makes later callbacks from that request fail the tag check.
        safeClearGlide(imageView)
        imageView.tag = null
    }

    /**
     * Only jobs still in their debounce delay are cancelled, and view tags and started requests
     * are left unchanged.
     */
    override fun cancelAllPendingLoads() {
        pendingLoads.values.forEach { it.cancel() }
        pendingLoads.clear()
    }

    inner class ThumbnailLoadRequest(
        val item: GalleryItem.ImageItem.Thumbnail,
        val imageView: ImageView,
        private val onLoadComplete: () -> Unit,
        private val onLoadFailed: () -> Unit,
    ) {
        /**
         * Goes from 0 up to MAX_RETRY_ATTEMPTS; with 3, the first three failures each schedule a
         * retry, and the fourth sets retriesExhausted, so an item gets at most four attempts.
         */
        private var retryCount: Int = 0
        private var timeoutJob: Job? = null
        private var retriesExhausted: Boolean = false
        /**
         * Bounds the retry delay to between 1 and 4 seconds; onFailure grows it and onNoFailure
         * resets it after a success.
         */
        private val backoffCalculator: ExponentialBackoffTimeCalculator =
            ExponentialBackoffTimeCalculator(
                BACKOFF_START_DELAY_SECONDS,
                BACKOFF_MAX_DELAY_SECONDS,
            )

        fun load() {
            startTimeoutJob()
            loadImageUsingGlide()
        }

        /**
         * A previous timeout is cancelled first, so each attempt has its own 10-second window;
         * every success or failure callback cancels it.
         */
        private fun startTimeoutJob() {
            timeoutJob?.cancel()
            timeoutJob =
                scope.launch(Dispatchers.IO) {
                    delay(IMAGE_LOADING_TIMEOUT_SECONDS.seconds)
                    Logger.logError(
                        "[ThumbnailLoader] TIMEOUT after ${IMAGE_LOADING_TIMEOUT_SECONDS}seconds for item ${item.id} (${item.thumbnailFileLocation})",
                    )
                    // Glide may only be cleared on the main thread, so the clear is switched there
                    // before the failure is handled like a normal one.
                    withContext(Dispatchers.Main) {
                        timeoutJob = null
                        safeClearGlide(imageView)
                    }
                    handleLoadFailure()
                }
        }

        /**
         * The listener runs before the target for the same result; both return false there, so
         * LoadTarget then receives every success and failure.
         */
        private fun loadImageUsingGlide() {
            Glide
                .with(imageView)
                .asBitmap()
                .load(item.thumbnailFileLocation)
                .listener(LoaderRequestListener())
                .override(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(LoadTarget())
        }

        private fun handleLoadFailure() {
            // Example: with retryCount at 2, this failure schedules retry 3; the next failure
            // finds 3, which is not below 3, and marks retries as used up.
            if (retryCount < MAX_RETRY_ATTEMPTS) {
                retryWithBackoff()
            } else {
                Logger.logError("[ThumbnailLoader] Max retries exceeded for item ${item.id}")
                retriesExhausted = true
            }
        }

        private fun retryWithBackoff() {
            backoffCalculator.onFailure()
            val backoffDelaySeconds = backoffCalculator.backoffDelay
            retryCount++
            Logger.logError(
                "[ThumbnailLoader] Retrying load for item ${item.id} " +
                    "(attempt $retryCount/$MAX_RETRY_ATTEMPTS) after ${backoffDelaySeconds}seconds delay",
            )

            scope.launch(Dispatchers.Main) {
                delay(backoffDelaySeconds.seconds)
                // Only retry if view still expects this item
                val stillValid = shouldItemBeDisplayed(imageView, item)
                if (stillValid) {
                    load()
                } else {
                    Logger.logError(
                        "[ThumbnailLoader] Retry cancelled for item ${item.id} - view recycled",
                    )
                }
            }
        }

        private inner class LoadTarget :
            CustomViewTarget<ImageView, Bitmap>(imageView) {
            /**
             * The listener has already run handleLoadFailure for this failure, so retriesExhausted
             * is current; earlier failures show nothing and wait for the scheduled retry.
             */
            override fun onLoadFailed(errorDrawable: Drawable?) {
                timeoutJob?.cancel()
                if (retriesExhausted) {
                    Logger.logError(
                        "[ThumbnailLoader] FINAL LOAD FAILED for item ${item.id} " +
                            "(${item.thumbnailFileLocation}) after $retryCount retries",
                    )
                    // Failure is reported only once all retries are used up
                    imageView.setImageDrawable(errorDrawable)
                    onLoadFailed()
                }
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                timeoutJob?.cancel()
                // Here view is the same ImageView that was passed into the request.
                view.setImageDrawable(placeholder)
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                timeoutJob?.cancel()
                // After a success the backoff goes back to its starting delay.
                backoffCalculator.onNoFailure()
                // If the tag no longer matches, the bitmap is dropped, but onLoadComplete is still
                // called.
                if (shouldItemBeDisplayed(view, item)) {
                    view.setImageBitmap(resource)
                } else {
                    Logger.logError(
                        "[ThumbnailLoader] SUCCESS but tag mismatch - item ${item.id} loaded but view shows ${view.tag}",
                    )
                }
                onLoadComplete()
            }
        }

        private inner class LoaderRequestListener : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean,
            ): Boolean {
                // Logged on every failed attempt, including those that will be retried.
                Logger.logError("Failed to load thumbnail: ${item.thumbnailFileLocation}: ${e?.localizedMessage}")
                timeoutJob?.cancel()
                handleLoadFailure()
                return false // Let Glide handle the failure (calls the target)
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                timeoutJob?.cancel()
                return false // Let Glide handle the success (call in Target)
            }
        }
    }

    private fun setItemToDisplay(
        imageView: ImageView,
        item: GalleryItem.ImageItem.Thumbnail,
    ) {
        // The item id stored here is what shouldItemBeDisplayed compares against, using equality
        // rather than identity.
        imageView.tag = item.id
    }

    private fun shouldItemBeDisplayed(
        imageView: ImageView,
        item: GalleryItem.ImageItem.Thumbnail,
    ): Boolean = imageView.tag == item.id

    /**
     * Follows baseContext through each wrapper until it finds an Activity; a context chain with no
     * Activity in it is treated as not destroyed.
     */
    private fun isDestroyedActivityContext(context: Context): Boolean {
        var currentContext = context
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext.isDestroyed || currentContext.isFinishing
            }
            currentContext = currentContext.baseContext
        }
        return false
    }

    private fun safeClearGlide(imageView: ImageView) {
        val context = imageView.context

        // Glide must not be used with a destroyed Activity
        if (!isDestroyedActivityContext(context)) {
            Glide.with(imageView).clear(imageView)
        }
    }

    /**
     * Each constant's unit is in its name; THUMBNAIL_SIZE is the pixel width and height passed to
     * Glide's override.
     */
    companion object {
        private const val DEBOUNCE_DELAY_MS = 40L
        private const val BACKOFF_START_DELAY_SECONDS = 1L
        private const val BACKOFF_MAX_DELAY_SECONDS = 4L
        private const val MAX_RETRY_ATTEMPTS = 3
        private const val IMAGE_LOADING_TIMEOUT_SECONDS = 10
        private const val THUMBNAIL_SIZE = 128
    }
}
