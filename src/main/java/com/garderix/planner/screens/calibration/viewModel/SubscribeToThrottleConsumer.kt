/*
 * An RxJava error consumer whose empty body drops every throwable without logging it.
 */
package com.garderix.planner.screens.calibration.viewModel

import io.reactivex.rxjava3.functions.Consumer

internal object SubscribeToThrottleConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {}
}
