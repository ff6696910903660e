/*
 * Rx error handler for the executing-process stream; ignores the Throwable.
 */
package com.garderix.planner.model.dronestate

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessExecutingErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
