/*
 * Holds in memory the metadata of files whose upload had not finished when the state was saved, so
 * they can be uploaded again later. A null value means nothing is pending.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.mediagallery.FileUploadState

class MediaFilesResumeUploadHandler {

    @Volatile
    private var metadataToResumeUpload: List<MediaFileMetadata>? = null

    fun savePendingFilesState(uploadState: FileUploadState) {
        // Keeps only the statuses that have not finished. An empty result is still stored, so the
        // pending check below returns true even when no file remains.
        val filesAwaitingUpload = uploadState.statuses
            .filterNot { it.isFinishedExecution }
            .map { it.metadata }

        saveMetadataToResumeUpload(filesAwaitingUpload)
    }

    @Synchronized
    fun getFilesToResumeUpload(): List<MediaFileMetadata>? {
        return metadataToResumeUpload
    }

    fun clearResumeUploadMetadata() {
        metadataToResumeUpload = null
    }

    @Synchronized
    fun isPendingFilesStateSavedForUploadWhenOnline(): Boolean {
        // Reports only whether a save happened since the last clear, not whether any file is
        // actually waiting.
        return metadataToResumeUpload != null
    }

    // --- PRIVATE FUNCTIONS
    @Synchronized
    private fun saveMetadataToResumeUpload(metadata: List<MediaFileMetadata>) {
        metadataToResumeUpload = metadata
    }
}
