/*
 * Declares the gallery's upload contract: scheduling uploads to a target, cancelling them,
 * watching upload state and remaining-time estimates as Flowables, reading cloud quota, and
 * querying capability flags. The bucket credential check is a suspend call, unlike the other
 * members, which are Rx-based or synchronous.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryfilemanager

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.model.network.response.QuotaSummary
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface GalleryFileUploadManager {

    fun uploadFiles(metadata: List<MediaFileMetadata>, uploadOption: UploadTargetItem)

    /**
     * The force-stop flag is nullable and defaults to false when omitted.
     */
    fun cancelFileUploads(isUploadForceStop: Boolean? = false)

    fun disableMediaProvidingMode(): Completable

    fun getFileUploadStateFlow(): Flowable<FileUploadState>

    fun getFileUploadTimeEstimationFlowSeconds(): Flowable<Long>

    fun getCloudStorageQuota(): Single<SingleValue<QuotaSummary>>

    suspend fun isBucketCredentialsCorrect(): Boolean

    fun isUploadAllowedOutOfGallery(): Boolean

    fun isDeleteFilesAvailable(): Boolean

    fun isUploadInProgress(): Boolean
}
