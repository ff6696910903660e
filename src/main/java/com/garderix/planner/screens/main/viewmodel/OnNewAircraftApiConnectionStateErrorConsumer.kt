/*
 * Discards each throwable it receives, so connection state failures end silently.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnNewAircraftApiConnectionStateErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
