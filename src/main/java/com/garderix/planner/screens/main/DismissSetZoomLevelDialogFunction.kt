/*
 * Wraps a receiver as a no-argument function that calls onDismissSetZoomLevelDialog. The receiver
 * is held as Any and cast to MissionHandler on each invoke.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import kotlin.jvm.internal.FunctionReferenceImpl

private class DismissSetZoomLevelDialogFunction(handler: Any) :
    FunctionReferenceImpl(0, handler, MissionHandler::class.java, "onDismissSetZoomLevelDialog", "onDismissSetZoomLevelDialog()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MissionHandler).onDismissSetZoomLevelDialog()
    }
}
