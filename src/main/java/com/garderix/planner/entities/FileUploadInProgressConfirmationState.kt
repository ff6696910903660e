/*
 * Models whether the upload-in-progress confirmation is hidden or shown; the shown state carries
 * the successfully uploaded file count and the total file count.
 */
package com.garderix.planner.entities

sealed class FileUploadInProgressConfirmationState {
    object NotShowing : FileUploadInProgressConfirmationState()

    data class Showing(
        val successfullyUploadedFileCount: Int,
        val totalFileCount: Int
    ) : FileUploadInProgressConfirmationState()
}
