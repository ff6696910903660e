/*
 * Models an upload outcome: already saved, or a first save that either succeeded or failed with a
 * message.
 */
package com.garderix.planner.model.fileupload.commands.utils

sealed class UploadFileResult {
    object AlreadySaved : UploadFileResult()
    sealed class FirstTimeSaved : UploadFileResult() {
        object Success  : FirstTimeSaved()
        data class Failure(val message: String) : FirstTimeSaved()
    }
}
