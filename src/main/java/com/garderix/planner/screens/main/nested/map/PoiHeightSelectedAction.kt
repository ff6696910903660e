/*
 * Callback that receives the chosen height as a Double and forwards it to poiHandler's
 * selection-finished method.
 */
package com.garderix.planner.screens.main.nested.map

internal class PoiHeightSelectedAction(private val fragment: MapFragment) : (Double) -> Unit {
    override fun invoke(height: Double): Unit {
        val handler = fragment.viewModel.poiHandler
        handler.onHeightSelectionFinished(height)
    }
}
