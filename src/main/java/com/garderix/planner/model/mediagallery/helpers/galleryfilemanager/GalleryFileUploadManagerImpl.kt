/*
 * Implements the gallery upload contract by routing each call either to the shared file upload
 * manager (scheduling, state streams, quota, S3 client) or to the media operations of the
 * currently connected images provider. The provider is looked up afresh on every call. When none
 * is connected, provider-backed calls become a no-op, an error or a fixed default.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryfilemanager

import aws.sdk.kotlin.services.s3.model.HeadBucketRequest
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import com.garderix.planner.model.network.response.QuotaSummary
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class GalleryFileUploadManagerImpl(
    private val fileUploadManager: FileUploadManager,
    private val userDataRepository: UserDataRepository,
    private val currentImagesProvider: () -> ImagesProvider?
): GalleryFileUploadManager {

    /**
     * Only schedules the jobs and returns at once; progress is seen only through the state flows
     * below.
     */
    override fun uploadFiles(metadata: List<MediaFileMetadata>, uploadTarget: UploadTargetItem) {
        fileUploadManager.mediaUploadJobScheduler.scheduleUploadJobs(metadata, uploadTarget)
    }

    /**
     * Does nothing when no provider is connected.
     */
    override fun cancelFileUploads(isUploadForceStop: Boolean?) {
        getProviderMediaOperations()?.cancelFileUploads(isUploadForceStop)
    }

    /**
     * Fails the Completable instead of completing when no provider is connected, so callers can
     * see the missing connection.
     */
    override fun disableMediaProvidingMode(): Completable =
        getProviderMediaOperations()?.disableMediaProvidingMode()
            ?: Completable.error(IllegalStateException("Provider media operations are not available."))

    /**
     * Both subscription and delivery run on the IO scheduler, so downstream work stays there
     * unless the subscriber changes schedulers.
     */
    override fun getFileUploadStateFlow(): Flowable<FileUploadState> =
        fileUploadManager.mediaFilesUploadStateObserver.uploadState.flowable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun getFileUploadTimeEstimationFlowSeconds(): Flowable<Long> =
        fileUploadManager.mediaFilesUploadStateObserver.uploadTimeEstimationSeconds
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun getCloudStorageQuota(): Single<SingleValue<QuotaSummary>> =
        fileUploadManager.uploadNotificationManager.getCloudStorageQuota()

    /**
     * Returns false when there is no S3 client, no bucket record, or the head-bucket request
     * throws; a successful request is taken as proof that the credentials work.
     */
    override suspend fun isBucketCredentialsCorrect(): Boolean {
        val awsClient = fileUploadManager.s3ClientFactory.getCurrentS3Client()
        // No client.
        awsClient ?: return false
        val imageUploadTargetPreferenceId = userDataRepository.getImageUploadTargetPreferenceId()
        val s3BucketsRecordData = userDataRepository.getServerS3BucketRecordData()
        // No bucket defined.
        val currentServerBucketRecordData = s3BucketsRecordData?.find { it.alias == imageUploadTargetPreferenceId } ?: s3BucketsRecordData?.firstOrNull() ?: return false
        try {
            awsClient.headBucket(HeadBucketRequest { bucket = currentServerBucketRecordData.bucket })
            return true
        } catch (e: Exception) {
            Logger.logError("Failed to get head bucket object: ${e.localizedMessage}")
        }
        return false
    }

    /**
     * Defaults to true when no provider is connected, while the delete flag below defaults to
     * false.
     */
    override fun isUploadAllowedOutOfGallery(): Boolean = getProviderMediaOperations()?.getConfiguration()?.isUploadAllowedOutOfGallery ?: true

    override fun isDeleteFilesAvailable(): Boolean = getProviderMediaOperations()?.getConfiguration()?.isDeleteFilesAvailable ?: false

    override fun isUploadInProgress(): Boolean = fileUploadManager.mediaFilesUploadStateObserver.isUploadInProgress

    /**
     * Yields null when there is no provider or its connection state is anything other than
     * Connected.
     */
    private fun getProviderMediaOperations(): ImagesProviderMediaOperations? =
        (currentImagesProvider()?.getCurrentConnectionState() as? ProviderConnectionState.Connected)?.providerMediaOperations
}
