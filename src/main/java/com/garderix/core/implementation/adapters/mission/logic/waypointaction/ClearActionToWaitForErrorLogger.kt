/*
 * Logs an error when switching the camera back to photo mode fails, including the throwable's
 * message.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object ClearActionToWaitForErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError("Failed to switch back to PHOTO camera mode: ${it.message}")
    }
}
