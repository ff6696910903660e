package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

/**
 * Simple error logger for file upload estimate RxJava subscription
 */
internal object FileUploadEstimateErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Only the message is logged, no stack trace; a null message prints "null".
        Logger.logError("Failed to get file upload estimate: ${it.localizedMessage}")
    }
}
