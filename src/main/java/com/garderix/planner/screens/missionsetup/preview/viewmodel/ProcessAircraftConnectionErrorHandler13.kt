/*
 * Accepts any Throwable as an RxJava consumer and drops it, producing no log or rethrow.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessAircraftConnectionErrorHandler13 :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
