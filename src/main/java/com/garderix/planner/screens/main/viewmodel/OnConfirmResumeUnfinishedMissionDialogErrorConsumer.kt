/*
 * Error handler that drops each throwable, so a failed stream ends silently.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnConfirmResumeUnfinishedMissionDialogErrorConsumer = Consumer<Throwable> {
    // Errors are ignored
}
