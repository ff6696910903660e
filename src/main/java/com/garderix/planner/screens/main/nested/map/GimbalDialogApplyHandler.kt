/*
 * Applies the gimbal dialog by calling the mission overlay handler of the map view model.
 */
package com.garderix.planner.screens.main.nested.map

class GimbalDialogApplyHandler(
    private val mapFragment: MapFragment,
) : () -> Unit {

    override fun invoke() {
        mapFragment.viewModel.mapMissionOverlayHandler.onApplyDialogGimbal()
    }

}
