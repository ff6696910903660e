/*
 * Callback that passes the selected Double height straight to polygonHandler, looked up from the
 * fragment's view model on each call.
 */
package com.garderix.planner.screens.main.nested.map

internal class PolygonHeightSelectedAction(private val fragment: MapFragment) : (Double) -> Unit {
    override fun invoke(height: Double): Unit {
        val handler = fragment.viewModel.polygonHandler
        handler.onHeightSelectionFinished(height)
    }
}
