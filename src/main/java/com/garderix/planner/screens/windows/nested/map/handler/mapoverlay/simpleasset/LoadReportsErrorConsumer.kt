/*
 * An RxJava error consumer that logs each Throwable it receives through Logger, with a message
 * about loading reports.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object LoadReportsErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.logError("Error loading reports: $error")
    }
}
