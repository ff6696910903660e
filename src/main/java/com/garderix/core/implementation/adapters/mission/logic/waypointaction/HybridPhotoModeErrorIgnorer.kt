/*
 * RxJava error consumer whose accept does nothing, so errors pass silently.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object HybridPhotoModeErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
