package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumer for the images parsing progress subscription.
 *
 * This implementation is intentionally empty.
 */
internal object ParsingImagesProgressErrorHandler: Consumer<Throwable> {

    /**
     * Parsing progress errors are dropped instead of reaching RxJavaPlugins.onError.
     */
    override fun accept(t: Throwable) {}
}
