/*
 * An RxJava error consumer that discards every Throwable it receives, so errors routed here are
 * dropped without a report.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon

import io.reactivex.rxjava3.functions.Consumer

internal object PolygonWindowsStateErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // intentionally empty
    }
}
