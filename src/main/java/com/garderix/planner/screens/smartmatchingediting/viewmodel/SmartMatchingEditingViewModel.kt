/*
 * Declares what the smart matching editing screen reads and calls. It covers map mode, map type,
 * overlay and bounds as StateFlow or LiveData, and the title and image editing state. It also
 * provides handlers for clusters, navigation and asset images, and callbacks for adding, closing,
 * saving, undoing and redoing cluster edits.
 */
package com.garderix.planner.screens.smartmatchingediting.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.entities.agnosticediting.AgnosticEditingTitleState
import com.garderix.planner.entities.agnosticediting.ClusterEditingUndoRedoState
import com.garderix.planner.entities.agnosticediting.ShowAssetTypeChooserRequest
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesEditingState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.screens.smartmatchingediting.AssetImagesEditingHandler
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.cluster.ClusterHandler
import com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal interface SmartMatchingEditingViewModel {
    val currentModeFlow: StateFlow<MapMode>

    val currentMapType: LiveData<MapType>
    /**
     * A plain value beside the siteOverlayState LiveData, readable without observing.
     */
    val currentSiteOverlayState: MapOverlayState
    val siteOverlayState: LiveData<MapOverlayState>

    fun getClusterHandler(): ClusterHandler
    fun getNavigationHandler(): NavigationHandler
    /**
     * Nullable, so collectors must handle a null title and a null images editing state.
     */
    val titleStateFlow: StateFlow<AgnosticEditingTitleState?>
    val imagesEditingStateFlow: StateFlow<AssetImagesEditingState?>
    fun getAssetImagesEditingHandler(): AssetImagesEditingHandler
    val geoBounds: LiveData<GeoBounds>
    fun getUnits(): Units
    fun onAddAssetClick()
    fun onCloseAddingClusterMode()
    fun onCloseEditingClick()
    fun onCloseEditingDismissed()
    fun onCloseEditingConfirmed()
    fun onSaveStateClick()

    fun onMapLocationUpdated(mapOrientation: MapOrientation)
    fun isMapTargetVisible(): LiveData<Boolean>

    fun onMapClick(position2d: Point2d)

    fun chooseAssetTypeForCluster(clusterId: String, assetType: AssetType)
    /**
     * A SharedFlow, unlike the StateFlows here, is not required to hold a current value for new
     * collectors.
     */
    val showAssetTypeChooserFlow: SharedFlow<ShowAssetTypeChooserRequest>

    val geoBoundsToOpen: LiveData<OpenBoundsRequest>

    fun getSupportedAssetTypes(): List<AssetType>
    /**
     * Carries the canUndo and canRedo flags of the cluster editing history.
     */
    val clusterEditingUndoRedoStateFlow: StateFlow<ClusterEditingUndoRedoState>

    fun onUndoClusterEditingClick()
    fun onRedoClusterEditingClick()

    val closeEditingRequestVisibility: LiveData<Boolean>
}
