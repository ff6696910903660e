package com.garderix.planner.screens.menu.sitedetails.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest

/**
 * Screen state is exposed as LiveData for observation, while units, mapTileLoader and
 * currentSiteOverlayState are plain values read as they stand when accessed.
 */
interface SiteDetailsViewModel {

    val flightsCount: LiveData<Int>
    val units: Units
    val selectedFlightsCount: LiveData<Int>
    val currentMode: LiveData<Mode>
    val chosenMapType: LiveData<MapType>
    val mapTileLoader: MapTileLoader
    val currentSiteOverlayState: MapOverlayState
    val siteName: LiveData<String>
    val siteCreationDate: LiveData<String>
    val tags: LiveData<List<Pair<String, Boolean>>>
    val threeDState: LiveData<ThreeDDrawerState>
    val overlayState: LiveData<MapOverlayState>

    val isToolsSetVisible: LiveData<Boolean>
    val isStatePartSkippedMessageVisible: LiveData<Boolean>
    fun loadNearbyVisible(): LiveData<Boolean>
    fun deleteSiteDialogVisible(): LiveData<Boolean>
    val geoBounds: LiveData<OpenBoundsRequest>

    fun onLoadSiteClick()

    fun onLoadFlightsClick()

    fun onMapClick()

    fun on3dClick()

    fun onStateChanged(state: ThreeDDrawerState)

    fun onDeleteSiteConfirmed()

    fun onDeleteSiteDismissed()

    fun onArchiveClick()

    fun onDeleteClick()

    fun onCloseClick()

    /**
     * The two views the details screen switches between; currentMode holds the active one.
     */
    enum class Mode {
        THREE_D, MAP
    }
}
