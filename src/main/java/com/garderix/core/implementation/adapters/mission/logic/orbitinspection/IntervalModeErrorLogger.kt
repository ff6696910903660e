/*
 * Logs the throwable's message as an error with no added prefix; that message can be null.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object IntervalModeErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError(it.message)
    }
}
