/*
 * Contract for a map screen where the user picks a location: it exposes the map bounds, Continue
 * availability, marker overlay, map type and units as observable state, and takes close, apply and
 * map-tap events.
 */
package com.garderix.planner.screens.locationrequest.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.shared.entities.Point2d

interface LocationRequestViewModel {
    val geoBounds: LiveData<GeoBounds>
    val isContinueAvailable: LiveData<Boolean>
    val mapOverlayState: LiveData<MapOverlayState>
    val currentMapType: LiveData<MapType>
    val units: Units

    fun onCloseClick()

    fun onApplyClick()

    fun onMapClick(position2d: Point2d)
}
