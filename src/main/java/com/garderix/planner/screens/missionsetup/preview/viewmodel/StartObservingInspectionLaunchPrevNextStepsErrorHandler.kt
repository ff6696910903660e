/*
 * An RxJava Throwable consumer whose accept body is empty, so each error received is simply
 * dropped.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingInspectionLaunchPrevNextStepsErrorHandler :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are ignored.
    }
}
