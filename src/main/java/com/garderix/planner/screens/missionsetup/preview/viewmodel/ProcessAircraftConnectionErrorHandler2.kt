/*
 * Takes any Throwable as an RxJava consumer and does nothing with it.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessAircraftConnectionErrorHandler2 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
