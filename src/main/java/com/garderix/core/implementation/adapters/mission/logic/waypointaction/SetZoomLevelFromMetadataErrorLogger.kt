/*
 * Logs a failure to set the zoom level from metadata, appending the throwable's message to the log
 * line.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object SetZoomLevelFromMetadataErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Failed to set zoom level from metadata: ${it.message}")
    }
}
