/*
 * Turns the execution state of queued command batches into FileUploadState values, publishes them,
 * and keeps an upload time estimate in step with finished files. Queues passed to
 * addNewUploadQueue run in the DynamicQueueExecutor. A subscription started in init maps the
 * executor's executionState on the io scheduler, publishes the result, and clears the state when a
 * batch ends. If any file in that batch failed, it also hands the failed files to the retry
 * callback. The subscription and the estimate update share lastFileUploadState to tell which file
 * has newly finished.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils

import com.garderix.core.common.entities.command.CommandQueue
import com.garderix.core.common.entities.command.DynamicQueueExecutor
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.entities.mediagallery.FileUploadStatus
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.stateconverter.CommandStateToFileUploadStateConverter
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.stateconverter.CommandStateToFileUploadStateConverterImpl
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.uploadtimeestimation.FileBatchUploadTimeEstimator
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.uploadtimeestimation.FileBatchUploadTimeEstimatorImpl
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask

class MediaFilesUploadStateObserver(
    private val onCleanCurrentMetadataToUpload: () -> Unit,
    private val onHideProgressNotification: () -> Unit,
    private val onCancelUploadSync: () -> Unit,
    private val onCancelCurrentMediaFileUpload: () -> Unit,
    private val onRetryUploadFailedFiles: (List<MediaFileMetadata>) -> Unit
) {

    private val commandToFileUploadConverter = makeCommandToFileUploadConverter()
    private val uploadTimeEstimator = makeFileUploadTimeEstimator()
    private val uploadStateSubject =
        StateFlowable(FileUploadState())
    private val queueExecutor = DynamicQueueExecutor()
    /**
     * The previous state seen by the subscription, used to detect a newly finished file.
     * clearUploadState sets it to null.
     */
    private var lastFileUploadState: FileUploadState? = null
    private val disposables = CompositeDisposable()

    val uploadState: FlowableWrapper<FileUploadState> = uploadStateSubject
    val uploadTimeEstimationSeconds: Flowable<Long> = uploadTimeEstimator.getSecondsUntilBatchUploadedFlow()
    /**
     * Returns false while the subject holds no value.
     */
    val isUploadInProgress get() = uploadStateSubject.value?.isUploadInProgress() ?: false

    init {
        startObservingUploadState()
    }

    // --- PUBLIC FUNCTIONS
    fun updateUploadState(newUploadState: FileUploadState) {
        uploadStateSubject.onNext(newUploadState)
    }

    fun addNewUploadQueue(queue: CommandQueue, metadata: List<MediaFileMetadata>) {
        // The whole batch size is added to the estimate before the queue starts. For example,
        // files of 3 MB and 5 MB add 8 MB.
        val newFilesBytesToUpload = metadata.sumOf { it.fileSizeBytes }
        uploadTimeEstimator.addSizeToCurrentEstimation(newFilesBytesToUpload)
        queueExecutor.addQueueForExecution(queue)
    }

    fun breakFileUpload(makeSync: Boolean = true) {
        if (makeSync) {
            // The sync cancel runs on a Timer thread after 500 ms, and its exceptions are only
            // logged. The current file cancel, the state clear and the notification hide run at
            // once on the caller's thread, so they happen before it.
            Timer().schedule(
                object : TimerTask() {
                    override fun run() {
                        try {
                            onCancelUploadSync()
                        } catch (reason: Exception) {
                            Logger.logError("Error during canceling upload sync: ${reason.localizedMessage}")
                        }
                    }
                }, 500
            )
        }

        onCancelCurrentMediaFileUpload()
        clearUploadState()
        onHideProgressNotification()
    }

    fun clearUploadState(startRetrying: Boolean = false) {
        // The empty state carries the retry flag, which the mapping in the subscription reads for
        // every later state.
        updateUploadState(FileUploadState(isRetrying = startRetrying))
        uploadTimeEstimator.clearCurrentEstimation()
        queueExecutor.clear()
        onCleanCurrentMetadataToUpload()
        lastFileUploadState = null
    }

    // --- PRIVATE FUNCTIONS
    private fun startObservingUploadState() {
        val disposable: Disposable = queueExecutor.executionState
            .map { commandToFileUploadConverter.getFileUploadState(it, uploadStateSubject.value?.isRetrying ?: false) }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { currentUploadState ->
                    if (uploadStateSubject.requireValue.stoppedDueToConnectionLoss) return@subscribe

                    uploadStateSubject.onNext(currentUploadState)
                    updateFileUploadEstimate(currentUploadState)

                    if (currentUploadState.isNotEmpty()) {
                        // A batch is finished with failures, for example 5 files with 2 failed.
                        // Only those 2 files' metadata go to the retry callback.
                        if (currentUploadState.allAreFinished() && currentUploadState.failedFilesCount > 0) {
                            val failedUploadFiles = currentUploadState.statuses
                                .filter { it.isFailed }
                                .map { it.metadata }

                            // Clearing runs before the retry callback because clearUploadState
                            // empties the executor. A queue the callback added would otherwise be
                            // removed.
                            clearUploadState(true)
                            onRetryUploadFailedFiles(failedUploadFiles)
                        } else if (currentUploadState.allAreFinished()) {
                            clearUploadState()
                        }
                    }

                    // Stored even after a clear, so it overwrites the null that clearUploadState
                    // set.
                    lastFileUploadState = currentUploadState
                },
                {
                    // ignore errors
                }
            )
        disposables.add(disposable)
    }

    private fun updateFileUploadEstimate(newState: FileUploadState) {
        // Only the last finished index is compared. If the last finished file moves from index 1
        // to 3, only file 3's size is reported. An index of -1 means no file has finished yet.
        val lastFinishedFileIndex = newState.statuses
            .indexOfLast(this::isUploadFinished)

        // This is null before the first state or after a clear, so any finished file then counts
        // as new.
        val lastReportedFileIndex = lastFileUploadState?.statuses
            ?.indexOfLast(this::isUploadFinished)

        if (lastFinishedFileIndex != lastReportedFileIndex && lastFinishedFileIndex != -1) {
            val finishedFile = newState.statuses[lastFinishedFileIndex]
            val finishedFileSize = finishedFile.metadata.fileSizeBytes
            uploadTimeEstimator.reportNewImageUploaded(finishedFileSize)
        }
    }

    private fun isUploadFinished(status: FileUploadStatus): Boolean {
        return status.isFinishedExecution
    }

    private fun makeCommandToFileUploadConverter(): CommandStateToFileUploadStateConverter {
        return CommandStateToFileUploadStateConverterImpl()
    }

    private fun makeFileUploadTimeEstimator(): FileBatchUploadTimeEstimator {
        return FileBatchUploadTimeEstimatorImpl()
    }
}
