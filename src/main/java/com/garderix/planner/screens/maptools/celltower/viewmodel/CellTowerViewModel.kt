/*
 * Contract for the cell-tower screen, covering map and 3D display state, tower name, radius,
 * height and antennas, plus handlers for map clicks, zoom, mode switching, the clear-state dialog,
 * saving, antenna management and finishing setup.
 */
package com.garderix.planner.screens.maptools.celltower.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.CTAntennas
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.shared.entities.Point2d

interface CellTowerViewModel {
    /**
     * As companion constants, these can be read as CellTowerViewModel.TOWER_NAME_MAX_LENGTH and
     * GEO_CENTER_MINIMUM_ZOOM_LEVEL without an instance.
     */
    companion object {
        const val TOWER_NAME_MAX_LENGTH = 50
        const val GEO_CENTER_MINIMUM_ZOOM_LEVEL = 14.0
    }

    /**
     * The overlay states come in pairs: a LiveData to observe and a getter for the current value
     * in a single read.
     */
    fun getOverlayState(): LiveData<MapOverlayState>
    fun getCurrentMapOverlayState(): MapOverlayState
    fun getUnits(): Units
    fun getTowerName(): String
    fun getTowerId(): String?
    fun getCurrentMode(): LiveData<Mode>
    fun getChosenMapType(): LiveData<MapType>
    fun getMapTileLoader(): MapTileLoader
    fun getNonSiteMapOverlayState(): LiveData<MapOverlayState>
    fun getCurrentNonSiteMapOverlayState(): MapOverlayState
    fun getGeoBounds(): LiveData<OpenBoundsRequest>
    fun getTowerRadius(): Double?
    fun getTowerHeight(): Double?
    fun getAntennas(): LiveData<List<CTAntennas>>
    fun isSetupContinueButtonEnabled(): LiveData<Boolean>
    fun isChooseGeoCenterMode(): LiveData<Boolean>
    fun isCleanStateDialogVisible(): LiveData<Boolean>
    fun isToolsSetVisible(): LiveData<Boolean>
    fun getThreeDState(): LiveData<ThreeDDrawerState>
    fun onCloseClick()

    fun onClearStateDismiss()
    fun onClearStateApprove()

    fun onMapModeClick()
    fun updateZoomLevel(zoomLevel: Double)
    fun onMapClick(position2d: Point2d)

    fun on3dClick()
    fun onStateChanged(state: ThreeDDrawerState)

    fun onSaveClick()
    fun updateName(name: String)
    fun updateRadius(radius: Double?)
    fun updateHeight(height: Double?)
    fun manageAntenna(id: Int?)
    fun deleteAntenna(id: Int)
    fun finishSetup()

    /**
     * The two display modes reported by getCurrentMode.
     */
    enum class Mode { MAP, THREE_D }
}
