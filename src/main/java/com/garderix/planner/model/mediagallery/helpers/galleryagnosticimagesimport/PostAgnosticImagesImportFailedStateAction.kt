package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

/**
 * Bound reference to `finishImagesImport()` of the import manager.
 */
internal class PostAgnosticImagesImportFailedStateAction(
    private val receiver: Any,
) : () -> Unit {

    /**
     * Failure ends the import through the same finishImagesImport call as the success action. The
     * owner must be the manager.
     */
    override fun invoke() {
        (receiver as GalleryAgnosticImagesImportManagerImpl).finishImagesImport()
    }
}
