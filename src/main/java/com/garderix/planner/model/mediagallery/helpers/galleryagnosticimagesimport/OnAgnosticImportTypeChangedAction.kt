package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to `onAgnosticImportTypeChanged()` of the import manager.
 */
internal class OnAgnosticImportTypeChangedAction(
    owner: Any,
) : FunctionReferenceImpl(
    1,
    owner,
    GalleryAgnosticImagesImportManagerImpl::class.java,
    "onAgnosticImportTypeChanged",
    "onAgnosticImportTypeChanged(Lcom/garderix/planner/model/mediagallery/helpers/galleryagnosticimagesimport/agnosticimagesimportstate/AgnosticImportType;)V",
    0,
), (AgnosticImportType) -> Unit {

    /**
     * Keep the arity, name and signature strings above in step with onAgnosticImportTypeChanged.
     * Reflection and equality of this reference read those, not this body.
     */
    override fun invoke(p0: AgnosticImportType) {
        (receiver as GalleryAgnosticImagesImportManagerImpl).onAgnosticImportTypeChanged(p0)
    }
}
