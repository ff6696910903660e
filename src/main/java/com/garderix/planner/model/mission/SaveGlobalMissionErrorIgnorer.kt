package com.garderix.planner.model.mission

import io.reactivex.rxjava3.functions.Consumer

/** Fails silently when saving a global mission fails. */
internal object SaveGlobalMissionErrorIgnorer : Consumer<Throwable> {
    /**
     * Passing this as the error callback keeps a failed save from being reported to RxJavaPlugins
     * as unhandled.
     */
    override fun accept(it: Throwable) {
        // Ignore this error.
    }
}
