/*
 * Stores each emitted SingleValue's value into the handler's lastInspectionLaunch, so the handler
 * holds the most recent emission.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.InspectionLaunch
import io.reactivex.rxjava3.functions.Consumer

internal class InspectionLaunchConsumer(
    private val handler: InspectableAreaEditingHandler
) : Consumer<SingleValue<InspectionLaunch>> {
    override fun accept(it: SingleValue<InspectionLaunch>) {
        handler.lastInspectionLaunch = it.value
    }
}
