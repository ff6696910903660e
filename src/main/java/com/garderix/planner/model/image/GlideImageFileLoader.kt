/*
 * Loads an image as a File: an existing local file is returned directly, and anything else is
 * fetched through Glide with a 30-second timeout. Each loadFile call replaces the previous target:
 * it clears the old one, bumps requestId and builds a new target that remembers its id, so
 * callbacks from superseded loads are dropped. cancel clears the target and bumps the id the same
 * way.
 */
package com.garderix.planner.model.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

class GlideImageFileLoader @Inject constructor() : ImageFileLoader {

    private var requestManager: RequestManager? = null
    private var activeTarget: CustomTarget<File>? = null

    private val requestId = AtomicInteger(0)

    override fun loadFile(
        context: Context,
        location: String,
        cachePolicy: ImageDiskCachePolicy,
        onSuccess: (File) -> Unit,
        onFailure: () -> Unit
    ) {
        initResources(context)
        // The target is built before the local-file check, so even a direct local hit makes any
        // earlier pending load's callbacks go silent.
        initLoadTarget(onSuccess, onFailure)

        File(location).takeIf { it.exists() }?.apply {
            onSuccess(this)
            return
        }

        val diskCacheStrategy = getDiskCacheStrategy(location, cachePolicy)

        requestManager?.apply {
            activeTarget?.let {
                asFile()
                    .load(Uri.parse(location))
                    .apply(RequestOptions().timeout(GLIDE_TIMEOUT_MS).diskCacheStrategy(diskCacheStrategy))
                    .into(it)
            }
        }
    }

    private fun initResources(context: Context) {
        requestManager = Glide.with(context.applicationContext)
        activeTarget?.apply {
            requestManager?.clear(this)
        }
    }

    private fun initLoadTarget(onSuccess: (File) -> Unit, onFailure: () -> Unit) {
        // Each target captures the id current at its creation. A later loadFile or cancel
        // increments the counter, so, for example, target 3 then sees 4 and calls nothing.
        val currentRequestId = requestId.incrementAndGet()

        activeTarget = object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                if (currentRequestId == requestId.get()) {
                    onSuccess(resource)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Not implemented
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (currentRequestId == requestId.get()) {
                    onFailure()
                }
            }
        }
    }

    private fun getDiskCacheStrategy(
        location: String,
        cachePolicy: ImageDiskCachePolicy
    ): DiskCacheStrategy {
        return if (isUriLocation(location)) {
            DiskCacheStrategy.DATA
        } else {
            when (cachePolicy) {
                ImageDiskCachePolicy.CACHE -> DiskCacheStrategy.DATA
                ImageDiskCachePolicy.NO_CACHE -> DiskCacheStrategy.NONE
            }
        }
    }

    private fun isUriLocation(location: String): Boolean =
        Uri.parse(location).scheme != null

    fun cancel() {
        // This does nothing until loadFile has set requestManager. The id bump makes any result
        // that still arrives for the cleared target ignored.
        requestManager?.apply {
            activeTarget?.let {
                clear(it)
            }
            activeTarget = null
            requestId.incrementAndGet()
        }
    }

    companion object {
        private const val GLIDE_TIMEOUT_MS = 30000
    }
}
