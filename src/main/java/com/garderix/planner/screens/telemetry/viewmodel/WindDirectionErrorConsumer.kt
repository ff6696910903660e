/*
 * Stateless singleton that swallows every Throwable handed to its accept method.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object WindDirectionErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ignore
    }
}
