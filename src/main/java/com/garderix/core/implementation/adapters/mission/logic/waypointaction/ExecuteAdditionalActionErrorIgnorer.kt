/*
 * Discards any throwable passed to it; nothing is logged or rethrown.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object ExecuteAdditionalActionErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
