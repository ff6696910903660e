/*
 * Declares what the offline region picker screen observes and calls: map type, bounds, overlay and
 * naming-dialog state as LiveData, plus handlers for closing, starting a download, editing,
 * submitting and dismissing the area name.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType

interface OfflineRegionPickerViewModel {
    val mapType: LiveData<MapType>
    val currentMapType: MapType?

    val geoBounds: LiveData<GeoBounds>
    /**
     * Emits Unit as a one-shot signal, so the value carries no data.
     */
    val showAreaTooLargeMessage: LiveData<Unit>
    val isAreaNameSelectionDialogVisible: LiveData<Boolean>
    val mapAreaName: LiveData<String>

    val overlayState: LiveData<MapOverlayState>
    val currentMapOverlayState: MapOverlayState

    val units: Units

    fun onCloseClick()

    fun onDownloadMapClick(bounds: GeoBounds)

    fun onSubmitMapAreaNameClick(bounds: GeoBounds, zoomLevel: Double)

    fun onAreaNameUpdated(newName: String)

    fun onAreaNameSelectionDismissed()
}
