/*
 * An RxJava Throwable consumer whose accept does nothing: no log, rethrow or state change.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object LaunchSettingsProfilesSyncErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
