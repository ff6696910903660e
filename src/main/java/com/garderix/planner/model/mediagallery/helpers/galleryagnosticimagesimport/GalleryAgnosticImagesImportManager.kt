package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedClustersToAssets

import kotlinx.coroutines.flow.StateFlow

/**
 * Manages the full lifecycle of **“agnostic” image import**, which:
 *  - parses image metadata
 *  - clusters images algorithmically
 *  - assigns clusters to assets
 *
 * This interface exposes state and user-triggered actions such as
 * selecting input parameters, cancelling, or saving edited results.
 */
interface GalleryAgnosticImagesImportManager {

    /** Current import summary (cluster → asset assignments). */
    val agnosticImportSummaryState: AssignedClustersToAssets?

    /** Current state of the import pipeline. */
    val agnosticImagesImportStateFlow: StateFlow<AgnosticImagesImportState?>

    /** Begins import flow for given [MediaFileMetadata] list. */
    fun selectParametersForImagesImport(mediaFiles: List<MediaFileMetadata>)

    /** Cancels running import. */
    fun cancelImagesImport()

    /** Persists user-edited import summary (cluster → asset assignments). */
    fun saveEditedAgnosticImportSummary(assignmentResult: AssignedClustersToAssets)
}
