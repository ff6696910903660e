/*
 * Binds a receiver into a no-argument function. Invoking it casts the receiver to MissionHandler
 * and calls onDismissRangeDialog.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import kotlin.jvm.internal.FunctionReferenceImpl

private class DismissRangeDialogFunction(handler: Any) :
    FunctionReferenceImpl(0, handler, MissionHandler::class.java, "onDismissRangeDialog", "onDismissRangeDialog()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MissionHandler).onDismissRangeDialog()
    }
}
