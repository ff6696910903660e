/*
 * Builds map markers for asset clusters and edits the cluster assignment state in response to
 * marker and map actions. State is read from clusterEditingStateFlow and written only through the
 * two updater functions: additions and deletions go through the undoable updater, while selection
 * changes from marker clicks go through the transient one. clusterToMarkerData turns one asset's
 * clusters into image markers plus a centre marker. Centre markers carry the click listener, which
 * selects the asset, and the long-press listener, which emits an asset type chooser request on the
 * coroutine scope. Both image display and image moving use the same 500 metre distance limit.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.cluster

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.generateGuid
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapMarker
import com.garderix.planner.R
import com.garderix.planner.entities.agnosticediting.ShowAssetTypeChooserRequest
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesEditingState
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesSelectionState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterEditingState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Point2d
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ClusterHandlerImpl(
    private val coroutineScope: CoroutineScope,
    private val mapMode: MutableLiveData<MapMode>,
    private val eventBus: DhEventBus,
    private val showAssetTypeChooserFlow: MutableSharedFlow<ShowAssetTypeChooserRequest>,
    private val userDataManager: UserDataManager,
    private val clusterEditingStateFlow: StateFlow<ClusterEditingState>,
    private val imagesEditingState: StateFlow<AssetImagesEditingState?>,
    private val updateUndoableClustersState: ((ClusterEditingState) -> ClusterEditingState) -> Unit,
    private val updateTransientClustersState: ((ClusterEditingState) -> ClusterEditingState) -> Unit,
) :
    RootHandler(eventBus),
    ClusterHandler {

    /**
     * Creates an empty, not-assigned cluster whose assetId is a fresh guid, with a
     * Double.MAX_VALUE score, zero distance and no asset type. It is appended through the undoable
     * updater, and the selected asset is left unchanged.
     */
    override fun addCluster(position: Point2d) {
        val guid = generateGuid()
        val scoredCluster = ImagesCluster.Scored(emptyList(), Double.MAX_VALUE, position)
        val cluster = AssignedCluster.NotAssigned(assetId = guid, location = position, cluster = scoredCluster, distance = 0.0, assetType = null)
        updateUndoableClustersState {
            it.copy(
                assignedClusters = it.assignedClusters.copy(
                    clusters = it.assignedClusters.clusters + cluster
                )
            )
        }
    }

    /**
     * Only a NotAssigned cluster can be deleted; for any other type, or an unknown id, the updater
     * returns the state unchanged. If the deleted cluster was selected, selection moves to the
     * first remaining cluster. For example, deleting B from [A, B, C] with B selected selects A.
     * If nothing remains, the old id is kept even though no cluster has it any more.
     */
    override fun deleteCluster(clusterId: String) {
        updateUndoableClustersState {
            val markerToDelete = it.assignedClusters.clusters.firstOrNull { it.assetId == clusterId }
            if (markerToDelete is AssignedCluster.NotAssigned) {
                // Removes every entry with this assetId, although only the first match was
                // type-checked above.
                val updatedClusters = it.assignedClusters.clusters.filterNot { it.assetId == clusterId }
                val updatedSelectedAssetId = if (clusterId == it.selectedAssetId) {
                    updatedClusters.firstOrNull()?.assetId ?: it.selectedAssetId
                } else {
                    it.selectedAssetId
                }
                it.copy(
                    selectedAssetId = updatedSelectedAssetId,
                    assignedClusters = it.assignedClusters.copy(clusters = updatedClusters)
                )
            } else {
                it
            }
        }
    }

    /**
     * Expects the clusters of one asset and takes location and asset type from the first one. An
     * empty list yields no markers. The photo count adds up the images of all the clusters, so two
     * clusters with 3 and 4 images show 7.
     */
    fun clusterToMarkerData(
        assetId: String,
        assignedClusters: List<AssignedCluster>
    ): List<MapMarker> {
        val firstClusterInList = assignedClusters.firstOrNull() ?: return emptyList()
        val assetLocation = firstClusterInList.location

        val photosCount = assignedClusters.flatMap { it.cluster.images }.size
        // Counts as needing review when any cluster has a non-null flag, whatever its value.
        val isReviewRequired = assignedClusters.any { it.isClusterReviewRequired != null }
        // Selection is read from the flow's current value, so the marker captures it at build time
        // and must be rebuilt to reflect a later change.
        val isSelected = isAssetSelected(assetId = assetId)

        val assetCentreMarker = createClusterCentreMarker(
            id = assetId,
            position = assetLocation,
            altitudeMeters = 0.0,
            type = MarkerType.InspectionCluster.ClusterCentre(
                assetId = assetId,
                isSelected = isSelected,
                imagesNumber = photosCount,
                assetType = firstClusterInList.assetType,
                isClusterReviewRequired = isReviewRequired
            ),
            assignedClusters = assignedClusters
        )

        val clusterImagesMarkersDataList = mutableListOf<MapMarker>()
        // Image markers appear only for the selected asset or for assets within 500 metres of it.
        // Otherwise the asset shows just its centre marker.
        val shouldDisplayClusterImages = isClusterNearbySelectedAsset(assignedClusters) || isAssetSelected(assetId = assetId)
        if (shouldDisplayClusterImages) {
            // Each image marker is built unselected, and it is flagged as not chosen when its
            // cluster is NotAssigned. Its azimuth is the camera yaw measured clockwise from north.
            assignedClusters.forEach { assignedCluster ->
                assignedCluster.cluster.images.forEach { image ->
                    val clusterImageMarker = createClusterImageMarker(
                        id = image.mediaFileMetadata.id,
                        position = image.location.point2d,
                        altitudeMeters = image.location.altitude,
                        azimuth = image.cameraYaw.clockwiseFromNorthDegrees.toFloat(),
                        type = MarkerType.InspectionCluster.ClusterImage(
                            imageId = image.mediaFileMetadata.id,
                            relatedClusterId = assignedCluster.id,
                            clusterCentre = assignedCluster.location,
                            imageLocation = image.location.point2d,
                            yaw = image.cameraYaw.clockwiseFromNorthDegrees,
                            isSelected = false,
                            isNotChosen = assignedCluster is AssignedCluster.NotAssigned
                        )
                    )
                    clusterImagesMarkersDataList.add(clusterImageMarker)
                }
            }
        }

        // The centre marker is placed last, after all image markers.
        return clusterImagesMarkersDataList + assetCentreMarker
    }

    private fun isAssetSelected(assetId: String): Boolean {
        return clusterEditingStateFlow.value.selectedAssetId == assetId
    }

    /**
     * Compares the first cluster's location with the selected asset's location. It is false when
     * the list is empty or when no cluster carries the selected id. The selected asset itself is
     * at 0 metres, so it counts as nearby.
     */
    private fun isClusterNearbySelectedAsset(assignedClusters: List<AssignedCluster>): Boolean {
        val firstClusterInList = assignedClusters.firstOrNull() ?: return false
        val assetLocation = firstClusterInList.location

        val editingState = clusterEditingStateFlow.value
        val selectedAssetId = editingState.selectedAssetId
        val selectedAssetLocation = editingState.assignedClusters.clusters.firstOrNull {
            it.assetId == selectedAssetId
        }?.location ?: return false

        val distance = GeoUtils.geoPointsDistanceInMeters(selectedAssetLocation, assetLocation)
        return distance < DISPLAY_IMAGE_MARKER_MAX_DISTANCE_METERS
    }

    /**
     * The long-press listener captures id, position and the cluster list as they were when the
     * marker was built, not the latest state.
     */
    private fun createClusterCentreMarker(
        id: String,
        position: Point2d,
        altitudeMeters: Double,
        type: MarkerType,
        assignedClusters: List<AssignedCluster>
    ): MapMarker {
        return MapMarker(
            markerData = MarkerData(
                id = id,
                position = position,
                height = altitudeMeters,
                type = type,
            ),
            onClickListener = { markerData, _ -> onClusterClick(markerData = markerData) },
            onLongPressListener = { onClusterLongClick(id, position, assignedClusters) }
        )
    }

    /**
     * Image markers get no click or long-press listeners.
     */
    private fun createClusterImageMarker(
        id: String,
        position: Point2d,
        altitudeMeters: Double,
        azimuth: Float,
        type: MarkerType
    ): MapMarker {
        return MapMarker(
            markerData = MarkerData(
                id = id,
                position = position,
                height = altitudeMeters,
                azimuth = azimuth,
                type = type,
            ),
        )
    }

    /**
     * Selects the clicked asset only in the Viewing or MoveImages map modes. In any other mode the
     * transient updater runs but returns the state unchanged. In MoveImages mode, a target that is
     * too far from the source asset posts a message and stops before any state update.
     */
    private fun onClusterClick(
        markerData: MapMarker
    ) {
        val isInClusterViewingMode = mapMode.value == MapMode.ClusterAssignmentEditing.Viewing
        val isInMoveImagesMode = mapMode.value == MapMode.ClusterAssignmentEditing.MoveImages
        val shouldSelectCluster = isInClusterViewingMode || isInMoveImagesMode
        if (isInMoveImagesMode && !isImagesMoveAvailable(targetMarker = markerData)) {
            eventBus.postMessageEvent(R.string.this_asset_is_not_available_for_moving)
            return
        }

        updateTransientClustersState {
            if (!shouldSelectCluster) {
                it
            } else {
                // The centre marker's id is the assetId, so the clicked asset becomes the selected
                // one.
                it.copy(selectedAssetId = markerData.markerData.id)
            }
        }
    }

    /**
     * Acts only on an asset made of a single NotAssigned cluster. Because of that guard, the check
     * below comes down to whether the cluster has no images.
     */
    private fun onClusterLongClick(
        id: String, position: Point2d, assignedClusters: List<AssignedCluster>
    ) {
        val firstClusterInList = assignedClusters.firstOrNull() ?: return
        if (assignedClusters.size > 1 || firstClusterInList !is AssignedCluster.NotAssigned) return

        val isDeleteAvailable = assignedClusters.all { cluster ->
            cluster.cluster.images.isEmpty() && cluster is AssignedCluster.NotAssigned
        }

        // emit suspends, so the request is sent from a coroutine launched on the supplied scope.
        coroutineScope.launch {
            showAssetTypeChooserFlow.emit(
                ShowAssetTypeChooserRequest(
                    clusterId = id,
                    clusterCenter = position,
                    isDeleteAvailable = isDeleteAvailable
                )
            )
        }
    }

    /**
     * The source asset comes from a Selected images-selection state. If there is no such state, or
     * no cluster matches the source id, the distance defaults to 0 and the move is allowed. For
     * example, a target 300 m from the source is allowed, and one 600 m away is rejected.
     */
    private fun isImagesMoveAvailable(targetMarker: MapMarker): Boolean {
        val clustersState = clusterEditingStateFlow.value
        val sourceAssetId = when (val selectionState = imagesEditingState.value?.selectionState) {
            is AssetImagesSelectionState.Selected -> selectionState.sourceAssetId
            else -> null
        }

        val sourceCluster = clustersState.assignedClusters.clusters.firstOrNull {
            it.assetId == sourceAssetId
        }
        val distance = sourceCluster?.location?.let {
            GeoUtils.geoPointsDistanceInMeters(it, targetMarker.markerData.position)
        } ?: 0.0

        return distance < DISPLAY_IMAGE_MARKER_MAX_DISTANCE_METERS
    }

    companion object {
        /**
         * Shared limit in metres for showing image markers near the selected asset and for
         * allowing image moves.
         */
        private const val DISPLAY_IMAGE_MARKER_MAX_DISTANCE_METERS = 500
    }
}
