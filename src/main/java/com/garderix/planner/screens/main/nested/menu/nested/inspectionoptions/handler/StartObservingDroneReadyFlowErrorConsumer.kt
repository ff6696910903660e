/*
 * Does nothing with the Throwable it gets, and accept simply returns Unit.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingDroneReadyFlowErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
