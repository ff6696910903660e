/*
 * Models each file's upload state as a closed set of cases, and callers read two flags without
 * checking which case they have. NotStarted and Uploading are unfinished, Completed,
 * CompletedWithWarning and Failed are finished, and only Failed reports isFailed. As data classes,
 * their equality and hashing use only the constructor values (metadata, plus message where
 * present) and never the flags.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

sealed class FileUploadStatus {
    abstract val isFinishedExecution: Boolean
    abstract val metadata: MediaFileMetadata
    abstract val isFailed: Boolean

    data class Uploading(override val metadata: MediaFileMetadata): FileUploadStatus() {
        override var isFinishedExecution: Boolean = false
            private set
        override var isFailed: Boolean = false
            private set
        /**
         * Shows only the file name, not the whole metadata; each case does the same, adding the
         * message where it has one.
         */
        override fun toString() = "Uploading(${metadata.fileName})"
    }
    data class NotStarted(override val metadata: MediaFileMetadata): FileUploadStatus() {
        override var isFinishedExecution: Boolean = false
            private set
        override var isFailed: Boolean = false
            private set
        override fun toString() = "NotStarted(${metadata.fileName})"
    }
    data class Completed(override val metadata: MediaFileMetadata): FileUploadStatus() {
        override var isFailed: Boolean = false
            private set
        override val isFinishedExecution: Boolean = true
        override fun toString() = "Completed(${metadata.fileName})"
    }

    data class Failed(
        override val metadata: MediaFileMetadata,
        val message: String
    ): FileUploadStatus() {
        override val isFinishedExecution: Boolean = true
        override val isFailed: Boolean = true
        override fun toString() = "Failed(${metadata.fileName}, message=$message)"
    }

    /**
     * Counts as a success for the batch, since it is finished without being failed.
     */
    data class CompletedWithWarning(
        override val metadata: MediaFileMetadata,
        val message: String
    ): FileUploadStatus() {
        override var isFailed: Boolean = false
            private set
        override val isFinishedExecution: Boolean = true

        override fun toString() = "CompletedWithWarning(${metadata.fileName}, message=$message)"
    }
}
