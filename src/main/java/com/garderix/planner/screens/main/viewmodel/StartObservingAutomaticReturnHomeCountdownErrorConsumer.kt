/*
 * Does nothing with any Throwable it receives, so errors pass silently.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingAutomaticReturnHomeCountdownErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}
