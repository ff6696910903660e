/*
 * Logs a photo capture failure with the throwable's Kotlin simple class name and its message, for
 * use as an RxJava error consumer.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object MakePhotoErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError(
            "Error on making photo: ${it::class.simpleName} - ${it.message}"
        )
    }
}
