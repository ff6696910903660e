package com.garderix.planner.model.mission

import io.reactivex.rxjava3.functions.Consumer

/** Ignores errors from fetching unanchored missions. */
internal object FetchUnanchoredMissionsErrorIgnorer : Consumer<Throwable> {
    /**
     * Passing this as the error callback keeps a failed fetch from being reported to RxJavaPlugins
     * as unhandled.
     */
    override fun accept(it: Throwable) {
        // Ignore this error.
    }
}
