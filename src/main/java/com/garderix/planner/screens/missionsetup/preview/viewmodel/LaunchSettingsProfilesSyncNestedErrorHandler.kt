/*
 * An RxJava Throwable consumer with an empty accept body, so a received error leaves nothing
 * behind.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object LaunchSettingsProfilesSyncNestedErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
