/*
 * Discards any throwable it gets, so a failed stream ends quietly.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val DisableGalleryModeErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
