/*
 * An RxJava error consumer that receives any Throwable and discards it, with no logging or
 * rethrow.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import io.reactivex.rxjava3.functions.Consumer

internal object AreMissionsComputingErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Errors are ignored
    }
}
