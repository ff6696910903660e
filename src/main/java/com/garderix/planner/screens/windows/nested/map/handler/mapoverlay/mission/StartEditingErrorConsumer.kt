/*
 * Receives a Throwable from starting editing; accept has an empty body.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import io.reactivex.rxjava3.functions.Consumer

private object StartEditingErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
