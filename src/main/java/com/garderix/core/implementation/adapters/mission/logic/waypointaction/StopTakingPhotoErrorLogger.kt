/*
 * Provides a stateless RxJava error callback whose only effect is logging the throwable's
 * localized message through Logger.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object StopTakingPhotoErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError(it.localizedMessage)
    }
}
