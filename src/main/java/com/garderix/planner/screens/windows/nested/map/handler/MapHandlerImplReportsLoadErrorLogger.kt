/*
 * RxJava error callback for report loading that writes the Throwable's string form to the error
 * log.
 */
package com.garderix.planner.screens.windows.nested.map.handler

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

internal object MapHandlerImplReportsLoadErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.logError("Error loading reports: $error")
    }
}
