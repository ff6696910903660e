/*
 * Defines the contract between a map screen and its state holder: LiveData streams for alerts, map
 * type, overlay states and bounds, direct getters for current overlay snapshots and units, and
 * callbacks for clicks, saving, closing and dismissing alerts.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.shared.entities.Point2d
import kotlin.Pair

interface UpdateHomeLocationViewModel {

    /**
     * Either element may be null, so observers must handle one, both or no alerts.
     */
    fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>>
    fun getChosenMapType(): LiveData<MapType>
    fun getNonSiteMapOverlayState(): LiveData<MapOverlayState>
    /**
     * Returns the current value directly, for callers that need it without observing.
     */
    fun getCurrentMapOverlayState(): MapOverlayState
    fun getCurrentNonSiteMapOverlayState(): MapOverlayState
    fun getOverlayState(): LiveData<MapOverlayState>
    fun getGeoBounds(): LiveData<OpenBoundsRequest>
    fun getUnits(): Units
    fun updateZoomLevel(zoomLevel: Double)

    fun onCloseClick()

    fun onMapClick(position2d: Point2d)

    fun onSaveNewHomeLocation()

    fun dismissAlert()

    companion object {
        // Internal, so visible only within this module; a Double to match updateZoomLevel
        // arguments.
        internal const val HOME_POSITION_MINIMUM_ZOOM_LEVEL: Double = 17.0
    }
}
