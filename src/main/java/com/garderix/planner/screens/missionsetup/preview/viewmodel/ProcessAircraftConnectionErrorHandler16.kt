/*
 * An RxJava Throwable consumer whose accept is empty, so any error received has no effect.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessAircraftConnectionErrorHandler16 :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
