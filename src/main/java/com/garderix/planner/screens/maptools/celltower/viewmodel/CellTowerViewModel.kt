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
    companion object {
        const val TOWER_NAME_MAX_LENGTH = 50
        const val GEO_CENTER_MINIMUM_ZOOM_LEVEL = 14.0
    }

    /**
     * Each observable state here is paired with a current value for synchronous reads.
     */
    val overlayState: LiveData<MapOverlayState>
    val currentMapOverlayState: MapOverlayState
    val units: Units
    val towerName: String
    val towerId: String
    val currentMode: LiveData<Mode>
    val chosenMapType: LiveData<MapType>
    val mapTileLoader: MapTileLoader
    val nonSiteMapOverlayState: LiveData<MapOverlayState>
    val currentNonSiteMapOverlayState: MapOverlayState
    val geoBounds: LiveData<OpenBoundsRequest?>
    val towerRadius: Double?
    val towerHeight: Double?
    val antennas: LiveData<List<CTAntennas>>
    val isSetupContinueButtonEnabled: LiveData<Boolean>
    val isChooseGeoCenterMode: LiveData<Boolean>
    val isCleanStateDialogVisible: LiveData<Boolean>
    val isToolsSetVisible: LiveData<Boolean>
    val threeDState: LiveData<ThreeDDrawerState>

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

    enum class Mode { MAP, THREE_D }
}
