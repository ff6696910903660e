/*
 * Error handler whose body is empty, so a failed stream ends without feedback.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val ProcessWithMissionInspectionErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
