/*
 * Error handler whose body is empty, so stream failures end without any reaction.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val DisableGalleryModeNestedErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
