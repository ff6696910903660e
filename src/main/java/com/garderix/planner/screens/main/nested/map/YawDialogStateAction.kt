/*
 * Callback that passes each Float yaw value unchanged to mapMissionOverlayHandler's state-update
 * method.
 */
package com.garderix.planner.screens.main.nested.map

internal class YawDialogStateAction(private val fragment: MapFragment) : (Float) -> Unit {
    override fun invoke(yaw: Float): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onYawDialogStateUpdated(yaw)
    }
}
