/*
 * Discards any throwable it gets, so the stream ends without any reaction.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val ProceedToOrbitNameParamsErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
