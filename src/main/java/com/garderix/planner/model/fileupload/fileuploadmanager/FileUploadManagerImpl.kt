/*
 * Builds and connects the app-wide media upload components, then reacts to connectivity changes
 * and upload progress. Factory methods turn the constructor dependencies into a notification
 * manager, an S3 client factory, a job scheduler and a state observer. The scheduler and the
 * observer reach each other, and the notification manager, only through lambdas, so all of them
 * act on the observer's single upload state. On creation, two subscriptions to that state start.
 * One pauses an in-progress upload when the device goes offline and reschedules the saved files
 * when it comes back. The other syncs reports once every file has completed.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager

import android.content.Context

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.entities.mediagallery.FileUploadStatus
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.commands.utils.driveupload.GalleryExternalStorageUpload
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.MediaFilesResumeUploadHandler
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.MediaFilesUploadStateObserver
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.MediaUploadJobScheduler
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.S3CloudClientFactory
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.progressnotification.UploadProgressNotificationManager
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.progressnotification.UploadProgressNotificationManagerImpl
import com.garderix.planner.model.fileupload.utils.MediaSdCardManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.networkconnection.NetworkConnectionManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sync.SyncManager

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileUploadManagerImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val syncManager: SyncManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
    private val permissionManager: AndroidPermissionManager,
    private val mediaFilePreviewManager: MediaFilePreviewManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val mediaSdCardManager: MediaSdCardManager,
    private val networkConnectionManager: NetworkConnectionManager,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val galleryExternalStorageUpload: GalleryExternalStorageUpload,
    private val appSetupManager: AppSetupManager,
    private val coreApi: CoreApi,
    private val exiftoolManager: ExiftoolManager
): FileUploadManager {
    override val uploadNotificationManager = makeUploadProgressNotificationManager()
    override val s3ClientFactory = makeS3CloudClientFactory()
    /**
     * The lambdas passed to the scheduler read s3ClientFactory and mediaFilesUploadStateObserver
     * only when invoked. So the observer, declared on the next line, can still be unassigned here,
     * as long as the scheduler does not call them during its own construction.
     */
    override val mediaUploadJobScheduler: MediaUploadJobScheduler = makeMediaUploadJobScheduler()
    override val mediaFilesUploadStateObserver: MediaFilesUploadStateObserver = makeMediaFilesUploadStateObserver()
    private val pendingStateHandler = makeMediaFilesResumeUploadHandler()
    /**
     * Holds the network-monitoring subscription created in init.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below every property above it, or monitorNetworkConnection would find disposables and the
     * observer still null.
     */
    init {
        monitorNetworkConnection()
        startListeningToUploadProgressFlow()
    }

    private fun monitorNetworkConnection() {
        // combineLatest emits only once both the upload state and connectivity have produced a
        // value, then pairs their latest values. distinctUntilChanged drops a pair equal to the
        // previous one, so re-emitting the same state while connectivity is unchanged does not
        // re-run the handler.
        val disposable = Flowable.combineLatest(
            mediaFilesUploadStateObserver.uploadState.flowable,
            networkConnectionManager.deviceConnectivityFlow,
        ) { state, isConnected -> state to isConnected }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { (state, isConnected) ->
                    handleDeviceConnectionStatusChange(state, isConnected)
                },
                { error ->
                    Logger.logError("FileUploadManager: error while monitoring network connection: ${error.localizedMessage}")
                }
            )
        disposables.add(disposable)
    }

    private fun handleDeviceConnectionStatusChange(state: FileUploadState, isDeviceOnline: Boolean) {
        // Only two cases act: offline while an upload runs, or online with saved files waiting.
        // Every other combination, such as offline with nothing uploading, is ignored.
        if (!isDeviceOnline && state.isUploadInProgress()) handleDeviceOffline(state)
        else if (isDeviceOnline && pendingStateHandler.isPendingFilesStateSavedForUploadWhenOnline()) handleDeviceOnline()
    }

    /**
     * The order is: flag the shared state, save the files from the emitted state, then break the
     * running upload. The saved snapshot is the state seen at the moment connectivity dropped, not
     * the flagged copy.
     */
    private fun handleDeviceOffline(state: FileUploadState) {
        // Starts from the observer's current value rather than the emitted state, so changes made
        // since the emission are kept and only the flag changes.
        val postponedState = mediaFilesUploadStateObserver
            .uploadState
            .requireValue
            .copy(stoppedDueToConnectionLoss = true)
        mediaFilesUploadStateObserver.updateUploadState(postponedState)
        pendingStateHandler.savePendingFilesState(state)
        mediaFilesUploadStateObserver.breakFileUpload(false)
    }

    private fun handleDeviceOnline() {
        val resumedState = mediaFilesUploadStateObserver
            .uploadState
            .requireValue
            .copy(stoppedDueToConnectionLoss = false)
        // The flag is cleared even when nothing was saved and the next line returns early.
        mediaFilesUploadStateObserver.updateUploadState(resumedState)
        val metadata = pendingStateHandler.getFilesToResumeUpload() ?: return
        // Clearing before scheduling means a later online emission finds no saved state and cannot
        // schedule the same files a second time.
        pendingStateHandler.clearResumeUploadMetadata()
        mediaUploadJobScheduler.scheduleUploadJobs(metadata)
    }

    private fun startListeningToUploadProgressFlow() {
        // For example, statuses [Completed, Completed] trigger a sync, while [Completed, Failed]
        // or an empty list do not. Every qualifying emission schedules its own timer, so repeated
        // all-completed states each start a sync.
        mediaFilesUploadStateObserver
            .uploadState
            .flowable
            .subscribe(
                {
                    // Once every file in the state has completed, sync reports after a short delay
                    if (it.statuses.isNotEmpty() && it.statuses.all { status -> status is FileUploadStatus.Completed }) {
                        // A Timer runs its task on its own background thread. The sync therefore
                        // happens about 500 ms later, away from the emitting thread. Cancelling in
                        // finally ends that thread whether the sync succeeds or throws.
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                try {
                                    syncManager.syncInspectionReportsAndFindings()
                                }
                                catch (e: Exception) {
                                    Logger.logError("Error during syncInspectionReportsAndFindings: ${e.localizedMessage}")
                                }
                                finally {
                                    timer.cancel()
                                }
                            }
                        }, 500)
                    }
                },
                {  }
            )
    }

    /**
     * Passed to the scheduler as a callback and handed the same state flow, so the notification
     * follows the observer's state.
     */
    private fun startUpdatingUploadProgressNotification() {
        uploadNotificationManager.startUpdatingProgressNotification(
            mediaFilesUploadStateObserver.uploadState.flowable
        )
    }

    // region - Factory-methods
    private fun makeMediaFilesResumeUploadHandler() = MediaFilesResumeUploadHandler()

    /**
     * Built first among the properties, so its instance already exists when the scheduler and
     * observer are created.
     */
    private fun makeUploadProgressNotificationManager(): UploadProgressNotificationManager = UploadProgressNotificationManagerImpl(context, permissionManager, networkManager)

    private fun makeS3CloudClientFactory() = S3CloudClientFactory(userDataRepository)

    /**
     * The S3 client is supplied through a lambda, so each call gets the factory's client at that
     * moment rather than one fixed at construction. Each new upload queue is passed on to the
     * observer.
     */
    private fun makeMediaUploadJobScheduler() = MediaUploadJobScheduler(
        coreApi,
        networkManager,
        userDataManager,
        userDataRepository,
        mediaSdCardManager,
        mediaFilePreviewManager,
        mediaFileDownloadManager,
        advancedMediaFileDataRepository,
        metadataExifParseResultRepository,
        inspectionReportRepository,
        appSetupManager,
        context,
        exiftoolManager,
        { s3ClientFactory.getCurrentS3Client() },
        galleryExternalStorageUpload,
        { newQueue, metadata -> mediaFilesUploadStateObserver.addNewUploadQueue(newQueue, metadata) },
        ::startUpdatingUploadProgressNotification
    )

    /**
     * These callbacks send cancel, hide and retry requests from the observer back to the
     * scheduler, notification manager, sync manager and download manager. A retry goes through
     * scheduleUploadJobs, the same entry point the online-resume path uses.
     */
    private fun makeMediaFilesUploadStateObserver() = MediaFilesUploadStateObserver(
        onCleanCurrentMetadataToUpload = { mediaUploadJobScheduler.cleanCurrentMetadataToUpload() },
        onHideProgressNotification = { uploadNotificationManager.hideProgressNotification() },
        onCancelUploadSync = { syncManager.syncInspectionReportsAndFindings() },
        onCancelCurrentMediaFileUpload = { mediaFileDownloadManager.stopFilesDownloading() },
        onRetryUploadFailedFiles = { metadata -> mediaUploadJobScheduler.scheduleUploadJobs(metadata) }
    )
    // endregion
}
