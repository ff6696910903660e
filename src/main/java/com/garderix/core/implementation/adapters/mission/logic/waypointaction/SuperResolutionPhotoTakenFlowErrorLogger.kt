/*
 * Logs each throwable's localized message as an error, substituting an empty string when the
 * throwable carries no message.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object SuperResolutionPhotoTakenFlowErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError(it.localizedMessage ?: "")
    }
}
