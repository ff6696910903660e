/*
 * Reports gimbal dialog dismissal to the mission overlay handler in the map view model.
 */
package com.garderix.planner.screens.main.nested.map

class GimbalDialogDismissHandler(
    private val mapFragment: MapFragment,
) : () -> Unit {

    override fun invoke() {
        mapFragment.viewModel.mapMissionOverlayHandler.onDismissDialogGimbal()
    }

}
