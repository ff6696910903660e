/*
 * Binds a receiver into a one-argument Double function. Invoking it casts the receiver to
 * MissionHandler and passes the value straight to onConfirmRangeDialog.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import kotlin.jvm.internal.FunctionReferenceImpl

private class ConfirmRangeDialogFunction(handler: Any) :
    FunctionReferenceImpl(1, handler, MissionHandler::class.java, "onConfirmRangeDialog", "onConfirmRangeDialog(D)V", 0),
    Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        (this.receiver as MissionHandler).onConfirmRangeDialog(p1)
    }
}
