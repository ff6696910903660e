/*
 * Logs an error when setting the fallback image GPS location fails, including the throwable's
 * message text.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object SetFallbackImageGpsLocationErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Logger.logError("Failed to set fallback image GPS location: ${error.message}")
    }
}
