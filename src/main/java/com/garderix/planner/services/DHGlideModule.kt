package com.garderix.planner.services

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

/**
 * The annotation lets Glide find this module and apply these options when it builds its singleton.
 */
@GlideModule
class DHGlideModule : AppGlideModule() {
    companion object {
        // this is to set custom memory cache size
        private const val MEMORY_CACHE_SIZE_BYTES: Long = 64 * 1024 * 1024// Limit memory cache to 64 MB

        // this is to set custom disk cache size
        private const val DISK_CACHE_SIZE_BYTES = 2L * 1024 * 1024 * 1024 // Limit disk cache to 2 GB
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // set cache sizes with custom values
        builder.setMemoryCache(LruResourceCache(MEMORY_CACHE_SIZE_BYTES))
        // The disk cache lives in the app's internal cache directory, capped at 2 × 1024³ bytes;
        // the Long literal keeps that product from overflowing Int.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE_BYTES))
    }
}
