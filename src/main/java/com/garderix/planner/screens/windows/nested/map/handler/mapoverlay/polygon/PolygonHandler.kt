/*
 * Declares the contract for polygon and fence work on the map overlay. It covers map clicks,
 * selection by guid, color and height dialogs exposed as LiveData, and building facade selection
 * and drawing.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.FacadeInfo
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.HeightDialogState
import com.garderix.shared.entities.Point2d

interface PolygonHandler {
    fun handleMapClick(position2d: Point2d)
    /**
     * Selection is keyed by string guids held in a Set, so a guid passed twice counts once.
     */
    fun setPolygonsSelected(guids: Set<String>)
    fun polygonColorDialogVisible(): LiveData<ColorDialogState>
    fun polygonHeightDialogVisible(): LiveData<HeightDialogState>

    fun updateParams()

    /**
     * Like every other method here that takes a MapOverlayState, it returns a MapOverlayState, and
     * the caller should keep that returned value as the current state.
     */
    fun addFenceToState(areaFence: AreaFence, state: MapOverlayState): MapOverlayState
    fun addPolygonToState(areaPolygon: AreaPolygon, state: MapOverlayState): MapOverlayState

    /**
     * Sets UI mode to BUILDING_FACADE_SELECTION, changes the color of the background
     * polygon with the [buildingGuid], redraws the [currentFacade].
     */
    fun enterFacadeSelectionMode(
        buildingGuid: String,
        currentFacade: FacadeInfo?,
        state: MapOverlayState
    ): MapOverlayState

    /**
     * Unlike enterFacadeSelectionMode, this takes a non-null facade.
     */
    fun drawSelectedFacade(facade: FacadeInfo, state: MapOverlayState): MapOverlayState

    fun onColorChosen(color: Int)

    fun onHeightSelectionFinished(height: Double)

    fun reset()
}
