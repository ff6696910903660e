/*
 * An RxJava error consumer that receives any Throwable and discards it without logging.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import io.reactivex.rxjava3.functions.Consumer

internal object MissionFlightSpeedErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Errors are ignored
    }
}
