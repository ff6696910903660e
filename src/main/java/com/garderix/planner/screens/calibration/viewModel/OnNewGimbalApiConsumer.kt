/*
 * An RxJava error consumer whose empty body drops every throwable it receives.
 */
package com.garderix.planner.screens.calibration.viewModel

import io.reactivex.rxjava3.functions.Consumer

internal object OnNewGimbalApiConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {}
}
