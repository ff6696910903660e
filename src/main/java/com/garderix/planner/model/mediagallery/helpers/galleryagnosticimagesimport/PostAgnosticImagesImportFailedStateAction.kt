package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to `finishImagesImport()` of the import manager.
 */
internal class PostAgnosticImagesImportFailedStateAction(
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
     * Failure ends the import through the same finishImagesImport call as the success action. The
     * owner must be the manager.
     */
    override fun invoke() {
        (receiver as GalleryAgnosticImagesImportManagerImpl).finishImagesImport()
    }
}
