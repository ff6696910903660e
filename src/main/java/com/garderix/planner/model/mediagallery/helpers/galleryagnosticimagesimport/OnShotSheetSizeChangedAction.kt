package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

/**
 * Bound reference to `onShotSheetSizeChanged()` of the import manager.
 *
 * This is a **handler hook**, not business logic itself.
 */
internal class OnShotSheetSizeChangedAction(
    private val receiver: Any,
) : (Int?) -> Unit {

    /**
     * Null is forwarded as is. The signature declares java.lang.Integer because the parameter is a
     * nullable Int.
     */
    override fun invoke(p0: Int?) {
        (receiver as GalleryAgnosticImagesImportManagerImpl).onShotSheetSizeChanged(p0)
    }
}
