/*
 * Contract for tracking a batch's remaining byte size and streaming the estimated seconds left as
 * uploads are reported.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.uploadtimeestimation

import io.reactivex.rxjava3.core.Flowable

interface FileBatchUploadTimeEstimator {
    fun getSecondsUntilBatchUploadedFlow(): Flowable<Long>

    fun addSizeToCurrentEstimation(additionalBatchSize: Long)
    fun clearCurrentEstimation()
    fun reportNewImageUploaded(fileSize: Long)
}
