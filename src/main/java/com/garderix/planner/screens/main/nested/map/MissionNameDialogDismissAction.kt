/*
 * Zero-argument callback for dismissing the mission-name dialog; the handler is read from the
 * fragment's view model when invoked, not stored.
 */
package com.garderix.planner.screens.main.nested.map

// File: MissionNameDialogDismissAction.kt
internal class MissionNameDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onDismissDialogSetMissionName()
    }
}
