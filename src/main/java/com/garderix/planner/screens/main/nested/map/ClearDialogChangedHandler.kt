/*
 * Forwards a six-flag change from the clear-state dialog to the map view model, passing each
 * nullable flag through unchanged and in the same order.
 */
package com.garderix.planner.screens.main.nested.map

class ClearDialogChangedHandler(
    private val mapFragment: MapFragment,
) : (
    Boolean?,
    Boolean?,
    Boolean?,
    Boolean?,
    Boolean?,
    Boolean?,
) -> Unit {

    override fun invoke(
        flights: Boolean?,
        missions: Boolean?,
        connectedDevices: Boolean?,
        cadastralData: Boolean?,
        exports: Boolean?,
        connections: Boolean?,
    ) {
        mapFragment.viewModel.onClearStateDialogChanged(flights, missions, connectedDevices, cadastralData, exports, connections)
    }

}
