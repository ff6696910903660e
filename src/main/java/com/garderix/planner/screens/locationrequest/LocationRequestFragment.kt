/*
 * Shows a titled map in which the user picks a location, with the map implementation chosen at
 * runtime through a maps provider. After the view is created, the fragment observes the view
 * model's current map type. On each emission it either reconfigures the existing child map
 * fragment, when that fragment's provider matches, or builds a new one and swaps it into the map
 * container. Configuring a map binds overlay state and geo bounds from the view model and forwards
 * map clicks back to it.
 */
package com.garderix.planner.screens.locationrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLocationRequestBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModel
import com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModelImpl
import com.garderix.shared.entities.Point2d

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class LocationRequestFragment : Hilt_LocationRequestFragment() {

    companion object {
        /**
         * Tag of the child map fragment, which lets a later map type emission find and reuse the
         * fragment already in the container.
         */
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.locationrequest.MAP_FRAGMENT"
        /**
         * Argument key for the title string that onViewCreated reads.
         */
        private const val TITLE = "com.garderix.planner.screens.locationrequest.TITLE"
    }

    private val viewModel: LocationRequestViewModel by viewModelsWithParams<LocationRequestViewModelImpl>()
    private lateinit var binding: FragmentLocationRequestBinding

    @Inject
    lateinit var mapsProvider: MapsProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLocationRequestBinding.inflate(inflater, container, false)
        // Data binding gets the view model and the view lifecycle owner, so bound LiveData stops
        // updating once the view is destroyed.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing title falls back to an empty title.
        val title = arguments?.getString(TITLE) ?: ""
        binding.title.setTitleText(title)
        binding.title.initCloseButton { viewModel.onCloseClick() }
        startObservingCurrentMapType()
    }

    private fun setUpFragment(fragment: AbstractMapFragment, mapType: MapType) {
        // The map type and observers are applied inside the initMap callback, so they act only
        // once the map fragment reports it is initialised; the observers are tied to the child
        // fragment's view lifecycle.
        fragment.initMap(viewModel.units) {
            fragment.setMapType(mapType)
            viewModel.mapOverlayState.observe(fragment.viewLifecycleOwner) { state ->
                fragment.updateSiteOverlay(state!!, viewModel.units.toMeasurementSystem())
            }
            // Bounds are copied field by field into a new GeoBounds before the map moves to them.
            viewModel.geoBounds.observe(fragment.viewLifecycleOwner) { geoBounds ->
                fragment.validateAndMoveToGeoBounds(
                    GeoBounds(
                        northLatitude = geoBounds.northLatitude,
                        eastLongitude = geoBounds.eastLongitude,
                        southLatitude = geoBounds.southLatitude,
                        westLongitude = geoBounds.westLongitude
                    ), false
                )
            }
        }
        // The click listener is set immediately, outside the init callback.
        fragment.setOnMapClickListener { point -> viewModel.onMapClick(point) }
    }

    private fun startObservingCurrentMapType() {
        viewModel.currentMapType.observe(viewLifecycleOwner) { mapType ->
            val fragmentToAdd =
                childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as AbstractMapFragment?
            val providerName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)
            if (providerName == null || mapType == null) return@observe
            // Reuse the current map fragment if it belongs to the same provider, otherwise replace it
            if (fragmentToAdd != null && providerName == fragmentToAdd.providerName) {
                setUpFragment(fragmentToAdd, mapType)
            } else if (mapsProvider.getAvailableMaps().isNotEmpty()) {
                val provider = mapsProvider.getAvailableMaps()
                    .firstOrNull { it.providerName == providerName }
                val fragment = provider?.getInstance()
                if (fragment != null) {
                    // The fragment is set up before the transaction so the map is wired when it is
                    // added; replace removes any previous map fragment and tags the new one for
                    // reuse.
                    setUpFragment(fragment, mapType)
                    childFragmentManager.beginTransaction()
                        .replace(R.id.map_container, fragment, MAP_FRAGMENT)
                        .commit()
                }
            }
        }
    }


}
