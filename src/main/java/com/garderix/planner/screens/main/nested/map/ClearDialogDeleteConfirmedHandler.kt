/*
 * Relays the clear dialog's delete confirmation to the map fragment's view model.
 */
package com.garderix.planner.screens.main.nested.map

class ClearDialogDeleteConfirmedHandler(
    private val mapFragment: MapFragment,
) : () -> Unit {

    override fun invoke() {
        mapFragment.viewModel.onClearStateDialogDeleteConfirmed()
    }

}
