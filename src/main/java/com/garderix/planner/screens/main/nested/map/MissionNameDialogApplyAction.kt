/*
 * Zero-argument callback that fetches mapMissionOverlayHandler from the fragment's view model on
 * each call and signals the mission-name apply.
 */
package com.garderix.planner.screens.main.nested.map

internal class MissionNameDialogApplyAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val handler = fragment.viewModel.mapMissionOverlayHandler
        handler.onApplyDialogSetMissionName()
    }
}
