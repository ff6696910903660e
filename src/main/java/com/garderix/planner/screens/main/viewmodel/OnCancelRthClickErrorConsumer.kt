/*
 * Discards any throwable it receives, so the stream ends quietly.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnCancelRthClickErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
