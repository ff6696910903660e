/*
 * Error handler with an empty body, so failures end without any reaction.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnCancelLandingClickErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
