/*
 * Holds an upload batch's success, total and failure counts, error messages, a retry flag and a
 * cancel callback.
 */
package com.garderix.planner.entities.mediagallery

data class UploadNotificationProgressInfo(
    val successfullyFinishedFilesNumber: Int,
    val totalFilesCount: Int,
    val failedFilesCount: Int,
    val errors: List<String> = emptyList(),
    val isRetrying: Boolean,
    val onUploadCancel: () -> Unit
)
