/*
 * Drops each error it receives; passing it as onError keeps RxJava from raising
 * OnErrorNotImplementedException.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartListeningForAircraftApiConnectionStateErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
