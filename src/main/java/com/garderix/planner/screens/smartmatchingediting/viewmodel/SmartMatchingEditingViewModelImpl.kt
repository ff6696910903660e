/*
 * Holds the state of an editing session that assigns image clusters to assets and drives its map,
 * title and close flow. The current ClusterEditingState lives in a history manager that records
 * undoable and transient updates, and every update is re-sorted before it is stored. The map
 * overlay and title flows are derived from that state. Handlers built here share the state flow,
 * the mapMode LiveData and the update callbacks, so edits from any of them reach the same history.
 * A separate saved snapshot is written to the gallery import summary only when the screen closes.
 * Properties initialize in textual order, so the destination, state and handlers must stay
 * declared before the members that read them.
 */
package com.garderix.planner.screens.smartmatchingediting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.utils.asPoint
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.agnosticediting.AgnosticEditingTitleState
import com.garderix.planner.entities.agnosticediting.ClusterEditingUndoRedoState
import com.garderix.planner.entities.agnosticediting.ShowAssetTypeChooserRequest
import com.garderix.planner.entities.agnosticediting.assetimagesediting.AssetImagesEditingState
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.SmartMatchingEditing
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedClustersToAssets
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.ClusterEditingState
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.smartmatchingediting.AssetImagesEditingHandler
import com.garderix.planner.screens.smartmatchingediting.AssetImagesEditingHandlerImpl
import com.garderix.planner.screens.smartmatchingediting.ClusterEditingStateHistoryManager
import com.garderix.planner.screens.smartmatchingediting.ClusterEditingStateHistoryManagerImpl
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.cluster.ClusterHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.cluster.ClusterHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.MapNavigationHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SmartMatchingEditingViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coroutineScope: CoroutineScope,
    private val navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val mapsProvider: MapsProvider,
    private val userDataRepository: UserDataRepository,
    private val deviceLocationManager: DeviceLocationManager,
    private val appSetupManager: AppSetupManager,
    private val galleryManager: GalleryManager,
    private val stateManager: StateManager,
    private val droneLocationManager: DroneLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val userDataManager: UserDataManager
) : ViewModelWithParams(eventBus, navigationManager, state), SmartMatchingEditingViewModel{

    /**
     * Decoded from the saved state; it has to come before initClustersState, which reads its
     * editingClusterId as the selected asset.
     */
    private val destination = getInitializingDestination(SmartMatchingEditing.serializer())

    /**
     * Also the first lastSavedState, so a freshly opened screen reports no unsaved changes.
     */
    private val initialClustersState: ClusterEditingState = initClustersState() // just as initial value
    /**
     * Owns the current state; every change goes through its updateState, and undo and redo move
     * between the states it records.
     */
    private val clusterEditingStateHistoryManager: ClusterEditingStateHistoryManager =
        ClusterEditingStateHistoryManagerImpl(initialClustersState)

    private val clustersStateFlow: StateFlow<ClusterEditingState> =
        clusterEditingStateHistoryManager.stateFlow

    /**
     * Backs the close-confirmation dialog: true shows it, and both the confirm and dismiss paths
     * reset it to false.
     */
    private val isCloseEditingRequestVisibility = MutableLiveData<Boolean>()
    override val closeEditingRequestVisibility: LiveData<Boolean> = isCloseEditingRequestVisibility
    override val geoBounds: LiveData<GeoBounds> = MutableLiveData(initGeoBounds())
    private val mapType = VolatileMutableLiveData<MapType>()

    /**
     * Starts in Viewing; AddCluster turns on the map target and makes the next map click create a
     * cluster.
     */
    private val mapMode = MutableLiveData<MapMode>(MapMode.ClusterAssignmentEditing.Viewing)

    private val mapBounds = StateFlowable<MapOrientation>()

    override val showAssetTypeChooserFlow = MutableSharedFlow<ShowAssetTypeChooserRequest>()
    /**
     * Stays null until the images editing handler sets it; onAddAssetClick reads its fullscreen
     * flag.
     */
    override val imagesEditingStateFlow = MutableStateFlow<AssetImagesEditingState?>(null)

    private val mapDefaultsHandler = createMapDefaultsHandler()

    private val assetImagesEditingHandlerImpl = createAssetImagesEditingHandler()

    private val clusterHandlerImpl = createClusterHandler()

    private val navigationHandlerImpl = createNavigationHandler()

    /**
     * Changed only by onSaveStateClick; its assignedClusters are what gets persisted on close and
     * what the current state is compared against.
     */
    private var lastSavedState: ClusterEditingState = initialClustersState

    /**
     * Eager sharing with an initial value built from the current state keeps
     * currentSiteOverlayState readable synchronously from the start; it depends on
     * clusterHandlerImpl being created above.
     */
    private val siteOverlayStateFlow: StateFlow<MapOverlayState> = clustersStateFlow
        .map { stateToMapOverlayState(it, clusterHandlerImpl) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = stateToMapOverlayState(clustersStateFlow.value, clusterHandlerImpl),
        )

    override val clusterEditingUndoRedoStateFlow: StateFlow<ClusterEditingUndoRedoState> =
        clusterEditingStateHistoryManager.undoRedoStateFlow
    override val currentSiteOverlayState get() = siteOverlayStateFlow.value
    override val siteOverlayState: LiveData<MapOverlayState>
        get() = siteOverlayStateFlow.asLiveData()

    /**
     * Keeps the upstream LiveData collected for 5000 ms after the last subscriber leaves, and
     * falls back to Viewing when mapMode holds no value yet.
     */
    override val currentModeFlow: StateFlow<MapMode> =
        mapMode.asFlow().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = mapMode.value ?: MapMode.ClusterAssignmentEditing.Viewing
        )

    /**
     * The title is recomputed on every state change and is available eagerly, like the overlay.
     */
    override val titleStateFlow =
        clustersStateFlow.map(::toTitleState)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = toTitleState(clustersStateFlow.value)
            )

    /**
     * Runs after all property initializers, so setGeoBounds can use mapDefaultsHandler.
     */
    init {
        setMapType()
        setGeoBounds()
    }

    override fun getUnits(): Units {
        return userDataRepository.readUnits()
    }

    override fun getSupportedAssetTypes(): List<AssetType> =
        listOf(AssetType.ELECTRIC_POLE, AssetType.ELECTRIC_TOWER)

    /**
     * Persists the last saved snapshot rather than the current state, so edits made after the last
     * save are dropped when the user confirms closing.
     */
    override fun onCloseEditingConfirmed() {
        isCloseEditingRequestVisibility.postValue(false)
        applyNewSavedChanges()
        navigateBack()
    }

    override fun onCloseEditingDismissed() {
        isCloseEditingRequestVisibility.postValue(false)
    }

    /**
     * With nothing unsaved it persists the snapshot and leaves without a dialog; otherwise it only
     * shows the confirmation.
     */
    override fun onCloseEditingClick() {
        if (isUnsavedEditingChangesExist()) {
            isCloseEditingRequestVisibility.postValue(true)
        } else {
            applyNewSavedChanges()
            navigateBack()
        }
    }

    private fun applyNewSavedChanges() {
        galleryManager.galleryAgnosticImagesImport.saveEditedAgnosticImportSummary(
            assignmentResult = lastSavedState.assignedClusters
        )
    }

    /**
     * Only assignedClusters are compared, so changing the selected asset alone never counts as an
     * unsaved change.
     */
    private fun isUnsavedEditingChangesExist(): Boolean {
        val currentState = clustersStateFlow.value
        return lastSavedState.assignedClusters != currentState.assignedClusters
    }

    override fun onAddAssetClick() {
        // The comparison with false means a null editing state also blocks add mode; adding is
        // allowed only when a state exists and is not fullscreen.
        if (imagesEditingStateFlow.value?.isFullscreenMode == false) {
            mapMode.postValue(MapMode.ClusterAssignmentEditing.AddCluster)
        }
    }

    /**
     * Only the snapshot changes; the undo history is kept, so undoing past this point makes
     * unsaved changes exist again.
     */
    override fun onSaveStateClick() {
        lastSavedState = clustersStateFlow.value
        eventBus.postMessageEvent(R.string.new_state_saved_successfully)
    }

    /**
     * Undo and redo change the current state but not lastSavedState, which decides what close
     * persists.
     */
    override fun onUndoClusterEditingClick() {
        clusterEditingStateHistoryManager.undo()
    }

    override fun onRedoClusterEditingClick() {
        clusterEditingStateHistoryManager.redo()
    }

    override fun onCloseAddingClusterMode() {
        mapMode.postValue(MapMode.ClusterAssignmentEditing.Viewing)
    }

    override val currentMapType: LiveData<MapType> get() = mapDefaultsHandler.mapType
    override val geoBoundsToOpen: LiveData<OpenBoundsRequest> get() = mapDefaultsHandler.geoBounds

    override fun getAssetImagesEditingHandler(): AssetImagesEditingHandler =
        assetImagesEditingHandlerImpl

    override fun getClusterHandler(): ClusterHandler =
        clusterHandlerImpl

    /**
     * The map target is shown only while in AddCluster mode.
     */
    override fun isMapTargetVisible(): LiveData<Boolean> = mapMode.map { mapMode ->
        mapMode is MapMode.ClusterAssignmentEditing.AddCluster
    }

    override fun getNavigationHandler(): NavigationHandler = navigationHandlerImpl

    /**
     * A null mode falls back to MapViewing, which goes to the empty branch. In AddCluster mode one
     * click adds one cluster at the clicked point and returns to Viewing.
     */
    override fun onMapClick(position2d: Point2d) {
        val mode = mapMode.value ?: MapMode.MapViewing()
        when (mode) {
            is MapMode.ClusterAssignmentEditing.AddCluster -> {
                clusterHandlerImpl.addCluster(position2d)
                mapMode.postValue(MapMode.ClusterAssignmentEditing.Viewing)
            }
            else -> {}
        }
    }

    /**
     * Records the orientation locally and also broadcasts the visible polygon and bounds on the
     * event bus.
     */
    override fun onMapLocationUpdated(mapOrientation: MapOrientation) {
        mapBounds.onNext(mapOrientation)
        eventBus.postEvent(BoundsUpdated(mapOrientation.visiblePolygonClockwiseFromTopLeft, mapOrientation.bounds))
    }

    /**
     * Recorded as an undoable step. Only unassigned clusters whose assetId matches get the new
     * type, and every other cluster is passed through unchanged.
     */
    override fun chooseAssetTypeForCluster(clusterId: String, assetType: AssetType) {
        updateUndoableClustersState { clustersState ->
            clustersState.copy(
                assignedClusters = clustersState.assignedClusters.copy(
                    clusters = clustersState.assignedClusters.clusters.map {
                        if (it is AssignedCluster.NotAssigned && it.assetId == clusterId){
                            it.copy(assetType = assetType)
                        } else {
                            it
                        }
                    }
                )
            )
        }
    }

    /**
     * The stored map GUID is looked up first. A missing GUID, or one the provider does not
     * resolve, falls back to the first type of the first available map.
     */
    private fun setMapType() {
        val defaultMapGuid = userDataRepository.getChosenMapType()
        val defaultMapType = defaultMapGuid?.let { mapsProvider.getMapTypeTypeByGuid(it) }
            ?: mapsProvider.getAvailableMaps().first().availableMapTypes.first()
        mapType.postValue(defaultMapType)
    }

    /**
     * For a selected cluster with 3 images this yields 4 points: the image locations plus the
     * cluster location. If no bounds can be built from them, or nothing is selected, the last
     * stored bounds are used.
     */
    private fun initGeoBounds(): GeoBounds? {
        val lastGeoBounds = userDataRepository.getLastGeoBounds()
        val assetId = clustersStateFlow.value.selectedAssetId
        val selectedCluster = clustersStateFlow.value.assignedClusters.clusters.find { it.assetId ==  assetId}
        val selectedClusterPoints = selectedCluster?.let {
            val images = selectedCluster.cluster.images.map {it.location.point2d}
            val clusterLocation = selectedCluster.location
            images + clusterLocation
        }
        return if (selectedClusterPoints != null) {
            GeoBounds.fromPoint2d(selectedClusterPoints) ?: lastGeoBounds
        } else {
            lastGeoBounds
        }
    }

    /**
     * Focuses the map on the location of the cluster named by the destination. It returns without
     * changing bounds when no cluster matches or the cluster has no location.
     */
    private fun setGeoBounds() {
        val selectedCluster = clustersStateFlow.value.assignedClusters.clusters.find {
            it.assetId == destination.editingClusterId}
        val point = selectedCluster?.location?.asPoint() ?: return
        val bounds = GeoBounds.fromPoints(listOf(point))
        mapDefaultsHandler.updateGeoBounds(bounds)
    }

    private fun updateUndoableClustersState(update: (ClusterEditingState) -> ClusterEditingState) =
        updateClustersState(isUndoable = true, update = update)

    private fun updateTransientClustersState(update: (ClusterEditingState) -> ClusterEditingState) =
        updateClustersState(isUndoable = false, update = update)

    /**
     * Sorting by sortingKey after every update keeps cluster order consistent whichever handler
     * made the change. isUndoable decides whether the history records the step as one that undo
     * can revert.
     */
    private fun updateClustersState(
        isUndoable: Boolean,
        update: (ClusterEditingState) -> ClusterEditingState
    ) {
        clusterEditingStateHistoryManager.updateState(isUndoable) { currentState ->
            val updatedState = update(currentState)
            sortClusterEditingState(updatedState)
        }
    }

    /**
     * Without an import summary the session starts with an empty cluster list.
     */
    private fun initClustersState(): ClusterEditingState {
        val assignedClusters = galleryManager.galleryAgnosticImagesImport.agnosticImportSummaryState
            ?:  AssignedClustersToAssets(emptyList())
        return sortClusterEditingState(
            ClusterEditingState(
                selectedAssetId = destination.editingClusterId,
                assignedClusters = assignedClusters
            )
        )
    }

    private fun sortClusterEditingState(clusterEditingState: ClusterEditingState): ClusterEditingState =
        clusterEditingState.copy(
            assignedClusters = clusterEditingState.assignedClusters.copy(
                clusters = clusterEditingState.assignedClusters.clusters.sortedBy { it.sortingKey }
            )
        )

    /**
     * Passes the current-state flow and only the undoable update path, so image edits from this
     * handler can always be undone.
     */
    private fun createAssetImagesEditingHandler() = AssetImagesEditingHandlerImpl(
        eventBus = eventBus,
        scope = viewModelScope,
        userDataRepository = userDataRepository,
        mapMode = mapMode,
        clusterEditingState = clustersStateFlow,
        imagesEditingStateFlow = imagesEditingStateFlow,
        updateClustersState = ::updateUndoableClustersState
    )

    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        mapsProvider = mapsProvider,
        userDataRepository = userDataRepository,
        deviceLocationManager = deviceLocationManager,
        appSetupManager = appSetupManager
    )

    /**
     * Runs on the injected coroutineScope rather than viewModelScope and gets both update paths,
     * so it can choose which of its changes enter the undo history.
     */
    private fun createClusterHandler() = ClusterHandlerImpl(
        coroutineScope = coroutineScope,
        mapMode = mapMode,
        eventBus = eventBus,
        showAssetTypeChooserFlow = showAssetTypeChooserFlow,
        userDataManager = userDataManager,
        clusterEditingStateFlow = clustersStateFlow,
        imagesEditingState = imagesEditingStateFlow,
        updateUndoableClustersState = ::updateUndoableClustersState,
        updateTransientClustersState = ::updateTransientClustersState
    )

    /**
     * Location-open and rotation callbacks do nothing, filters are defaults and the whitelist is
     * null. Geo-bounds requests go to the map defaults handler, and the editing flag is read from
     * mapMode at call time.
     */
    private fun createNavigationHandler() = MapNavigationHandlerImpl(
        coreApi = coreApi,
        eventBus = eventBus,
        stateManager = stateManager,
        userDataRepository = userDataRepository,
        droneLocationManager = droneLocationManager,
        deviceLocationManager = deviceLocationManager,
        assetMetadataManager = assetMetadataManager,
        onOpenLocation = { _, _ -> },
        mapAreasFiltersProvider = { MapAreasFilters() },
        isEditingModeOnProvider = { mapMode.value?.isEditingOn() ?: false },
        whiteListProvider = { null },
        onOpenGeoBounds = { mapDefaultsHandler.updateGeoBounds(it.bounds) },
        onRotateMapToAzimuth = { },
    )

    /**
     * Several clusters may share the selected assetId. When none match, the first cluster supplies
     * the name and type, but the image count is 0 and there is no warning. An empty list gives "No
     * collection".
     */
    private fun toTitleState(clusterEditingState: ClusterEditingState): AgnosticEditingTitleState {
        val selectedClusters = clusterEditingState.assignedClusters.clusters
            .filter { it.assetId == clusterEditingState.selectedAssetId}
        val selectedCluster = selectedClusters.firstOrNull()
            ?: clusterEditingState.assignedClusters.clusters.firstOrNull()
        // pairs of 1-based position within the selected clusters and the cluster
        val errors = selectedClusters.mapIndexed { index, cluster -> index + 1 to cluster }
            .filter { (_, cluster) -> cluster.isClusterReviewRequired != null }
        // With 3 selected clusters needing review at positions 1 and 3 the message is
        // "collections: 1,3". With one flagged at position 2 of 2 it is "collection 2: " plus its
        // message. A single flagged cluster alone gives just its message, and none gives null.
        val warningMessage = when {
            errors.size > 1 -> errors.map { (index, _) -> index }
                .let { "collections: ${it.joinToString(",")}" }
            errors.count() == 1 && selectedClusters.size > 1 -> {
                val (index, cluster) = errors.first()
                val message = cluster.isClusterReviewRequired?.message
                "collection $index: $message"
            }
            else -> errors.firstOrNull()?.second?.isClusterReviewRequired?.message
        }
        return AgnosticEditingTitleState(
            assetName = selectedCluster?.name ?: "No collection",
            assetType = selectedCluster?.assetType,
            imagesCount = selectedClusters.sumOf { it.cluster.images.size },
            clusterReviewMessage = warningMessage
        )
    }
}
