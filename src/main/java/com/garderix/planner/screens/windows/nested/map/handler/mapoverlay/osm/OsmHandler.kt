/*
 * Exposes a loading flag as LiveData, reacts to map clicks, and handles leaving OSM import mode.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm

import androidx.lifecycle.LiveData

import com.garderix.shared.entities.Point2d

interface OsmHandler {

    fun isLoadingOsmProgressVisible(): LiveData<Boolean>

    fun handleMapClick(position2d: Point2d)

    fun onCloseOsmImportMode()
}
