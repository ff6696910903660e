/*
 * Rx error handler that logs the advanced media file data whose save failed.
 */
package com.garderix.planner.model.dronestate

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import io.reactivex.rxjava3.functions.Consumer

internal class SaveAdvancedMediaFileDataErrorConsumer(
    private val advancedMediaFileData: EntityAdvancedMediaFileData,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Logs the data object's string form rather than the Throwable, so the error message
        // itself is not recorded.
        Logger.logError("Error during saving advanced media file: $advancedMediaFileData")
    }
}
