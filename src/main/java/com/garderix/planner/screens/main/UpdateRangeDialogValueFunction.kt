/*
 * Binds a receiver into a one-argument Double function. Each invoke casts the receiver to
 * MissionHandler and passes the value unchanged to updateRangeDialogValue.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateRangeDialogValueFunction(handler: Any) :
    FunctionReferenceImpl(1, handler, MissionHandler::class.java, "updateRangeDialogValue", "updateRangeDialogValue(D)V", 0),
    Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        (this.receiver as MissionHandler).updateRangeDialogValue(p1)
    }
}
