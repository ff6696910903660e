package com.garderix.djiv5.droneapi.flightcontroller

import io.reactivex.rxjava3.functions.Consumer

// errors of the radar stream are ignored
internal object RadarErrorConsumer : Consumer<Throwable> {
    /**
     * The Throwable is dropped without logging.
     */
    override fun accept(it: Throwable) {
    }
}
