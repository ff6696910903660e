/*
 * Relays dismissal of the clear dialog to the map view model.
 */
package com.garderix.planner.screens.main.nested.map

class ClearDialogDismissedHandler(
    private val mapFragment: MapFragment,
) : () -> Unit {

    override fun invoke() {
        mapFragment.viewModel.onClearStateDialogDismissed()
    }

}
