/*
 * Discards each throwable it receives, so failures end quietly.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val ProcessWithGuidanceErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
