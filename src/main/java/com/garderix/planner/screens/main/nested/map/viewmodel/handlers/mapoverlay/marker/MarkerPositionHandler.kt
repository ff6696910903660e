/*
 * Contract for editing a map marker's position: turning editing on around a centre point, turning
 * it off, and setting the marker active or inactive. Each of these takes the current
 * MapOverlayState and returns a MapOverlayState.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.marker

import com.garderix.maps.MapOverlayState
import com.garderix.shared.entities.Point2d

interface MarkerPositionHandler {
    fun setMarkerPositionEditingOn(
        currentOverlayState: MapOverlayState, centerPosition: Point2d
    ): MapOverlayState

    fun setMarkerPositionEditingOff(
        currentOverlayState: MapOverlayState,
    ): MapOverlayState

    /**
     * Unlike the other methods, it returns nothing, so whatever a click does happens inside the
     * implementation.
     */
    fun handleMapClick(position2d: Point2d)

    fun setMarkerActive(currentOverlayState: MapOverlayState, active: Boolean): MapOverlayState
}
