/*
 * RxJava Consumer that accepts any Throwable and does nothing, so errors vanish.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object GalleryModeEnabledErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ignore
    }
}
