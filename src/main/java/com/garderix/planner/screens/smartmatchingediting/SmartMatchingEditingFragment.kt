/*
 * Hosts a Compose asset-images editing panel above a child map fragment and connects both to one
 * view model. onViewCreated starts three observers: the map type picks or reuses the map fragment,
 * the panel is rendered from several view-model flows, and a visibility LiveData drives the
 * close-confirmation dialog. A map fragment is chosen by the provider name that the map type's
 * guid resolves to. setupFragment registers the overlay provider and the map-ready observers, and
 * forwards click, drag and rotation events to the view model's handlers. setUpMapFragment records
 * which instance has already been wired.
 */
package com.garderix.planner.screens.smartmatchingediting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.compose.assetimagesediting.AssetImagesContainer
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.databinding.FragmentSmartMatchingEditingBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.smartmatchingediting.viewmodel.SmartMatchingEditingViewModel
import com.garderix.planner.screens.smartmatchingediting.viewmodel.SmartMatchingEditingViewModelImpl
import com.garderix.shared.entities.Point2d
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class SmartMatchingEditingFragment : Hilt_SmartMatchingEditingFragment() {
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentSmartMatchingEditingBinding

    @Inject
    lateinit var mapsProvider: MapsProvider

    private val viewModel: SmartMatchingEditingViewModel by viewModels<SmartMatchingEditingViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSmartMatchingEditingBinding.inflate(inflater, container, false)
        // Makes data-binding expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three setups read binding or viewLifecycleOwner, so they can only run once the view
        // has been created.
        observeCurrentMapType()
        setupAssetImagesEditingHandlerView()
        observeCloseEditingRequestVisibility()
    }

    private fun setupAssetImagesEditingHandlerView() {
        binding.assetImagesEditing.setContent {
            DHTheme {
                // Starts as null, so the panel stays empty until the view model emits its first
                // images state.
                val imagesPanelState by viewModel.imagesEditingStateFlow.collectAsStateWithLifecycle(null)
                val title by viewModel.titleStateFlow.collectAsStateWithLifecycle()
                val selectedImagesPanelState by viewModel.getAssetImagesEditingHandler().selectedImagesPanelStateFlow.collectAsStateWithLifecycle()
                val modeState by viewModel.currentModeFlow.collectAsStateWithLifecycle()
                val undoRedoState by viewModel.clusterEditingUndoRedoStateFlow.collectAsStateWithLifecycle()
                // Read the delegated states once so the null checks below can smart cast
                val imagesTabState = imagesPanelState
                val titleState = title
                val mode = modeState
                // Nothing is composed while either the images state or the title is null. Both are
                // required parameters of AssetImagesContainer.
                if (imagesTabState != null && titleState != null) {
                    AssetImagesContainer(
                        supportedAssetTypes = viewModel.getSupportedAssetTypes(),
                        titleState = titleState,
                        currentMode = mode,
                        undoRedoState = undoRedoState,
                        state = selectedImagesPanelState,
                        imagesEditingState = imagesTabState,
                        showAssetTypeChooserFlow = viewModel.showAssetTypeChooserFlow,
                        onImageClick = viewModel.getAssetImagesEditingHandler()::onImageClick,
                        onSelectImageClick = viewModel.getAssetImagesEditingHandler()::onSelectImageClick,
                        onLongImageClick = viewModel.getAssetImagesEditingHandler()::onLongImageClick,
                        onBackClick = viewModel::onCloseEditingClick,
                        onCloseFullscreen = viewModel.getAssetImagesEditingHandler()::onCloseFullscreen,
                        onMoveSelectedImages = viewModel.getAssetImagesEditingHandler()::onMoveSelectedImages,
                        onMoveSelectedImagesConfirmed = viewModel.getAssetImagesEditingHandler()::onMoveSelectedImagesConfirmed,
                        onRemoveSelectionMode = viewModel.getAssetImagesEditingHandler()::onRemoveSelectionMode,
                        onAddAssetClick = viewModel::onAddAssetClick,
                        onUndoClick = viewModel::onUndoClusterEditingClick,
                        onRedoClick = viewModel::onRedoClusterEditingClick,
                        onSaveStateClick = viewModel::onSaveStateClick,
                        onCloseAddingClusterMode = viewModel::onCloseAddingClusterMode,
                        onCloseMoveImagesMode = viewModel.getAssetImagesEditingHandler()::onRemoveSelectionMode,
                        onFullscreenImageSwipeLeft = viewModel.getAssetImagesEditingHandler()::onFullscreenImageSwipeLeft,
                        onFullscreenImageSwipeRight = viewModel.getAssetImagesEditingHandler()::onFullscreenImageSwipeRight,
                        chooseAssetTypeForCluster = viewModel::chooseAssetTypeForCluster,
                        deleteAsset = { clusterId -> viewModel.getClusterHandler().deleteCluster(clusterId) },
                        getLocationOnScreen = { point: Point2d -> currentMapFragment?.getLocationOnScreen(point) },
                    )
                }
            }
        }
    }

    /**
     * Looked up by tag on each access. It is null before any map fragment has been committed under
     * MAP_FRAGMENT.
     */
    private val currentMapFragment get() = childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as AbstractMapFragment?

    /** The map fragment this instance set up. One the fragment manager restored has no listeners yet. */
    private var setUpMapFragment: AbstractMapFragment? = null

    private fun observeCloseEditingRequestVisibility() {
        // true shows the confirmation dialog and false dismisses it. The dialog's proceed and
        // dismiss actions report back to the view model, which can then emit the next visibility
        // value.
        viewModel.closeEditingRequestVisibility.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                provideConfirmationDialog()
                    .show(
                        titleResId = R.string.save_smart_matching_editing_title,
                        textResId = R.string.save_smart_matching_editing_body,
                        proceedResId = R.string.confirm,
                        cancelResId = R.string.cancel,
                        onProceed = { viewModel.onCloseEditingConfirmed() },
                        onDismiss = { viewModel.onCloseEditingDismissed() },
                    )
            } else {
                // Runs on every false emission, including the first value delivered when the
                // observer is registered.
                provideConfirmationDialog().dismiss()
            }
        }
    }

    private fun observeCurrentMapType() {
        viewModel.currentMapType.observe(viewLifecycleOwner) { mapType ->
            val previous = currentMapFragment
            // A null name means no provider matches the guid, and the current map is left
            // untouched.
            val fragmentName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)
            if (fragmentName != null && mapType != null) {
                // If the provider is unchanged, the existing fragment is kept. If this instance
                // wired it, only the map type is switched. Otherwise it is a fragment restored by
                // the fragment manager and gets a full setup.
                if (previous != null && fragmentName == previous.providerName) {
                    if (previous === setUpMapFragment) previous.setMapType(mapType) else setupFragment(previous, mapType)
                } else if (mapsProvider.getAvailableMaps().isNotEmpty()) {
                    // Used when there is no map yet or the provider differs. A new fragment comes
                    // from the available map whose provider name matches. When none matches, the
                    // current map stays.
                    val chosenFragment = mapsProvider.getAvailableMaps().firstOrNull { it.providerName == fragmentName }?.getInstance()
                    if (chosenFragment != null) {
                        // Wiring happens before the transaction, which commits asynchronously, so
                        // listeners and callbacks are already in place when the fragment attaches.
                        // The tag lets currentMapFragment find it later.
                        setupFragment(chosenFragment, mapType)
                        childFragmentManager.beginTransaction()
                            .replace(R.id.map_container, chosenFragment, MAP_FRAGMENT).commit()
                    }
                }
            }
        }
    }

    private fun setupFragment(fragment: AbstractMapFragment, mapType: MapType) {
        // Later map-type emissions compare against this to avoid registering listeners and
        // observers a second time.
        setUpMapFragment = fragment
        // The lambda reads the view model's overlay state each time the map asks, not once at
        // setup.
        fragment.setSiteOverlayStateProvider {
            MapState(
                overlayState = viewModel.currentSiteOverlayState,
                measurementSystem = GlobalSettings.measurementSystem
            )
        }
        // Everything in this callback waits until the map reports it is ready. The observers are
        // bound to the map fragment's view lifecycle, so they stop when that view is destroyed.
        // Because LiveData delivers its latest value on observe, bounds and overlay state set
        // before the map was ready are still applied.
        fragment.initMap(viewModel.getUnits()) {
            fragment.setMapType(mapType)
            viewModel.geoBounds.observe(fragment.viewLifecycleOwner) {
                it?.let {
                    // Rebuilt field by field into a new GeoBounds and moved to without padding.
                    // Null emissions are ignored.
                    fragment.validateAndMoveToGeoBounds(
                        GeoBounds(
                            it.northLatitude, it.eastLongitude, it.southLatitude, it.westLongitude
                        ),
                        false
                    )
                }
            }
            viewModel.isMapTargetVisible().observe(fragment.viewLifecycleOwner) { showTarget ->
                if (showTarget) fragment.showTarget() else fragment.hideTarget()
            }
            viewModel.siteOverlayState.observe(fragment.viewLifecycleOwner) {
                it!!
                // Units are taken from the view model on every emission, while the overlay
                // provider above uses the global measurement setting.
                val measurementSystem = viewModel.getUnits().toMeasurementSystem()
                val mapState = MapState(it, measurementSystem)
                fragment.updateSiteOverlay(mapState)
            }
            // Each request is applied once. isCompleted blocks the redelivery that LiveData makes
            // when the observer is attached again. While the fragment is not added, the request is
            // left pending.
            viewModel.geoBoundsToOpen.observe(fragment.viewLifecycleOwner) { geoBounds ->
                if (fragment.isAdded && !geoBounds.isCompleted) {
                    fragment.validateAndMoveToGeoBounds(geoBounds.bounds, geoBounds.addBoundsPadding)
                    geoBounds.complete()
                }
            }
        }
        // Map clicks go straight to the view model. Drag and rotation go through its navigation
        // handler.
        fragment.setOnMapClickListener {
            viewModel.onMapClick(it)
        }
        fragment.setOnMapDragStartListener {
            viewModel.getNavigationHandler().onMapDragStarted()
        }
        // The navigation handler always gets the new position and the bounds to save. The fuller
        // orientation update is sent only when the map can report its visible polygon.
        fragment.setOnMapDragEndListener {
            viewModel.getNavigationHandler().onNewMapLocation(it.position, it.boundsToSave)
            fragment.visiblePolygonClockwiseFromTopLeft?.let { visiblePolygon ->
                viewModel.onMapLocationUpdated(
                    MapOrientation(
                        point2d = it.position,
                        bounds = it.realMapBounds,
                        visiblePolygonClockwiseFromTopLeft = visiblePolygon,
                        azimuth = it.azimuth,
                        zoomLevel = it.zoom,
                    )
                )
            }
        }
        fragment.setOnMapRotationListener {
            viewModel.getNavigationHandler().onMapRotated(it)
        }
    }

    companion object {
        /**
         * The same tag is used for the lookup in currentMapFragment and for the replace
         * transaction, so both refer to the same fragment.
         */
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.locationrequest.MAP_FRAGMENT"
    }
}
