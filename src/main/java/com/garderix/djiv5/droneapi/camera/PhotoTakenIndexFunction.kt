package com.garderix.djiv5.droneapi.camera

import io.reactivex.rxjava3.functions.Function

/**
 * Maps each photo count to Unit so downstream sees only the event.
 */
private object PhotoTakenIndexFunction : Function<Int, Unit> {

    override fun apply(capturedPhotosCount: Int) {
        // Only signals the event; the value is dropped
    }
}
