/*
 * Asynchronous image-to-file loading that reports through callbacks; onFailure defaults to a
 * no-op, so callers may omit it.
 */
package com.garderix.planner.model.image

import android.content.Context

import java.io.File

interface ImageFileLoader {
    fun loadFile(
        context: Context,
        location: String,
        cachePolicy: ImageDiskCachePolicy,
        onSuccess: (File) -> Unit,
        onFailure: () -> Unit = {}
    )
}
