/*
 * Takes throwables from an Rx stream and drops them without logging.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import io.reactivex.rxjava3.functions.Consumer

internal object FlightModeErrorConsumer : Consumer<Throwable> {
    // Errors are ignored
    override fun accept(error: Throwable) { }
}
