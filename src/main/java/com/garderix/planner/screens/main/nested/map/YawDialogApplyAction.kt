/*
 * Zero-argument callback that forwards the yaw dialog's apply event to the fragment's
 * mapMissionOverlayHandler.
 */
package com.garderix.planner.screens.main.nested.map

internal class YawDialogApplyAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onApplyDialogYaw()
    }
}
