/*
 * Ignores errors handed to it, so a failing stream ends without any report.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingDroneReadyFlowProcessAircraftApiErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
