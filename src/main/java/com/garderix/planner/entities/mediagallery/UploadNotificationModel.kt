/*
 * Turns upload progress counts into a notification title and text pair, reading Android string
 * resources through the context it is given. getTitleAndText sorts the counts into one of three
 * upload states with getUploadState, then passes that state to the matching builder. The failed
 * count decides which text resource is used while uploading and after completion.
 */
package com.garderix.planner.entities.mediagallery

import android.content.Context
import com.garderix.planner.R

class UploadNotificationModel(private val context: Context) {

    fun getTitleAndText(progressInfo: UploadNotificationProgressInfo): Pair<String, String> {
        // Positional destructuring reads the first three components as uploaded, total and failed,
        // so the order of the progress info's properties decides which count lands in which
        // variable.
        val (uploadedFilesNumber, totalFilesCount, failedFilesCount) = progressInfo
        val uploadState = getUploadState(uploadedFilesNumber, totalFilesCount, failedFilesCount)

        return when (uploadState) {
            is UploadState.NoFilesYetUploaded -> getProcessingStateTitleAndText(uploadState)
            UploadState.Completed -> getCompletedStateTitleAndText(
                uploadedFilesNumber,
                totalFilesCount,
                failedFilesCount,
            )
            is UploadState.UploadingFiles -> getUploadingStateTitleAndText(uploadState)
        }
    }

    private fun getProcessingStateTitleAndText(state: UploadState.NoFilesYetUploaded): Pair<String, String> {
        val title = context.getString(R.string.preparing_for_upload_title)
        val text = context.getString(R.string.files_will_be_uploaded_count, state.totalFilesCount)
        return Pair(title, text)
    }

    private fun getUploadingStateTitleAndText(state: UploadState.UploadingFiles): Pair<String, String> {
        val title = context.getString(R.string.uploading_title)
        // With 3 of 10 done and 1 failed, the failed-aware resource receives 3, 10 and 1; with no
        // failures, the failed count is left out of the text.
        val text = if (state.failedFilesCount > 0) {
            context.getString(
                R.string.current_file_number_to_all_files_count_to_failed,
                state.uploadedFilesNumber,
                state.totalFilesCount,
                state.failedFilesCount,
            )
        } else {
            context.getString(
                R.string.current_file_number_to_all_files_count,
                state.uploadedFilesNumber,
                state.totalFilesCount,
            )
        }
        return Pair(title, text)
    }

    private fun getCompletedStateTitleAndText(
        finishedFilesNumber: Int,
        totalFilesCount: Int,
        failedFilesCount: Int,
    ): Pair<String, String> {
        val title = context.getString(R.string.upload_completed_title)
        // Succeeded files are finished minus failed, so 10 finished with 2 failed gives 8 of 10;
        // the total is passed unchanged.
        val text = if (failedFilesCount > 0) {
            context.getString(
                R.string.upload_completed_with_failed_text,
                finishedFilesNumber - failedFilesCount,
                totalFilesCount,
            )
        } else {
            context.getString(R.string.upload_completed_text)
        }
        return Pair(title, text)
    }

    private fun getUploadState(
        uploadFilesNumber: Int,
        totalFilesCount: Int,
        failedFilesCount: Int,
    ): UploadState {
        // Order matters here: zero uploaded is checked first, so a run with a total of zero counts
        // as not started rather than completed. Only exact equality with the total means
        // completed, so an uploaded count above the total falls through to uploading.
        return if (uploadFilesNumber == 0) {
            UploadState.NoFilesYetUploaded(totalFilesCount)
        } else if (uploadFilesNumber == totalFilesCount) {
            UploadState.Completed
        } else {
            UploadState.UploadingFiles(uploadFilesNumber, totalFilesCount, failedFilesCount)
        }
    }

    sealed class UploadState {
        data class UploadingFiles(
            val uploadedFilesNumber: Int,
            val totalFilesCount: Int,
            val failedFilesCount: Int,
        ) : UploadState()

        data class NoFilesYetUploaded(val totalFilesCount: Int) : UploadState()

        object Completed : UploadState()
    }
}
