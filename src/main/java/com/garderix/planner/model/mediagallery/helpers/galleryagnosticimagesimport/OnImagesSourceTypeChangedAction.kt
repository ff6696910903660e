package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to `onImagesSourceTypeChanged()` of the import manager.
 */
internal class OnImagesSourceTypeChangedAction(
    owner: Any,
) : FunctionReferenceImpl(
    1,
    owner,
    GalleryAgnosticImagesImportManagerImpl::class.java,
    "onImagesSourceTypeChanged",
    "onImagesSourceTypeChanged(Lcom/garderix/planner/model/mediagallery/helpers/galleryagnosticimagesimport/xmpparser/ImagesSourceType;)V",
    0,
), (ImagesSourceType) -> Unit {

    /**
     * The descriptor above names ImagesSourceType by its JVM path, so moving or renaming that
     * class means updating the string.
     */
    override fun invoke(p0: ImagesSourceType) {
        (receiver as GalleryAgnosticImagesImportManagerImpl).onImagesSourceTypeChanged(p0)
    }
}
