/*
 * Logs a failed resume as an error, appending the throwable's message to a fixed prefix.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object OnPhotoTakenResumeErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("¨failed to resume core:${it.message}")
    }
}
