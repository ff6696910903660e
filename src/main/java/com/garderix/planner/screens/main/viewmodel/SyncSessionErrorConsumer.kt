/*
 * Logs the message of each Throwable it receives as a session syncing error and rethrows nothing.
 * A null message appears as the text null.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

internal object SyncSessionErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.logError("Error on session syncing: ${t.message}")
    }
}
