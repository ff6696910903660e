/*
 * Declares the polygon-editing contract for the map view model: LiveData for the geofence menu,
 * polygon menu, minus button visibility and selection, and the selected polygon's params; handlers
 * for height, colour, delete, move, copy, exit and toolbar reset; dialog visibility paired with
 * the current value; map-click handling; and conversion of AreaFence and AreaPolygon into
 * MapPolygon.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.maps.MapPolygon
import com.garderix.planner.entities.PolygonParams

interface PolygonHandler {
    val geoFenceMenuState: LiveData<GeoFenceMenuDialogState>
    val isPolygonMenuVisible: LiveData<Boolean>
    val isMinusButtonVisible: LiveData<Boolean>
    val isMinusButtonSelected: LiveData<Boolean>
    val polygonInfoState: LiveData<PolygonParams>
    fun onCloseMenuClick()
    fun onHeightSelectionFinished(height: Double)
    fun onColorChosen(color: Int)
    fun onSetHeightClick()
    fun onSetColorClick()
    fun onDeletePolygonClick()
    fun onMovePolygonClick()
    fun onCopyPolygonClick()
    fun onExitEditingClick()
    fun onMinusClick()
    fun resetToolbarToDefault()
    fun onSettingsClick()
    fun polygonColorDialogVisible(): LiveData<Pair<Boolean, Int>>
    fun polygonHeightDialogVisible(): LiveData<Pair<Boolean, Double>>
    fun handleMapClick(position2d: Position2d)
    fun areaFenceToPolygonData(areaFence: AreaFence): MapPolygon
    fun areaPolygonToPolygonData(areaPolygon: AreaPolygon): MapPolygon

    /**
     * The geofence menu is either hidden or shown with or without its height option.
     */
    enum class GeoFenceMenuDialogState {
        GONE,
        VISIBLE_WITH_HEIGHT,
        VISIBLE_WITHOUT_HEIGHT,
    }
}
