/*
 * Takes any Throwable as an RxJava consumer and discards it, leaving no log and no rethrow.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingCameraConnectionErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
