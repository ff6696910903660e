/*
 * Discards each throwable it receives, so the failing stream ends without feedback.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val DismissOrbitInspectionParamsDialogErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
