/*
 * RxJava error consumer with an empty body: any throwable passed in is dropped.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object SetActionsForIdleStateErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
