/*
 * Defines what a site details screen can read and trigger. Observable state comes through LiveData
 * getters: counts, mode, map type, site name, creation date, tags, 3D drawer, overlay, visibility
 * flags and bounds requests. The on… methods carry user actions back. Units, tile loader and
 * current overlay state are plain values read at call time.
 */
package com.garderix.planner.screens.menu.sitedetails.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest

interface SiteDetailsViewModel {

    fun getFlightsCount(): LiveData<Int>
    /**
     * Returns a plain value, not LiveData, so callers get no updates and must call again to see a
     * change.
     */
    fun getUnits(): Units
    fun getSelectedFlightsCount(): LiveData<Int>
    fun getCurrentMode(): LiveData<Mode>
    fun getChosenMapType(): LiveData<MapType>
    fun getMapTileLoader(): MapTileLoader
    fun getCurrentSiteOverlayState(): MapOverlayState
    fun getSiteName(): LiveData<String>
    fun getSiteCreationDate(): LiveData<String>
    /**
     * Each tag string comes paired with a Boolean flag.
     */
    fun getTags(): LiveData<List<Pair<String, Boolean>>>
    fun getThreeDState(): LiveData<ThreeDDrawerState>
    fun getOverlayState(): LiveData<MapOverlayState>
    fun isToolsSetVisible(): LiveData<Boolean>
    fun isStatePartSkippedMessageVisible(): LiveData<Boolean>
    fun loadNearbyVisible(): LiveData<Boolean>
    fun deleteSiteDialogVisible(): LiveData<Boolean>
    fun getGeoBounds(): LiveData<OpenBoundsRequest>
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
     * The two values that getCurrentMode can emit, one for the 3D view and one for the map.
     */
    enum class Mode {
        THREE_D, MAP
    }
}
