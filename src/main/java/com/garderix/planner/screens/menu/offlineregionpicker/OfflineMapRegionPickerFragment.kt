/*
 * Shows a map on which the user frames a region to download for offline use and then names it. The
 * view model's LiveData drive the screen. Each map type it emits picks a provider map fragment and
 * swaps it into the container. Once that map has initialized, overlay state and bounds from the
 * view model are fed into it. A visibility flag shows or dismisses the name dialog. A download
 * click sends the map's current bounds to the view model, and submitting the name sends bounds
 * plus zoom level.
 */
package com.garderix.planner.screens.menu.offlineregionpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOfflineMapRegionPickerBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModel
import com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class OfflineMapRegionPickerFragment : Hilt_OfflineMapRegionPickerFragment() {
    private lateinit var binding: FragmentOfflineMapRegionPickerBinding
    private lateinit var mapFragment: AbstractMapFragment

    @Inject
    lateinit var mapsProvider: MapsProvider
    private val viewModel: OfflineRegionPickerViewModel by viewModels<OfflineRegionPickerViewModelImpl>()

    /**
     * Holds the latest name emitted by the view model so the dialog can be prefilled; it stays
     * empty until the first emission.
     */
    @Volatile
    private var mapAreaName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's expressions use the view model and this fragment. Using viewLifecycleOwner
        // keeps bound LiveData tied to the view's lifetime rather than the fragment's.
        binding =
            FragmentOfflineMapRegionPickerBinding.inflate(inflater, container, false).apply {
                viewModel = this@OfflineMapRegionPickerFragment.viewModel
                fragment = this@OfflineMapRegionPickerFragment
                lifecycleOwner = viewLifecycleOwner
            }
        val downloadMapRegionButton: RelativeLayout = binding.buttonDownloadMapRegion.buttonDownloadMapRegion
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer here uses viewLifecycleOwner, so a recreated view registers fresh
        // observers and the old ones are released with the old view.
        observeChosenMapType()
        observeAreaTooLargeMessage()
        observeMapAreaNameDialogVisibility()
        observeMapAreaName()
    }

    @Suppress("unused") // Needed for databinding
    fun onDownloadMapClick() {
        // mapFragment is only assigned once a map type arrives, so a click before then does
        // nothing. A map that reports no bounds is also ignored.
        if (!::mapFragment.isInitialized) return
        val currentGeoBounds = mapFragment.getCurrentGeoBounds()
        if (currentGeoBounds != null) {
            viewModel.onDownloadMapClick(currentGeoBounds)
        }
    }

    private fun observeChosenMapType() {
        viewModel.mapType.observe(viewLifecycleOwner) { onNewMapType(it) }
    }

    private fun observeAreaTooLargeMessage() {
        viewModel.showAreaTooLargeMessage.observe(viewLifecycleOwner) {
            showToast("Selected area is too large")
        }
    }

    private fun observeMapAreaNameDialogVisibility() {
        viewModel.isAreaNameSelectionDialogVisible.observe(viewLifecycleOwner) {
            // True opens the dialog prefilled with the cached name; false dismisses it.
            if (it) {
                showNameSelectionDialog()
            } else {
                binding.setMapNameLayout.setMapNameDialog.dismiss()
            }
        }
    }

    private fun observeMapAreaName() {
        viewModel.mapAreaName.observe(viewLifecycleOwner) {
            mapAreaName = it
        }
    }

    private fun showNameSelectionDialog() {
        // The callbacks are, in order: name edits, plain dismissal, and submission.
        binding.setMapNameLayout.setMapNameDialog.show(
            mapAreaName,
            R.string.offline_maps_picker_map_name_dialog_title,
            { areaName -> viewModel.onAreaNameUpdated(areaName) },
            {
                viewModel.onAreaNameSelectionDismissed()
            },
            {
                // On submit, the view model is first told the dialog is closed, and only then are
                // bounds and zoom sent.
                viewModel.onAreaNameSelectionDismissed()
                onAreaNameSubmitted()
            },
        )
    }

    private fun onAreaNameSubmitted() {
        // Both the bounds and the zoom level must be non-null, or nothing is submitted.
        val currentGeoBounds = mapFragment.getCurrentGeoBounds()
        if (currentGeoBounds != null) {
            val zoomLevel = mapFragment.zoomLevel
            if (zoomLevel != null) {
                viewModel.onSubmitMapAreaNameClick(currentGeoBounds, zoomLevel)
            }
        }
    }

    private fun onNewMapType(mapType: MapType) {
        // An unknown map guid returns early and leaves any current map fragment in place.
        val mapProviderName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid) ?: return
        if (mapsProvider.getAvailableMaps().isNotEmpty()) {
            val mapProviderFragmentContract =
                mapsProvider.getAvailableMaps().firstOrNull { it.providerName == mapProviderName }
            mapProviderFragmentContract?.getInstance()?.let {
                mapFragment = it
                setUpMapFragment(mapFragment, mapType)
                // replace keeps a single map in map_container, tagged with MAP_FRAGMENT.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.map_container, mapFragment, MAP_FRAGMENT)
                    .commit()
            }
        }
    }

    private fun setUpMapFragment(
        mapProviderFragment: AbstractMapFragment,
        mapType: MapType
    ) {
        // The provider lambda builds a MapState each time it is called, so it reads the view
        // model's overlay state at that moment.
        mapProviderFragment.setSiteOverlayStateProvider {
            MapState(
                viewModel.currentMapOverlayState,
                GlobalSettings.measurementSystem
            )
        }
        // Map type, overlay and bounds are applied only after initMap reports readiness. Their
        // observers use the map fragment's view lifecycle, so they stop when that map's view is
        // destroyed.
        mapProviderFragment.initMap(viewModel.units) {
            mapProviderFragment.setMapType(mapType)
            updateFragmentOverlayState(mapProviderFragment)
            updateFragmentGeoBounds(mapProviderFragment)
        }
    }

    private fun updateFragmentOverlayState(mapProviderFragment: AbstractMapFragment) {
        viewModel.overlayState.observe(mapProviderFragment.viewLifecycleOwner) {
            mapProviderFragment.updateSiteOverlay(it, GlobalSettings.measurementSystem)
        }
    }

    private fun updateFragmentGeoBounds(mapProviderFragment: AbstractMapFragment) {
        viewModel.geoBounds.observe(mapProviderFragment.viewLifecycleOwner) {
            // The emitted bounds are copied into a new GeoBounds in north, east, south, west
            // order.
            mapProviderFragment.validateAndMoveToGeoBounds(
                GeoBounds(
                    it.northLatitude,
                    it.eastLongitude,
                    it.southLatitude,
                    it.westLongitude
                ), false
            )
        }
    }

    companion object {
        const val MAP_FRAGMENT = "com.garderix.planner.screens.menu.startsimulation.MAP_FRAGMENT"
    }
}
