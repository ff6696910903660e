/*
 * One process-wide logger pushes each message into a PublishSubject, so only subscribers already
 * attached when a message is emitted receive it; the helpers wrap plain strings in LogMessage
 * variants and all pass through log.
 */
package com.garderix.planner.services.logger

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.log.LogMessage

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * Publishes log messages to subscribers of [getLogs].
 */
object LoggerImpl: Logger {

    private val logsFlow = PublishSubject.create<LogMessage>()

    /**
     * Synchronized because a Subject's onNext must not be called from several threads at once.
     */
    @Synchronized
    override fun log(log: LogMessage) {
        logsFlow.onNext(log)
    }

    override fun logInfo(message: String) {
        log(LogMessage.GenericInfo(message))
    }

    override fun logError(message: String) {
        log(LogMessage.Error(message))
    }

    /**
     * Debug text is sent as an error with a prefix, e.g. logD("x") emits Error("D: x").
     */
    override fun logD(message: String) {
        logError("D: $message")
    }

    /**
     * Each read builds a new Flowable; BUFFER queues undelivered messages without limit for slow
     * subscribers.
     */
    override val logs: Flowable<LogMessage> get() {
        return logsFlow.toFlowable(BackpressureStrategy.BUFFER)
    }
}
