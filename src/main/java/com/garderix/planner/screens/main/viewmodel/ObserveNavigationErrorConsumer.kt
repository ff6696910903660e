/*
 * Discards each throwable it gets, so a failed stream ends silently.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val ObserveNavigationErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
