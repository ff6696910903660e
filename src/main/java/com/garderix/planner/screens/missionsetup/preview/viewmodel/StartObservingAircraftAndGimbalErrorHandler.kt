/*
 * Accepts any Throwable via RxJava's Consumer and discards it, producing no log, rethrow or state
 * change.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingAircraftAndGimbalErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
