package com.garderix.planner.model.mission

import io.reactivex.rxjava3.functions.Consumer

/** Don't do anything in the error situations. */
internal object SetAnchoringToFixedErrorIgnorer : Consumer<Throwable> {
    /**
     * Passing this as the error callback keeps this failure from being reported to RxJavaPlugins
     * as unhandled.
     */
    override fun accept(it: Throwable) {
        // Ignore this error.
    }
}
