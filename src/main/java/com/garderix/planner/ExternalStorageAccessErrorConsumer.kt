/*
 * Logs one fixed error message for each Throwable it receives, whatever the error is.
 */
package com.garderix.planner

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

object ExternalStorageAccessErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Failed to receive ProvideAccessEvent")
    }
}
