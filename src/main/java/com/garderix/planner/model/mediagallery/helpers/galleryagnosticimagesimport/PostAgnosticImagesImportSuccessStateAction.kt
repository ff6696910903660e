/*
 * Wraps finishImagesImport() as a () -> Unit; the failed-state action has the same body, so both
 * outcomes end in that one call.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

/**
 * Bound reference to:
 *  - `finishImagesImport()`
 */
internal class PostAgnosticImagesImportSuccessStateAction(
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        (receiver as GalleryAgnosticImagesImportManagerImpl).finishImagesImport()
    }
}
