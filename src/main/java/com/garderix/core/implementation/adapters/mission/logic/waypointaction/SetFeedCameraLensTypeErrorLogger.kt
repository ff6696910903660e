/*
 * Logs a failure to set the feed lens type as the throwable's simple class name plus its localized
 * message.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object SetFeedCameraLensTypeErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("${it::class.java.simpleName} ${it.localizedMessage}")
    }
}
