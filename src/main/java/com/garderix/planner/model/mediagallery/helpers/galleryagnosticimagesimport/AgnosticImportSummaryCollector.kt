/*
 * Serves as the end collector of a flow of summaries and ties that flow to one owning
 * GalleryAgnosticImagesImportManagerImpl; it holds no state of its own.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportSummary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each non-null import summary to the import manager's state.
 */
internal class AgnosticImportSummaryCollector(
    private val owner: GalleryAgnosticImagesImportManagerImpl,
) : FlowCollector<AgnosticImportSummary?> {

    override suspend fun emit(value: AgnosticImportSummary?) {
        // A null emission returns at once, so the manager is only ever called with a real summary.
        if (value == null) return
        owner.postAgnosticImagesImportState(value)
    }
}
