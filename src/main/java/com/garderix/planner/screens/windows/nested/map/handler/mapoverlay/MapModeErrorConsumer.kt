/*
 * Ignores every Throwable handed to it, so a stream error passes silently.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import io.reactivex.rxjava3.functions.Consumer

internal object MapModeErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //Ignore
    }
}
