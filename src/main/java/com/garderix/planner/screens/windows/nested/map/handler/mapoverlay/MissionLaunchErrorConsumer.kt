/*
 * Accepts any Throwable and does nothing, so an Rx error callback stays silent.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import io.reactivex.rxjava3.functions.Consumer

internal object MissionLaunchErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //Ignored
    }
}
