/*
 * Turns the manager's source-type handler into an (ImagesSourceType) -> Unit function value for
 * callers that take a lambda.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

/**
 * Bound reference to `onImagesSourceTypeChanged()` of the import manager.
 */
internal class OnImagesSourceTypeChangedAction(
    private val receiver: Any,
) : (ImagesSourceType) -> Unit {

    /**
     * Casts the Any receiver on each invoke, because construction never checks its type.
     */
    override fun invoke(p0: ImagesSourceType) {
        (receiver as GalleryAgnosticImagesImportManagerImpl).onImagesSourceTypeChanged(p0)
    }
}
