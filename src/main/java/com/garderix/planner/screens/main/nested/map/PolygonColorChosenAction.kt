/*
 * Callback that takes a color Int and forwards it unchanged to the view model's polygonHandler.
 */
package com.garderix.planner.screens.main.nested.map

internal class PolygonColorChosenAction(private val fragment: MapFragment) : (Int) -> Unit {
    override fun invoke(color: Int): Unit {
        val handler = fragment.viewModel.polygonHandler
        handler.onColorChosen(color)
    }
}
