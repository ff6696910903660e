/*
 * Swallows every memory-state stream error, keeping it away from RxJava's global error handler.
 */
package com.garderix.djiv5.droneapi.camera

import io.reactivex.rxjava3.functions.Consumer

private object MemoryStateErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Errors are ignored
    }
}
