/*
 * Singleton RxJava Consumer of Throwable that can be passed as an onError handler.
 */
package com.garderix.planner.screens.main

import io.reactivex.rxjava3.functions.Consumer

private object BottomSlideUpFirstErrorConsumer : Consumer<Throwable> {
    // Errors are ignored.
    override fun accept(it: Throwable) {}
}
