/*
 * Zero-argument callback that reports altitude-dialog dismissal to the mapMissionOverlayHandler
 * obtained from the fragment's view model.
 */
package com.garderix.planner.screens.main.nested.map

internal class WaypointAltitudeDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onDismissDialogAltitude()
    }
}
