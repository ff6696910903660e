/*
 * Contract for map defaults: observable bounds requests and map type, the selectable map
 * providers, setters for both values, and a call that re-emits the current bounds request.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.maps.MapProvider
import com.garderix.maps.MapType
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest

interface MapDefaultsHandler {
    val geoBounds: LiveData<OpenBoundsRequest>
    val mapType: LiveData<MapType>
    val availableMaps: List<MapProvider>

    fun updateMapType(type: MapType)
    fun updateGeoBounds(bounds: GeoBounds?)
    fun updateGeoBoundsWithoutPadding(bounds: GeoBounds)
    fun triggerGeoBounds()
}
