/*
 * Declares what the start-simulation screen can observe and do: map overlays, map type, bounds,
 * units and alerts, plus picking a position, zooming, closing, starting and dismissing alerts.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.shared.entities.Point2d
import kotlin.Pair

interface StartSimulationViewModel {

    val overlayState: LiveData<MapOverlayState>
    val nonSiteMapOverlayState: LiveData<MapOverlayState>
    val chosenMapType: LiveData<MapType>
    /**
     * Synchronous snapshot of the site overlay, for callers that need the current value without
     * observing.
     */
    val currentMapOverlayState: MapOverlayState
    val currentNonSiteMapOverlayState: MapOverlayState
    val geoBounds: LiveData<OpenBoundsRequest>

    val units: Units

    /**
     * Pair of nullable alerts taken directly from the alerts handler in the implementation.
     */
    val alertToShow: LiveData<Pair<AlertData?, AlertData?>>

    fun onMapClick(position2d: Point2d)
    fun updateZoomLevel(zoomLevel: Double)
    fun onCloseClick()
    fun onStartSimulationClick()
    fun dismissAlert()

    companion object {
        // Minimum zoom at which the implementation accepts a new marker position; lower zoom, or
        // no zoom reported yet, is refused.
        const val START_SIMULATION_ZOOM_LEVEL = 14.0
    }
}
