/*
 * Logging interface exposing a Flowable stream of LogMessage items plus methods taking messages or
 * strings.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.log.LogMessage

import io.reactivex.Flowable

interface Logger {
    val logs: Flowable<LogMessage>
    fun log(log: LogMessage)
    fun logD(message: String)
    fun logInfo(message: String)
    fun logError(message: String)
}
