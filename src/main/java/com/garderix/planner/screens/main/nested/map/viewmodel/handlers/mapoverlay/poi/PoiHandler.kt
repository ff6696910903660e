/*
 * Declares what the map view model exposes for point-of-interest editing: LiveData for menu
 * visibility and the selected point's params, callbacks for height, colour, delete and exit
 * actions, dialog visibility paired with the current colour or height, map-click handling, and
 * conversion from MarkerData to Poi.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.area.MarkerData
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.planner.entities.PoiParams

interface PoiHandler {
    val isPoiMenuVisible: LiveData<Boolean>
    val poiInfoState: LiveData<PoiParams>
    fun onCloseMenuClick()
    fun onHeightSelectionFinished(height: Double)
    fun onColorChosen(color: Int)
    fun onSetHeightClick()
    fun onSetColorClick()
    fun onDeletePoiClick()
    fun onExitEditingClick()
    fun onExitAddingClick()
    fun onSettingsClick()
    fun poiColorDialogVisible(): LiveData<Pair<Boolean, Int>>
    fun poiHeightDialogVisible(): LiveData<Pair<Boolean, Double>>
    fun handleMapClick(position2d: Position2d)
    fun markerToPoi(markerData: MarkerData): Poi
}
