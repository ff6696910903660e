/*
 * Sends each edited mission name from the dialog to the mission overlay handler of the map view
 * model.
 */
package com.garderix.planner.screens.main.nested.map

class MissionNameUpdatedHandler(
    private val mapFragment: MapFragment,
) : (String) -> Unit {

    override fun invoke(it: String) {
        mapFragment.viewModel.mapMissionOverlayHandler.onDialogMissionNameUpdated(it)
    }

}
