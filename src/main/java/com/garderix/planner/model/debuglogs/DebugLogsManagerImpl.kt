/*
 * Keeps a size-bounded history of simplified log messages taken from the global Logger stream and
 * republishes it as a list. Each incoming message is converted, appended to a new copy of the
 * list, and its estimated size is added to a running total. Before the new entry is appended, the
 * oldest entries are dropped while that total is at or above 1 MB. Every change to the list and
 * the total happens under one lock, so the two stay consistent.
 */
package com.garderix.planner.model.debuglogs

import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.SimplifiedLogMessage

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DebugLogsManagerImpl @Inject constructor() : DebugLogsManager {

    private val compositeDisposable = CompositeDisposable()
    private val allLogsSubject = StateFlowable<List<SimplifiedLogMessage>>(emptyList())

    private val logSizeLock = Object()
    /**
     * Running sum of estimateLogMessageSize over the retained list, so it must be reset whenever
     * the list is replaced, as clearLogs does.
     */
    private var currentTotalLogObjectSizeBytes: Long = 0L

    companion object {
        private const val MAX_LOGS_SIZE_BYTES = 1024 * 1024 // 1 MB
    }

    init {
        // Errors from the logger stream are ignored, and the subscription lasts as long as this
        // singleton.
        compositeDisposable.add(Logger.getLogs().subscribe({
            postLogMessageAccountingForMemory(it)
        }, {  }))
    }

    override val allLogs: Flowable<List<SimplifiedLogMessage>> = allLogsSubject.flowable

    override fun clearLogs() {
        synchronized(logSizeLock) {
            allLogsSubject.onNext(emptyList())
            currentTotalLogObjectSizeBytes = 0L
        }
    }

    private fun postLogMessageAccountingForMemory(message: LogMessage) {
        synchronized(logSizeLock) {
            // messages that are never displayed are not kept
            if (message.type.priority == LogMessage.DisplayPriority.NEVER) return
            // Works on a copy of the list, so subscribers holding the previously published list
            // never see it change.
            val currentLogMessages = getCurrentLogsWithExceedingSizeLimitRemoved().toMutableList()
            val simplifiedLogMessage = SimplifiedLogMessage(message.formattedTime, message.type, message.summary)
            currentLogMessages.add(simplifiedLogMessage)
            allLogsSubject.onNext(currentLogMessages)
            val logSize = estimateLogMessageSize(simplifiedLogMessage)
            currentTotalLogObjectSizeBytes += logSize
        }
    }

    private fun getCurrentLogsWithExceedingSizeLimitRemoved(): MutableList<SimplifiedLogMessage> {
        val currentLogs = allLogsSubject.value?.toMutableList() ?: mutableListOf()
        // The limit is checked before the new entry is added, so the total can exceed 1 MB by one
        // message until the next message arrives.
        while (currentTotalLogObjectSizeBytes >= MAX_LOGS_SIZE_BYTES) {
            val firstLog = currentLogs.removeAt(0)
            val firstLogSize = estimateLogMessageSize(firstLog)
            currentTotalLogObjectSizeBytes -= firstLogSize
        }
        return currentLogs
    }

    private fun estimateLogMessageSize(logMessage: SimplifiedLogMessage): Long {
        // rough estimate: each string rounded up to a multiple of 8 bytes plus a fixed object overhead
        val timeStringSize = (logMessage.time.length + 19) / 8 * 8
        val messageStringSize = (logMessage.message.length + 19) / 8 * 8
        return timeStringSize + 72L + messageStringSize
    }
}
