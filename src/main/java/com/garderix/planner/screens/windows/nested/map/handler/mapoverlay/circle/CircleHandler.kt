/*
 * Declares the circle overlay operations: adding an area circle to a map overlay state, selecting
 * circles by guid, handling map clicks, and a color and a height dialog, each exposed as LiveData
 * visibility state with a callback that receives the chosen value.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.maps.MapOverlayState
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.HeightDialogState
import com.garderix.shared.entities.Point2d

interface CircleHandler {
    /**
     * Takes the current overlay state and returns a new one rather than changing anything in
     * place.
     */
    fun addCircleToState(areaCircle: AreaPolygon, state: MapOverlayState): MapOverlayState
    fun setCirclesSelected(guids: Set<String>)
    fun handleMapClick(clickPosition: Point2d)
    fun circleColorDialogVisible(): LiveData<ColorDialogState>
    fun onColorChosen(newColor: Int)
    fun circleHeightDialogVisible(): LiveData<HeightDialogState>
    fun onHeightSelectionFinished(heightMeters: Double)
    fun reset()
}
