/*
 * Adapts a MissionHandler into a one-argument Double function: each invoke casts the stored
 * receiver to MissionHandler and forwards the value to onApplySetZoomLevel.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import kotlin.jvm.internal.FunctionReferenceImpl

private class ApplySetZoomLevelFunction(handler: Any) :
    FunctionReferenceImpl(1, handler, MissionHandler::class.java, "onApplySetZoomLevel", "onApplySetZoomLevel(D)V", 0),
    Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        (this.receiver as MissionHandler).onApplySetZoomLevel(p1)
    }
}
