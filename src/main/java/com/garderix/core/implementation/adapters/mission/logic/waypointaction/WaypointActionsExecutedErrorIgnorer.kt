/*
 * Provides an RxJava error callback that drops every throwable without logging or rethrowing it.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

internal object WaypointActionsExecutedErrorIgnorer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        // Ignored
    }
}
