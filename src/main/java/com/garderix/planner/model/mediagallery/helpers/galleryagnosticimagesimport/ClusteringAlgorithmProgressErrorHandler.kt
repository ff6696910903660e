package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumer for the clustering algorithm progress subscription.
 *
 * In current implementation:
 *  - no-op (intentionally ignored)
 */
internal object ClusteringAlgorithmProgressErrorHandler: Consumer<Throwable> {

    /**
     * Any error consumer keeps RxJava from routing the error to RxJavaPlugins.onError.
     */
    override fun accept(t: Throwable) {}
}
