/*
 * Derives batch counts and progress checks from per-file upload statuses; failedStatuses is held
 * separately, and none of these counts or checks read it.
 */
package com.garderix.planner.entities.mediagallery

data class FileUploadState(
    val statuses: List<FileUploadStatus> = emptyList(),
    val failedStatuses: List<FileUploadStatus.Failed> = emptyList(),
    val stoppedDueToConnectionLoss: Boolean = false,
    val isRetrying: Boolean = false
) {
    val totalFilesCount: Int get() = statuses.size
    val finishedCount: Int get() = if (statuses.isEmpty()) 0 else statuses.count { it.isFinishedExecution }
    /**
     * A CompletedWithWarning status is finished and not failed, so it counts here as a success.
     */
    val successfullyUploadedCount: Int get() = if (statuses.isEmpty()) 0 else statuses.count { it.isFinishedExecution && !it.isFailed }
    val failedFilesCount: Int get() = if (statuses.isEmpty()) 0 else statuses.count { it.isFailed }

    fun allAreFinished(): Boolean {
        // An empty batch counts as finished, so allAreFinished is true while isUploadInProgress is
        // false.
        if (statuses.isEmpty()) return true
        return statuses.all { it.isFinishedExecution }
    }

    fun isUploadInProgress() = isNotEmpty() && atLeastOneFileIsInProgress()

    private fun atLeastOneFileIsInProgress(): Boolean {
        if (statuses.isEmpty()) return false
        return statuses.any { it.isFinishedExecution.not() }
    }

    fun isEmpty() = statuses.isEmpty()
    fun isNotEmpty() = statuses.isNotEmpty()
}
