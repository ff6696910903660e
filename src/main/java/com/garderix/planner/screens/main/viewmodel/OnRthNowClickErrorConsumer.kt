/*
 * Error handler with an empty body, so failures end quietly.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnRthNowClickErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
