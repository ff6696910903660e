/*
 * Callback that receives each AltitudeDialogData state update and hands it, unmodified, to
 * mapMissionOverlayHandler; the handler is fetched from the fragment's view model on every call.
 */
package com.garderix.planner.screens.main.nested.map

import com.garderix.planner.entities.AltitudeDialogData

internal class WaypointAltitudeDialogStateAction(private val fragment: MapFragment) : (AltitudeDialogData) -> Unit {
    override fun invoke(state: AltitudeDialogData): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onAltitudeDialogStateUpdated(state)
    }
}
