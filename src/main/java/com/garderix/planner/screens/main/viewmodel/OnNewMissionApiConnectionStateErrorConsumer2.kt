/*
 * Discards any throwable it gets, so the failed stream ends quietly.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnNewMissionApiConnectionStateErrorConsumer2 = Consumer<Throwable> {
    // Errors are ignored
}
