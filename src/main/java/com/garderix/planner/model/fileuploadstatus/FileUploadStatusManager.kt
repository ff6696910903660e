/*
 * Declares a contract for submitting file-checking results and for observing status updates per
 * file UUID as a Flowable, with a matching removal call.
 */
package com.garderix.planner.model.fileuploadstatus

import com.garderix.planner.model.network.response.FileCheckingResult

import io.reactivex.rxjava3.core.Flowable

interface FileUploadStatusManager {
    fun addFileCheckingResultForProcessing(fileCheckingResult: FileCheckingResult)
    fun addStatusChangedObserver(fileUUID: String): Flowable<FileCheckingResult>
    fun removeStatusChangedObserver(fileUUID: String)
}
