/*
 * Logs a failure to exit virtual stick as an error with the throwable's localized message, without
 * rethrowing or recovering.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object ExitVirtualStickErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Error on exiting virtual stick: ${it.localizedMessage}")
    }
}
