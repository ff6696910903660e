/*
 * Logs an error saying the mission failed to pause, appending the throwable's message.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object MissionPauseErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError("Failed to pause mission: ${it.message}")
    }
}
