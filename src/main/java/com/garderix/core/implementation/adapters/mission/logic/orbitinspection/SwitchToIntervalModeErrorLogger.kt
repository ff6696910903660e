/*
 * Logs an error when switching to interval mode for manual orbit inspection fails, appending the
 * throwable's message, which can be null.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object SwitchToIntervalModeErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Failed to switch to interval mode for manual orbit inspection: ${it.message}")
    }
}
