/*
 * Singleton Throwable consumer whose accept ignores its argument, dropping any error silently.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object MeasurementSystemChangesErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ignore
    }
}
