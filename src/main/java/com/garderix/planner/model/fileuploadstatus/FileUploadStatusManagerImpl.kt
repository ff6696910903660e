package com.garderix.planner.model.fileuploadstatus

import com.garderix.planner.model.network.response.FileCheckingResult
import com.garderix.planner.model.network.response.StringOrInt
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands each file checking result to the observer of its file, keyed by the result's id. An
 * observer added after its file's result came in still gets the latest one.
 */
@Singleton
class FileUploadStatusManagerImpl @Inject constructor() : FileUploadStatusManager {

    private val observers = mutableMapOf<String, BehaviorProcessor<FileCheckingResult>>()

    @Synchronized
    override fun addFileCheckingResultForProcessing(fileCheckingResult: FileCheckingResult) {
        processorOf(fileCheckingResult.id.asKey()).onNext(fileCheckingResult)
    }

    @Synchronized
    override fun addStatusChangedObserver(fileUUID: String): Flowable<FileCheckingResult> =
        processorOf(fileUUID).onBackpressureLatest()

    @Synchronized
    override fun removeStatusChangedObserver(fileUUID: String) {
        observers.remove(fileUUID)?.onComplete()
    }

    private fun processorOf(fileUUID: String) = observers.getOrPut(fileUUID) { BehaviorProcessor.create() }

    private fun StringOrInt.asKey(): String = when (this) {
        is StringOrInt.String -> value
        is StringOrInt.Int -> value.toString()
    }
}
