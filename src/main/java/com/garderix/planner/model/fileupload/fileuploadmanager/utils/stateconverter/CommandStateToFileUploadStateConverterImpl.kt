/*
 * Turns a combined command queue snapshot into a FileUploadState by keeping only upload-to-cloud
 * commands and mapping each execution state to a matching upload status. The public method
 * flattens the queue into a list of execution states. The list helper walks that list once in its
 * original order, and the per-item mapper picks the status subtype. The caller's retry flag goes
 * straight into the result.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.stateconverter

import com.garderix.core.common.entities.command.CombinedQueueState
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.entities.mediagallery.FileUploadStatus
import com.garderix.planner.model.fileupload.commands.UploadFileToCloud

class CommandStateToFileUploadStateConverterImpl : CommandStateToFileUploadStateConverter {

    override fun getFileUploadState(queueState: CombinedQueueState, isRetrying: Boolean): FileUploadState {
        // Both lists come out of one pass, so the failed list keeps the same relative order as the
        // full list.
        val (fileUploadStatuses, failedStatuses) = queueState.toCommandState().run { getFileUploadStatusesAndFailedStatuses(this) }
        return FileUploadState(fileUploadStatuses, failedStatuses, isRetrying = isRetrying)
    }

    private fun getFileUploadStatusesAndFailedStatuses(
        commandStates: List<CommandExecutionState>
    ): Pair<List<FileUploadStatus>, List<FileUploadStatus.Failed>> {
        val fileUploadStatuses = ArrayList<FileUploadStatus>()
        val failedUploadStatuses = ArrayList<FileUploadStatus.Failed>()

        commandStates
            .filter { it.command is UploadFileToCloud }
            .forEach {
            val status = commandExecutionStateToFileUploadStatus(it) ?: return@forEach
            fileUploadStatuses += status
            // A failed status is added to both lists as the same object, so the full list still
            // holds every upload.
            if (status is FileUploadStatus.Failed) failedUploadStatuses += status
        }

        return fileUploadStatuses to failedUploadStatuses
    }

    private fun commandExecutionStateToFileUploadStatus(state: CommandExecutionState): FileUploadStatus? {
        // The safe cast gives null for any other command type, and the caller then skips that
        // state.
        val cmd = state.command as? UploadFileToCloud ?: return null
        return when (state) {
            is CommandExecutionState.NotStarted ->
                FileUploadStatus.NotStarted(cmd.metadata)

            is CommandExecutionState.Executing, is CommandExecutionState.ExecutingWithoutProgress ->
                FileUploadStatus.Uploading(cmd.metadata)

            is CommandExecutionState.Completed ->
                FileUploadStatus.Completed(cmd.metadata)

            is CommandExecutionState.CompletedWithWarning ->
                FileUploadStatus.CompletedWithWarning(cmd.metadata, state.message)

            is CommandExecutionState.Failed ->
                FileUploadStatus.Failed(cmd.metadata, state.message)
        }
    }

}
