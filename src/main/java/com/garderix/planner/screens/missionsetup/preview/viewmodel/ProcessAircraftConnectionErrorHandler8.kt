/*
 * Consumes a Throwable through RxJava's Consumer interface with an empty body, leaving no trace.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessAircraftConnectionErrorHandler8 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
