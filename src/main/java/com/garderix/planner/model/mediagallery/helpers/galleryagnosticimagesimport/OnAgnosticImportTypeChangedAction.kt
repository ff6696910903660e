/*
 * Lets the manager's type-change handler be passed wherever an (AgnosticImportType) -> Unit lambda
 * is expected.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType

/**
 * Bound reference to `onAgnosticImportTypeChanged()` of the import manager.
 */
internal class OnAgnosticImportTypeChangedAction(
    private val receiver: Any,
) : (AgnosticImportType) -> Unit {

    /**
     * The receiver must be a GalleryAgnosticImagesImportManagerImpl; the cast runs on every call,
     * so any other type fails here with ClassCastException.
     */
    override fun invoke(p0: AgnosticImportType) {
        (receiver as GalleryAgnosticImagesImportManagerImpl).onAgnosticImportTypeChanged(p0)
    }
}
