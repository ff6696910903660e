/*
 * Takes a Throwable and ignores it, so the error is neither logged nor propagated.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object OnPhotoTakenErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
