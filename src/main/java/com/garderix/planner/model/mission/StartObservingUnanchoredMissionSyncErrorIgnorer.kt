/*
 * Discards every Throwable it receives, without logging, rethrowing or forwarding it.
 */
package com.garderix.planner.model.mission

import io.reactivex.rxjava3.functions.Consumer

/** Ignore any errors. */
internal object StartObservingUnanchoredMissionSyncErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
