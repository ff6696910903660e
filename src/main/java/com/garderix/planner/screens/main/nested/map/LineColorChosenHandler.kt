/*
 * Hands a chosen line color, given as an Int, to the line handler of the map view model.
 */
package com.garderix.planner.screens.main.nested.map

class LineColorChosenHandler(
    private val mapFragment: MapFragment,
) : (Int) -> Unit {

    override fun invoke(color: Int) {
        mapFragment.viewModel.lineHandler.onColorChosen(color)
    }

}
