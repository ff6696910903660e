/*
 * An RxJava Throwable consumer with an empty accept; an error received produces no log or rethrow.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingAircraftAndGimbalErrorHandler2 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
