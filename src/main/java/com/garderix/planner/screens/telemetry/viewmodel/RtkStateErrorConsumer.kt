/*
 * Accepts any Throwable and discards it; accept has an empty body.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object RtkStateErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
