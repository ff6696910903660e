/*
 * Logs the throwable's localized message alone, with no prefix, and substitutes a fallback when
 * that message is null.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object StartObservingMediaTakenWithCallbackErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError(it.localizedMessage ?: "")
    }
}
