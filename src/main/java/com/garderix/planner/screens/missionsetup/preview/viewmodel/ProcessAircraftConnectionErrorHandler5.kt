/*
 * An RxJava Throwable consumer whose empty accept discards every error it is given.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessAircraftConnectionErrorHandler5 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
