package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumer for the images reading progress subscription.
 *
 * Current behavior:
 *  - intentionally ignored
 */
internal object ReadingImagesProgressErrorHandler: Consumer<Throwable> {

    /**
     * Reading progress errors are dropped instead of reaching RxJavaPlugins.onError.
     */
    override fun accept(t: Throwable) {}
}
