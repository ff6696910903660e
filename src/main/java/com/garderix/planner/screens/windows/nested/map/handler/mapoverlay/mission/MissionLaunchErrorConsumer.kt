/*
 * Receives a Throwable from a mission launch stream; accept has an empty body.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import io.reactivex.rxjava3.functions.Consumer

private object MissionLaunchErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
