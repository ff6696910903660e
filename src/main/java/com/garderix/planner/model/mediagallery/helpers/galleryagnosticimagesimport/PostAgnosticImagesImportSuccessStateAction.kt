package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to:
 *  - `finishImagesImport()`
 */
internal class PostAgnosticImagesImportSuccessStateAction(
    owner: Any,
) : FunctionReferenceImpl(
    0,
    owner,
    GalleryAgnosticImagesImportManagerImpl::class.java,
    "finishImagesImport",
    "finishImagesImport()V",
    0,
), () -> Unit {

    /**
     * The owner must be a GalleryAgnosticImagesImportManagerImpl, or this cast throws
     * ClassCastException on every invocation.
     */
    override fun invoke() {
        (receiver as GalleryAgnosticImagesImportManagerImpl).finishImagesImport()
    }
}
