/*
 * Swallows any error it receives; the accept body is empty and logs nothing.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import io.reactivex.rxjava3.functions.Consumer

private object HybridPhotoModeErrorIgnorerAfterState : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
