/*
 * Ignores each Throwable it receives, without logging it or rethrowing it.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartListeningForBackPressedEventsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}
