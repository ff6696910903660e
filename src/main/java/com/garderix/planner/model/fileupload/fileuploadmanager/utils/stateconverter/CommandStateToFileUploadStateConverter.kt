/*
 * Declares the conversion from a combined command queue state into a FileUploadState, with a retry
 * flag that defaults to false.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.stateconverter

import com.garderix.core.common.entities.command.CombinedQueueState
import com.garderix.planner.entities.mediagallery.FileUploadState

interface CommandStateToFileUploadStateConverter {
    fun getFileUploadState(queueState: CombinedQueueState, isRetrying: Boolean = false): FileUploadState
}
