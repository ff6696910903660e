/*
 * Takes a Throwable as an RxJava consumer; the empty accept leaves state and logs untouched.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessGimbalConnectionErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
