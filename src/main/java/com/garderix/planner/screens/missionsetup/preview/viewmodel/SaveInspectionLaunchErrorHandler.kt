/*
 * An RxJava Throwable consumer whose accept has no statements, so errors stop here silently.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object SaveInspectionLaunchErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
