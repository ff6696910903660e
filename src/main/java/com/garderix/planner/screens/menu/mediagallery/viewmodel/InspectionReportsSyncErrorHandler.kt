package com.garderix.planner.screens.menu.mediagallery.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores errors of the inspection reports RxJava subscription
 */
internal object InspectionReportsSyncErrorHandler : Consumer<Throwable> {
    /**
     * Errors are dropped unlogged; RxJava still ends the subscription after onError.
     */
    override fun accept(it: Throwable) {
    }
}
