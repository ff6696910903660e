/*
 * Passes each float value reported by the gimbal dialog straight to the mission overlay handler as
 * the updated dialog state.
 */
package com.garderix.planner.screens.main.nested.map

class GimbalDialogStateHandler(
    private val mapFragment: MapFragment,
) : (Float) -> Unit {

    override fun invoke(it: Float) {
        mapFragment.viewModel.mapMissionOverlayHandler.onGimbalDialogStateUpdated(it)
    }

}
