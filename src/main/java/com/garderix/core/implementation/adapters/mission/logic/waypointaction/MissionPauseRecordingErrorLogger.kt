/*
 * Error consumer that logs a failed mission pause with the throwable's message, using the same
 * text as MissionPauseErrorLogger.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object MissionPauseRecordingErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Failed to pause mission: ${it.message}")
    }
}
