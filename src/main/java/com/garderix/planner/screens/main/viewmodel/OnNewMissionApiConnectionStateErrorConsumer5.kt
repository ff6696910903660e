/*
 * Drops each throwable, so a failure ends the stream without feedback.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnNewMissionApiConnectionStateErrorConsumer5 = Consumer<Throwable> {
    // Errors are ignored
}
