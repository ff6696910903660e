/*
 * Rx error handler that logs a failed inspection report save together with the pending report's
 * id.
 */
package com.garderix.planner.model.dronestate

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

internal class SavingInspectionReportErrorConsumer(
    private val impl: DroneStateObserverImpl,
) :
    Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // The report is read when the error arrives, so the logged id is whatever is pending then,
        // printed as null if none is pending.
        val report = impl.pendingInspectionReport
        Logger.logError("Error saving inspection report with id ${report?.id}: ${error.localizedMessage}")
    }
}
