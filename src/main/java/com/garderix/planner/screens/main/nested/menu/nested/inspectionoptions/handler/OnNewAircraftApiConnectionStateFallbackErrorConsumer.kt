/*
 * A no-op Throwable consumer: accept returns Unit and the error is neither logged nor rethrown.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object OnNewAircraftApiConnectionStateFallbackErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
