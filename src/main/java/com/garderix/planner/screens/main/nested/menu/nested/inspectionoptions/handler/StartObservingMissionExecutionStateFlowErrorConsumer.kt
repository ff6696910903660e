/*
 * Consumes a Throwable and discards it, so no state changes and no exception escapes.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingMissionExecutionStateFlowErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
