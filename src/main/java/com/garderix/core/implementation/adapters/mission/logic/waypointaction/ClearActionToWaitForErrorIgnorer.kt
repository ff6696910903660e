/*
 * RxJava error consumer that discards the throwable, leaving no log entry.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object ClearActionToWaitForErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
