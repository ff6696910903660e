/*
 * Drives the image panel shown while editing which asset each image cluster belongs to: listing an
 * asset's images, opening them fullscreen, multi-selecting them and moving them to another asset.
 * The per-asset image list lives in imagesEditingStateFlow and is rebuilt from
 * clusterEditingState, which also yields the derived selection-panel state. The shared mapMode
 * LiveData sets which actions apply: a long click enters SelectingImages, a move request enters
 * MoveImages, and confirming or cancelling returns to Viewing. A confirmed move between two assets
 * takes the selected images out of the source asset's clusters and builds new clusters for the
 * target from them. The result is written back through updateClustersState, where sequential
 * clusters are merged and emptied clusters are pruned.
 */
package com.garderix.planner.screens.smartmatchingediting

import androidx.lifecycle.MutableLiveData
import com.garderix.maps.GeoUtils
import com.garderix.planner.R
import com.garderix.planner.entities.agnosticediting.AgnosticEditingSelectedImagePanelState
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesEditingState
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesSelectionState
import com.garderix.planner.entities.agnosticediting.assetimagesediting.ClusterMediaFile
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterEditingState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParametersByType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.utils.AgnosticUtils
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import kotlin.comparisons.compareBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Holds no cluster data of its own: clusters are read from clusterEditingState and changed only
 * through updateClustersState, while image-panel state is written to the injected
 * imagesEditingStateFlow.
 */
