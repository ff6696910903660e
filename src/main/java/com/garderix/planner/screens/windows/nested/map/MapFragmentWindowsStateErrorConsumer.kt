/*
 * Singleton RxJava Consumer for a state stream's error callback; accept returns without acting.
 */
package com.garderix.planner.screens.windows.nested.map

import io.reactivex.rxjava3.functions.Consumer

// Errors are ignored.
internal object MapFragmentWindowsStateErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
