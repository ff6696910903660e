/*
 * Logs only the localized message of the throwable, without a class name or prefix; a null message
 * is replaced by a fallback.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object StartObservingMediaTakenWithoutCallbackErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError(it.localizedMessage ?: "")
    }
}