class AssetImagesEditingHandlerImpl(
    private val eventBus: DhEventBus,
    private val scope: CoroutineScope,
    private val userDataRepository: UserDataRepository,
    private val mapMode: MutableLiveData<MapMode>,
    private val clusterEditingState: StateFlow<ClusterEditingState>,
    private val imagesEditingStateFlow: MutableStateFlow<AssetImagesEditingState?>,
    private val updateClustersState: ((ClusterEditingState) -> ClusterEditingState) -> Unit,
) : RootHandler(eventBus), AssetImagesEditingHandler {

    /**
     * Null whenever no image is selected; otherwise carries the selected count and the result of
     * areSelectedImagesInSequence.
     */
    override val selectedImagesPanelStateFlow: StateFlow<AgnosticEditingSelectedImagePanelState?>

    init {
        // Started eagerly in scope, so the value is already current when onMoveSelectedImages
        // reads it synchronously.
        selectedImagesPanelStateFlow = imagesEditingStateFlow.map { currentEditingState ->
            if (currentEditingState?.selectionState?.selectedImageIds?.isNotEmpty() == true) {
                AgnosticEditingSelectedImagePanelState(
                    currentEditingState.selectionState.selectedImageIds.size,
                    areSelectedImagesInSequence(currentEditingState)
                )
            } else {
                null
            }
        }.stateIn(scope, SharingStarted.Eagerly, null)

        // Seeds the panel with the images of the asset selected at construction, before the
        // collector below starts.
        imagesEditingStateFlow.value = createImagesEditingState(clusterEditingState.value.selectedAssetId)

        observeClusterEditingState()
    }

    /**
     * Rebuilding resets selection and fullscreen, so it happens only in Viewing; in
     * SelectingImages or MoveImages a change of selected asset, such as picking the move target,
     * keeps the current selection intact.
     */
    private fun observeClusterEditingState() {
        scope.launch {
            clusterEditingState.collect {
                if (mapMode.value == MapMode.ClusterAssignmentEditing.Viewing) {
                    imagesEditingStateFlow.value = createImagesEditingState(it.selectedAssetId)
                }
            }
        }
    }

    /**
     * Toggles fullscreen: clicking the image already open closes it, and any other image replaces
     * it. An id not in the current list, or a null state, leaves the state unchanged. The swipe
     * handlers reuse this to change the open image.
     */
    override fun onImageClick(id: String) {
        imagesEditingStateFlow.update {
            val clickedImage = it?.mediaFiles?.firstOrNull { it.mediaFile.mediaFileMetadata.id == id }
                ?: return@update it

            it.copy(
                fullscreenImage = if (it.fullscreenImage?.id == id) {
                    null
                } else {
                    clickedImage.mediaFile.mediaFileMetadata
                }
            )
        }
    }

    /**
     * Only has an effect once a selection exists, because toggleSelection ignores the NotSelected
     * state; a selection is started by a long click.
     */
    override fun onSelectImageClick(id: String) {
        if (isInteractingWithImagesAvailable()) {
            toggleSelection(id)
        }
    }

    /**
     * Starts a selection only when not already selecting. A null state fails the == false check
     * and does nothing. The source asset is the one selected at this moment and is used later to
     * decide whether a move crosses assets.
     */
    override fun onLongImageClick(id: String) {
        if (isInteractingWithImagesAvailable()) {
            val currentEditingState = imagesEditingStateFlow.value
            val selectedAssetId = clusterEditingState.value.selectedAssetId
            if (currentEditingState?.isSelectionMode == false) {
                val newState = currentEditingState.copy(
                    selectionState = AssetImagesSelectionState.Selected(
                        sourceAssetId = selectedAssetId,
                        selectedImageIds = listOf(id)
                    )
                )
                // The mode is posted asynchronously, so the state set on the next line may be
                // observed before the mode changes.
                mapMode.postValue(MapMode.ClusterAssignmentEditing.SelectingImages)
                imagesEditingStateFlow.value = newState
            }
        }
    }

    override fun onCloseFullscreen() {
        imagesEditingStateFlow.update {
            it?.copy(fullscreenImage = null)
        }
    }

    /**
     * Refuses to enter MoveImages and shows a message when the panel state reports that moving is
     * not available, for example when the selection is not a consecutive run.
     */
    override fun onMoveSelectedImages() {
        val selectedImagesState = imagesEditingStateFlow.value
        val selectedImagesPanelState = selectedImagesPanelStateFlow.value
        if (selectedImagesState != null && selectedImagesPanelState != null && !selectedImagesPanelState.isMoveImagesAvailable) {
            eventBus.postEvent(
                MessageEvent(
                    text = AndroidUtils.formatString(R.string.select_consecutive_images)
                )
            )
            return
        }
        mapMode.postValue(MapMode.ClusterAssignmentEditing.MoveImages)
    }

    /**
     * The target is whichever asset is selected when the move is confirmed; the source is the one
     * recorded in the selection. A move within the same asset only rebuilds the list, which also
     * clears the selection.
     */
    override fun onMoveSelectedImagesConfirmed() {
        mapMode.postValue(MapMode.ClusterAssignmentEditing.Viewing)
        val currentEditingState = imagesEditingStateFlow.value
        val targetAssetId = clusterEditingState.value.selectedAssetId
        val selectionState = currentEditingState?.selectionState
        if (selectionState is AssetImagesSelectionState.Selected) {
            val selectedImagesIds = selectionState.selectedImageIds
            val sourceAssetId = selectionState.sourceAssetId
            val isInSameAssetGroup = targetAssetId == sourceAssetId

            // When the assets are too far apart, the move is abandoned with a message; the mode
            // has already been posted as Viewing.
            if (!isClusterLocatedWithinRange(targetAssetId, sourceAssetId)) {
                eventBus.postMessageEvent(R.string.this_asset_is_not_available_for_moving)
                return
            }

            if (isInSameAssetGroup) {
                // just show the images which were locally moved
                imagesEditingStateFlow.value = createImagesEditingState(targetAssetId)
            } else {
                // move images to another cluster
                updateStateAfterMove(targetAssetId, sourceAssetId, selectedImagesIds)
            }
        }
    }

    /**
     * Compares the location of the first cluster found for each asset. If either asset has no
     * cluster or no location, the move is allowed. For example, 320 m apart is allowed, while
     * exactly 500 m is refused because the test is strict.
     */
    private fun isClusterLocatedWithinRange(targetAssetId: String, sourceAssetId: String): Boolean {
        val allAssetClusters = clusterEditingState.value.assignedClusters.clusters
        val targetClusterLocation = allAssetClusters.firstOrNull { it.assetId == targetAssetId }?.location
            ?: return true

        val sourceClusterLocation = allAssetClusters.firstOrNull { it.assetId == sourceAssetId }?.location
            ?: return true

        return GeoUtils.geoPointsDistanceInMeters(targetClusterLocation, sourceClusterLocation) < MOVE_AVAILABILITY_RANGE_METERS
    }

    /**
     * Order matters: images to move and the trimmed source clusters are both computed from the
     * same snapshot of clusters before anything is written, then applied in one state update.
     */
    private fun updateStateAfterMove(
        targetAssetId: String,
        sourceAssetId: String,
        selectedImagesIds: List<String>,
    ) {
        val clusters = clusterEditingState.value.assignedClusters.clusters
        // Keyed by cluster id; if two clusters of an asset shared an id, associateBy would keep
        // the later one.
        val targetClusters = clusters.byAssetId(targetAssetId)
        val sourceClusters = clusters.byAssetId(sourceAssetId)

        // Every source cluster gets an entry, and clusters holding no selected image map to an
        // empty list.
        val imagesToMoveByClusterId = extractImagesToMove(sourceClusters, selectedImagesIds)

        // Example: source clusters A with images 1, 2, 3 and B with image 4, selection 2 and 4,
        // give moves A→[2], B→[4] and remaining A→[1, 3], B→[].
        val updatedSourceImagesByClusterId = removeImagesFromSource(sourceClusters, selectedImagesIds)

        val newTargetClusters = createMissingTargetClusters(
            clusters,
            targetAssetId,
            sourceClusters,
            targetClusters,
            imagesToMoveByClusterId
        )

        // applyMoveResult also switches selectedAssetId to the target, so the list rebuilt next
        // shows the target's images.
        applyMoveResult(sourceAssetId, targetAssetId, updatedSourceImagesByClusterId, newTargetClusters)

        // refresh images
        imagesEditingStateFlow.value = createImagesEditingState(targetAssetId)
    }

    private fun extractImagesToMove(
        sourceClusters: Map<String, AssignedCluster>,
        selectedImagesIds: List<String>,
    ): Map<String, List<MetadataExifParseResult>> {
        val imagesToMoveByClusterId = sourceClusters.mapValues { (_, assignedCluster) ->
            assignedCluster.cluster.images.filter { selectedImagesIds.contains(it.mediaFileMetadata.id) }
        }
        return imagesToMoveByClusterId
    }

    private fun removeImagesFromSource(
        sourceClusters: Map<String, AssignedCluster>,
        selectedImagesIds: List<String>,
    ): Map<String, ImagesCluster.Scored> {
        val updatedSourceImagesByClusterId = sourceClusters.mapValues { (_, assignedCluster) ->
            val updatedImages = assignedCluster.cluster.images.filterNot { selectedImagesIds.contains(it.mediaFileMetadata.id) }
            assignedCluster.cluster.updateImages(updatedImages)
        }
        return updatedSourceImagesByClusterId
    }

    /**
     * The first cluster of the target asset serves as a template for asset identity, location and
     * distance. If the target asset has no cluster at all, no clusters are created for it.
     */
    private fun createMissingTargetClusters(
        assignedClusters: List<AssignedCluster>,
        targetAssetId: String,
        sourceClusters: Map<String, AssignedCluster>,
        targetClusters: Map<String, AssignedCluster>,
        imagesToMoveByClusterId: Map<String, List<MetadataExifParseResult>>,
    ): List<AssignedCluster> {
        // add new cluster to target asset of moved images
        val hintTargetCluster = assignedClusters.firstOrNull { it.assetId == targetAssetId } ?: return emptyList()

        // Keeps only source cluster ids that are not already keys among the target's clusters and
        // that actually contributed images.
        val clustersWithImagesToAddToExisting = imagesToMoveByClusterId
            .filter { (clusterId, _) -> // the cluster does not exist in target clusters
                !targetClusters.contains(clusterId)
            }
            .filter { it.value.isNotEmpty() }

        // Produces one new target cluster per remaining source cluster, so images from two source
        // clusters stay in two separate clusters until merging.
        val newTargetClusters = clustersWithImagesToAddToExisting.mapNotNull { imagesToMoveByClusterId ->
            val sourceCluster = sourceClusters[imagesToMoveByClusterId.key]
            if (sourceCluster != null) {
                createAssignedClusterForTarget(hintTargetCluster, sourceCluster, imagesToMoveByClusterId.value)
            } else {
                null
            }
        }
        return newTargetClusters
    }

    /**
     * Combines the template's asset fields and distance with the source cluster's scored data,
     * updated with the moved images and the template's cluster center.
     */
    private fun createAssignedClusterForTarget(
        template: AssignedCluster,
        sourceCluster: AssignedCluster,
        movedImages: List<MetadataExifParseResult>,
    ): AssignedCluster {
        // Moved images are ordered by creation time before the cluster is rebuilt from them.
        val sortedImages = movedImages.sortedBy { it.createTimestamp }
        val scoredCluster = sourceCluster.cluster.updateImages(sortedImages, template.cluster.center)
        return when (template) {
            is AssignedCluster.WithAsset -> {
                AssignedCluster.WithAsset(
                    asset = template.asset,
                    cluster = scoredCluster,
                    distance = template.distance,
                )
            }

            is AssignedCluster.NotAssigned -> {
                AssignedCluster.NotAssigned(
                    assetId = template.assetId,
                    location = template.location,
                    cluster = scoredCluster,
                    distance = template.distance,
                    assetType = template.assetType,
                )
            }
        }
    }

    /**
     * Runs as a single transform over the latest cluster state. Source-asset clusters get their
     * remaining images, and clusters of other assets pass through unchanged. New target clusters
     * are appended before merging.
     */
    private fun applyMoveResult(
        sourceAssetId: String,
        targetAssetId: String,
        updatedSourceImagesByClusterId: Map<String, ImagesCluster.Scored>,
        newTargetClusters: List<AssignedCluster>,
    ) {
        // Read once outside the update lambda, and used both for the merge threshold and for the
        // shot sheet size.
        val agnosticImportParameters = userDataRepository.getAgnosticImportParameters()
        updateClustersState { prevState ->
            val sourceClusters = prevState.assignedClusters.clusters
            val updatedClusters = sourceClusters.map { cluster ->
                if (cluster.assetId == sourceAssetId) {
                    // A source cluster missing from the map keeps its current images.
                    val updatedImages = updatedSourceImagesByClusterId[cluster.id]?.images
                        ?: cluster.cluster.images
                    val updatedCluster = cluster.cluster.updateImages(updatedImages)
                    when (cluster) {
                        is AssignedCluster.NotAssigned -> {
                            cluster.copy(
                                cluster = updatedCluster,
                            )
                        }

                        is AssignedCluster.WithAsset -> cluster.copy(
                            cluster = updatedCluster,
                        )
                    }
                } else {
                    cluster
                }
            }
            // Matching parameters are chosen by the import type, with the synced overrides from
            // the repository applied.
            val assetParams = AgnosticImportParametersByType.getParams(agnosticImportParameters.agnosticImportType, userDataRepository.syncedAgnosticImportParametersOverrides)
            // Clusters that are sequential within the inspectionClosestDifferenceMin threshold are
            // merged, which can fold the new target clusters into the target's existing ones.
            val mergedClusters = AgnosticUtils.mergeSequentialClusters(updatedClusters + newTargetClusters, assetParams.assetMatchingParameters.inspectionClosestDifferenceMin)

            // if any of the previous clusters is empty but there are other clusters of the same asset, delete them
            val groupedClusters = mergedClusters.groupBy { it.assetId }
            val filteredClusters = mutableListOf<AssignedCluster>()
            // Per asset, empty clusters are dropped when the asset still has a non-empty one. For
            // example, X with [empty, 3 images] keeps only the second, while Y with [empty, empty]
            // keeps its first cluster, so the asset stays in the list.
            groupedClusters.forEach { (assetId, assetClusters) ->
                val publishedClusters = assetClusters.filter { it.cluster.images.isNotEmpty() }
                if (publishedClusters.isNotEmpty()) {
                    filteredClusters.addAll(publishedClusters)
                } else {
                    filteredClusters.addAll(assetClusters.take(1))
                }
            }

            // Every surviving cluster has its review-required info recomputed, since its image
            // count may have changed.
            prevState.copy(
                selectedAssetId = targetAssetId,
                assignedClusters = prevState.assignedClusters.copy(
                    clusters = filteredClusters.map { cluster ->
                        AgnosticUtils.updateClusterReviewRequiredInfo(cluster, agnosticImportParameters.shotSheetSize)
                    }
                ),
            )
        }
    }

    /**
     * Cancelling rebuilds the list for the current asset, which drops both selection and
     * fullscreen.
     */
    override fun onRemoveSelectionMode() {
        imagesEditingStateFlow.value = createImagesEditingState(clusterEditingState.value.selectedAssetId)
        mapMode.postValue(MapMode.ClusterAssignmentEditing.Viewing)
    }

    /**
     * Opens the next image, wrapping from last to first; with three images and index 2 open, index
     * 0 opens. With a single image the next id equals the open one, so onImageClick closes
     * fullscreen.
     */
    override fun onFullscreenImageSwipeLeft() {
        val imagesPanelState = imagesEditingStateFlow.value

        val images = imagesPanelState?.mediaFiles?.map { it.mediaFile.mediaFileMetadata }
        val currentlyOpened = imagesPanelState?.fullscreenImage

        if (images != null && currentlyOpened?.id != null && images.isNotEmpty()) {
            val currentImageIndex = images.indexOfFirst { it.id == currentlyOpened.id }
            // The open image may no longer be in the list after a rebuild, in which case the swipe
            // does nothing.
            if (currentImageIndex == -1) return

            val nextIndex = if (currentImageIndex < images.lastIndex) {
                currentImageIndex + 1
            } else {
                0
            }

            onImageClick(images[nextIndex].id)
        }
    }

    /**
     * Mirror of the left swipe: opens the previous image, wrapping from first to last, so index 0
     * of three goes to index 2.
     */
    override fun onFullscreenImageSwipeRight() {
        val imagesPanelState = imagesEditingStateFlow.value

        val images = imagesPanelState?.mediaFiles?.map { it.mediaFile.mediaFileMetadata }
        val currentlyOpened = imagesPanelState?.fullscreenImage

        if (images != null && currentlyOpened?.id != null && images.isNotEmpty()) {
            val currentImageIndex = images.indexOfFirst { it.id == currentlyOpened.id }
            if (currentImageIndex == -1) return

            val nextIndex = if (currentImageIndex > 0) {
                currentImageIndex - 1
            } else {
                images.lastIndex
            }

            onImageClick(images[nextIndex].id)
        }
    }

    /**
     * Adds the id if absent and removes it if present. Removing the last id returns to NotSelected
     * and the Viewing mode. The source asset is re-recorded as the currently selected asset on
     * each toggle.
     */
    private fun toggleSelection(id: String) {
        val currentEditingState = imagesEditingStateFlow.value
        if (currentEditingState == null) return

        val selectedAssetId = clusterEditingState.value.selectedAssetId

        val selectionState = currentEditingState.selectionState
        if (selectionState.isSelected) {
            val selectedImageIds = selectionState.selectedImageIds

            val newImageSelectionIds = if (selectedImageIds.contains(id)) {
                selectedImageIds - id
            } else {
                selectedImageIds + id
            }
            val updatedEditingState = currentEditingState.copy(selectionState = if (newImageSelectionIds.isEmpty()) {
                AssetImagesSelectionState.NotSelected
            } else {
                AssetImagesSelectionState.Selected(
                    sourceAssetId = selectedAssetId,
                    selectedImageIds = newImageSelectionIds,
                )
            })
            if (updatedEditingState.isSelectionMode) {
                mapMode.postValue(MapMode.ClusterAssignmentEditing.SelectingImages)
            } else {
                mapMode.postValue(MapMode.ClusterAssignmentEditing.Viewing)
            }
            imagesEditingStateFlow.value = updatedEditingState
        }
    }

    /**
     * The id is matched against each cluster's assetId in createImagesEditingState, and any
     * selection or fullscreen state is discarded.
     */
    override fun setAssetImagesEditingVisible(clusterId: String) {
        imagesEditingStateFlow.value = createImagesEditingState(clusterId)
    }

    /**
     * Uses the same order as the displayed list: creation time, then file name. A selection counts
     * as in sequence only if it is a gap-free run that includes the first or the last image. With
     * five images, indexes 3 and 4 pass; 1 and 2 are contiguous but touch neither end; 0 and 2
     * leave a gap.
     */
    internal fun areSelectedImagesInSequence(currentEditingState: AssetImagesEditingState): Boolean {
        val sortedImages = currentEditingState.mediaFiles
            .map { it.mediaFile }
            .sortedWith(compareBy({ it.createTimestamp }, { it.mediaFileMetadata.fileName }))

        val selectionState = currentEditingState.selectionState
        if (selectionState.isSelected) {
            val selectedImageIds = selectionState.selectedImageIds
            if (selectedImageIds.isEmpty()) {
                return false
            }
            // If two images shared an id, the later index would win in this map.
            val idToIndex = sortedImages.mapIndexed { index, mediaFile -> mediaFile.mediaFileMetadata.id to index }.toMap()

            val selectedIndexes = selectedImageIds
                .mapNotNull { idToIndex[it] }
                .distinct()

            // A selected id that is no longer in the list, or one listed twice, makes the sizes
            // differ and fails the check.
            if (selectedIndexes.size != selectedImageIds.size) {
                return false
            }

            val minIndex = selectedIndexes.minOrNull()
            val maxIndex = selectedIndexes.maxOrNull()
            val lastIndex = sortedImages.lastIndex

            if (minIndex == null || maxIndex == null) return false
            // Example: indexes 2, 3, 4 give 4 − 2 + 1 = 3, equal to the count, so the run is
            // contiguous.
            val isContiguous = maxIndex - minIndex + 1 == selectedIndexes.size
            val touchesEndpoint = minIndex == 0 || maxIndex == lastIndex

            return isContiguous && touchesEndpoint
        }
        return false
    }

    /**
     * Gathers all clusters of the asset. Each image is tagged with its cluster id and its 1-based
     * position among that asset's clusters, then the whole list is flattened and sorted.
     */
    internal fun createImagesEditingState(assetId: String): AssetImagesEditingState {
        val assetsToDisplay = clusterEditingState.value.assignedClusters.clusters.filter { it.assetId == assetId }
        val clusterMediaFiles = assetsToDisplay.mapIndexed { index, assignedCluster ->
            assignedCluster.cluster.images.map {
                ClusterMediaFile(
                    assignedCluster.id,
                    index + 1,
                    it,
                )
            }
        }.flatten()
        // sorted chronologically, if timestamp is equal, sort by file name
        val sortedClusterMediaFiles = clusterMediaFiles
            .sortedWith(
                compareBy(
                    { it.mediaFile.createTimestamp },
                    { it.mediaFile.mediaFileMetadata.fileName },
                )
            )

        // Always starts with no selection and no fullscreen image, which is how callers reset the
        // panel.
        return AssetImagesEditingState(
            mediaFiles = sortedClusterMediaFiles,
            selectionState = AssetImagesSelectionState.NotSelected,
            fullscreenImage = null,
        )
    }

    /**
     * Blocked in MoveImages and in any mode outside cluster assignment editing, so taps while
     * choosing a move target do not alter the selection.
     */
    private fun isInteractingWithImagesAvailable() =
        mapMode.value == MapMode.ClusterAssignmentEditing.Viewing ||
            mapMode.value == MapMode.ClusterAssignmentEditing.SelectingImages

    /**
     * Builds a lookup from cluster id to cluster, restricted to one asset's clusters.
     */
    private fun Collection<AssignedCluster>.byAssetId(assetId: String): Map<String, AssignedCluster> {
        return filter { it.assetId == assetId }.associateBy { it.id }
    }

    companion object {
        /**
         * Maximum distance in meters between the first clusters of two assets for a move to be
         * allowed; equal distances are refused.
         */
        private const val MOVE_AVAILABILITY_RANGE_METERS = 500
    }
}
