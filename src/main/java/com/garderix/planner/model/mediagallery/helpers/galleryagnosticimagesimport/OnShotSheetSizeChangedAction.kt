package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to `onShotSheetSizeChanged()` of the import manager.
 *
 * This is a **handler hook**, not business logic itself.
 */
internal class OnShotSheetSizeChangedAction(
    owner: Any,
) : FunctionReferenceImpl(
    1,
    owner,
    GalleryAgnosticImagesImportManagerImpl::class.java,
    "onShotSheetSizeChanged",
    "onShotSheetSizeChanged(Ljava/lang/Integer;)V",
    0,
), (Int?) -> Unit {

    /**
     * Null is forwarded as is. The signature declares java.lang.Integer because the parameter is a
     * nullable Int.
     */
    override fun invoke(p0: Int?) {
        (receiver as GalleryAgnosticImagesImportManagerImpl).onShotSheetSizeChanged(p0)
    }
}
