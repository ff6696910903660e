/*
 * Contract for plain lines on the map overlay: it reacts to map clicks, adds an AreaLine to a
 * MapOverlayState and returns the new state, exposes a color dialog as LiveData, and selects lines
 * by GUID.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.area.AreaLine
import com.garderix.maps.MapOverlayState
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.shared.entities.Point2d

interface LineHandler {
    fun handleMapClick(position2d: Point2d)
    fun addLineToState(line: AreaLine, state: MapOverlayState): MapOverlayState
    fun reset()
    fun lineColorDialogVisible(): LiveData<ColorDialogState>
    fun onColorChosen(color: Int)
    fun updateParams()
    fun setLinesSelected(guids: Set<String>)
}
