/*
 * Rx error handler that logs failures of the take-photo request stream with the Throwable's
 * localized message.
 */
package com.garderix.planner.model.dronestate

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

internal object ObservingTakePhotoRequestsErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError("Error observing make photo request: ${it.localizedMessage}")
    }

}
