/*
 * Declares the contract for point-of-interest work on the map overlay. It covers map clicks, color
 * and height dialog state exposed as LiveData, an optional callback that takes a Poi, the chosen
 * color or height, and a reset.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.area.Poi
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.HeightDialogState
import com.garderix.shared.entities.Point2d

interface PoiHandler {
    fun handleMapClick(position2d: Point2d)
    fun poiColorDialogVisible(): LiveData<ColorDialogState>
    fun poiHeightDialogVisible(): LiveData<HeightDialogState>
    /**
     * The parameter is nullable, so null is an accepted argument here.
     */
    fun setDirectAtPoiAction(action: ((Poi) -> Unit)?)

    fun updateHandler()
    fun onColorChosen(color: Int)
    fun onHeightSelectionFinished(height: Double)

    fun reset()
}
