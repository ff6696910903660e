/*
 * Used as an RxJava error consumer, it logs one fixed loading progress message and leaves out the
 * throwable's own message.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object LoadingProgressErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) =
        Logger.logError("Failed to receive loading progress percent")
}
