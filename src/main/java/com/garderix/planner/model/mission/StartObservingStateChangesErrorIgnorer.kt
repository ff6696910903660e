package com.garderix.planner.model.mission

import io.reactivex.rxjava3.functions.Consumer

/** This is an ignorer error consumer. Don't process the error. */
internal object StartObservingStateChangesErrorIgnorer : Consumer<Throwable> {

    /**
     * Passing this as the error callback keeps this failure from being reported to RxJavaPlugins
     * as unhandled.
     */
    override fun accept(it: Throwable) {
        // Ignore this error.
    }
}
