/*
 * Timer task that saves the pending inspection report with its steps on every run, using the
 * current time and false as arguments. It subscribes with a no-op completion action and a logging
 * error handler, and logs progress only periodically.
 */
package com.garderix.planner.model.dronestate

import com.garderix.core.common.utils.logger.Logger
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class SavingInspectionReportTimerTask(
    private val counter: Ref.IntRef,
    private val impl: DroneStateObserverImpl
) : TimerTask() {
    override fun run() {
        // Log only on every fifth run
        if (counter.element++ % 5 == 0) {
            val report = impl.pendingInspectionReport
            Logger.logInfo("Saving inspection report with id ${report?.id}")
        }

        // Catches exceptions thrown synchronously by building or subscribing; an uncaught
        // exception in a TimerTask would stop the Timer's thread and all later runs.
        try {
            impl.saveReportWithSteps(
                System.currentTimeMillis(),
                false
            )
                .subscribe(SavingInspectionReportEmptyAction, SavingInspectionReportErrorConsumer(impl))
        } catch (e: Exception) {
            Logger.logError("Unexpected error in TimerTask during saving inspection report: ${e.localizedMessage}")
        }
    }
}
