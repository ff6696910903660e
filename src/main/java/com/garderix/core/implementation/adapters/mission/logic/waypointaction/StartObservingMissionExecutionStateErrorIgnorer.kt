/*
 * Receives errors from an RxJava stream and discards them without logging anything.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object StartObservingMissionExecutionStateErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
