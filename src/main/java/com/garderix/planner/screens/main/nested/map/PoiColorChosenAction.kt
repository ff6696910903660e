/*
 * Callback that takes a color Int and passes it unchanged to the view model's poiHandler on each
 * invocation.
 */
package com.garderix.planner.screens.main.nested.map

internal class PoiColorChosenAction(private val fragment: MapFragment) : (Int) -> Unit {
    override fun invoke(color: Int): Unit {
        val handler = fragment.viewModel.poiHandler
        handler.onColorChosen(color)
    }
}
