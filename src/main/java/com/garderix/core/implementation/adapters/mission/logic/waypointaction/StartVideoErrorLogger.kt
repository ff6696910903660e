/*
 * Supplies a stateless RxJava error callback that passes each throwable's localized message to the
 * shared Logger as an error.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object StartVideoErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError(it.localizedMessage)
    }
}
