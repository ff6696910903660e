/*
 * Logs a failure as the throwable's simple class name followed by its localized message, as an
 * RxJava consumer.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object GetActionSetFocusErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("${it::class.java.simpleName} ${it.localizedMessage}")
    }
}
