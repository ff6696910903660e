/*
 * Zero-argument callback that notifies mapMissionOverlayHandler when the yaw dialog is dismissed.
 */
package com.garderix.planner.screens.main.nested.map

internal class YawDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onDismissDialogYaw()
    }
}
