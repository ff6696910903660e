/*
 * Zero-argument callback that signals the altitude dialog's apply to mapMissionOverlayHandler,
 * which is resolved at call time.
 */
package com.garderix.planner.screens.main.nested.map

internal class WaypointAltitudeDialogApplyAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onApplyDialogAltitude()
    }
}
