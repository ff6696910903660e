/*
 * Accepts any Throwable as an RxJava consumer and discards it without logging or rethrowing
 * anything.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object LaunchSettingsProfilesSyncFinalErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
