/*
 * Rx error handler that logs how many photos' advanced media file data failed to get asset data.
 */
package com.garderix.planner.model.dronestate

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

internal class SaveInspectedAssedInAdditionalAdvancedMediaFileDataErrorConsumer(
    private val advancedMediaFileDataIds: List<String>
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Only the count of ids goes into the log, followed by the Throwable's localized message;
        // the ids themselves are not printed.
        Logger.logError(
            "Failed to update asset data in advanced media file datas for " +
                    "${advancedMediaFileDataIds.size} photos, accidentally made before inspection started: " +
                    it.localizedMessage
        )
    }

}
