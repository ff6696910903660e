/*
 * Rx error handler for inspection report sync; discards the Throwable without action.
 */
package com.garderix.planner.model.dronestate

import io.reactivex.rxjava3.functions.Consumer

internal object ObservingInspectionReportsSyncErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
