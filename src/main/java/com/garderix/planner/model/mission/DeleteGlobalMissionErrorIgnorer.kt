package com.garderix.planner.model.mission

import io.reactivex.rxjava3.functions.Consumer

/** Ignores errors from deleting a global mission. */
internal object DeleteGlobalMissionErrorIgnorer : Consumer<Throwable> {
    /**
     * Passing this as the error callback keeps a failed deletion from being reported to
     * RxJavaPlugins as unhandled.
     */
    override fun accept(it: Throwable) {
        // Ignore this error.
    }
}
