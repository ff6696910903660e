/*
 * Rx value handler for camera profile emissions that does nothing with each Unit.
 */
package com.garderix.planner.model.dronestate

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Unit

internal object ObservingConnectedCameraProfileUnitConsumer : Consumer<Unit> {
    override fun accept(it: Unit) {}
}
