/*
 * Error handler that discards every throwable, so failures end silently.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnNewMissionApiConnectionStateErrorConsumer8 = Consumer<Throwable> {
    // Errors are ignored
}
