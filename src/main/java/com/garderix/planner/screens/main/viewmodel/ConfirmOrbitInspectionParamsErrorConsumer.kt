/*
 * Error handler that discards each throwable, so the failed stream ends silently.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val ConfirmOrbitInspectionParamsErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
