/*
 * Accepts any Throwable and discards it, with nothing logged or rethrown.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartListeningForMapModeChangeEventsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}
