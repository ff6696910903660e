/*
 * Adapts a receiver into a one-argument Double function. Each call casts the receiver to
 * MissionHandler and forwards the Double unchanged to onSetZoomLevelDialogStateUpdated.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import kotlin.jvm.internal.FunctionReferenceImpl

private class SetZoomLevelDialogStateFunction(handler: Any) :
    FunctionReferenceImpl(1, handler, MissionHandler::class.java, "onSetZoomLevelDialogStateUpdated", "onSetZoomLevelDialogStateUpdated(D)V", 0),
    Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        (this.receiver as MissionHandler).onSetZoomLevelDialogStateUpdated(p1)
    }
}
