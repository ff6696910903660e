/*
 * Error consumer with no effect: accept returns at once, ignoring the Throwable.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object WindSpeedErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ignore
    }
}
