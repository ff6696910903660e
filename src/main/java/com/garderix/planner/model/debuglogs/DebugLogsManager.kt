/*
 * Publishes the retained simplified log messages as a stream and allows clearing them.
 */
package com.garderix.planner.model.debuglogs

import com.garderix.planner.entities.SimplifiedLogMessage

import io.reactivex.rxjava3.core.Flowable

interface DebugLogsManager {
    val allLogs: Flowable<List<SimplifiedLogMessage>>

    fun clearLogs()
}
