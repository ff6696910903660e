/*
 * Hosts a map screen whose map fragment comes from whichever provider serves the map type chosen
 * in the view model. After the layout is inflated and bound, the fragment observes the chosen map
 * type and swaps a new provider map fragment into the container. Map clicks and zoom changes go
 * back to the view model, while the view model's overlay, non-site overlay and geo-bounds LiveData
 * drive the map. Alerts from the view model appear in an alert box that reports dismissal back.
 */
package com.garderix.planner.screens.menu.updatehomeposition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentUpdateHomeLocationBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel
import com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class UpdateHomeLocationFragment : Hilt_UpdateHomeLocationFragment() {

    private lateinit var binding: FragmentUpdateHomeLocationBinding
    /**
     * The delegate creates the Impl class but exposes it only through the interface, scoped to
     * this fragment.
     */
    private val viewModel: UpdateHomeLocationViewModel by viewModels<UpdateHomeLocationViewModelImpl>()

    @Inject
    lateinit var mapsProvider: MapsProvider

    @Inject
    lateinit var soundManager: SoundManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment manager attaches the root itself, so attachToRoot stays false; binding to
        // the view lifecycle stops layout observers once the view is destroyed.
        binding = FragmentUpdateHomeLocationBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@UpdateHomeLocationFragment.viewModel
            lifecycleOwner = this@UpdateHomeLocationFragment.viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps need the lateinit binding, so they must run after onCreateView.
        observeChosenMapType()
        startObservingAlertsToShow()
        setupZLevels()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, and doNotShowAgain = false leaves it to showInstructions to decide
        // whether to show.
        showInstructions(getInstructions(), doNotShowAgain = false)
    }

    private fun getInstructions() = listOf(
        IntroInstruction(layout = R.layout.update_home_location_intro)
    )

    private fun setupZLevels() {
        // This raises the alert box so it draws above sibling views with a lower z.
        binding.alertBox.z = 2.75f
    }

    private fun startObservingAlertsToShow() {
        // The dismiss callback is registered before observing starts, and the observer shows only
        // the second element of each alert pair.
        binding.alertBox.setup { viewModel.dismissAlert() }
        viewModel.getAlertToShow().observe(viewLifecycleOwner) { alertState ->
            binding.alertBox.showAlert(alertState.second)
        }
    }

    private fun observeChosenMapType() {
        viewModel.getChosenMapType().observe(viewLifecycleOwner) { mapType ->
            val mapProviderName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)
            // If no provider serves this map guid or no maps are available, no fragment is
            // replaced and any existing map stays.
            if (mapProviderName != null && mapsProvider.getAvailableMaps().isNotEmpty()) {
                // Use the map fragment of the provider that serves the chosen map type
                mapsProvider.getAvailableMaps().find {
                    it.providerName == mapProviderName
                }?.getInstance()?.let {
                    setUpMapFragment(it, mapType)
                    // Each new map type emission builds a fresh fragment and replaces the previous
                    // one under the same tag.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.map_container, it, MAP_FRAGMENT)
                        .commit()
                }
            }
        }
    }

    private fun setUpMapFragment(mapFragment: AbstractMapFragment, mapType: MapType) {
        with(mapFragment) {
            // The providers are lambdas, so the map reads the view model state and the measurement
            // system each time it asks, not a snapshot.
            setSiteOverlayStateProvider {
                MapState(
                    viewModel.getCurrentMapOverlayState(),
                    GlobalSettings.measurementSystem
                )
            }
            setNonSiteOverlayStateProvider {
                MapState(
                    viewModel.getCurrentNonSiteMapOverlayState(),
                    GlobalSettings.measurementSystem
                )
            }
            initMap(viewModel.getUnits()) {
                setMapType(mapType)
                setZOrderOnTop(true)
                setOnMapClickListener { viewModel.onMapClick(it) }
                addOnMapZoomChangeListener { viewModel.updateZoomLevel(it) }
                // Here this is the map fragment, so these observers follow its view lifecycle and
                // end when it is replaced.
                viewModel.getOverlayState().observe(this.viewLifecycleOwner) {
                    updateSiteOverlay(it, GlobalSettings.measurementSystem)
                }

                viewModel.getNonSiteMapOverlayState().observe(this.viewLifecycleOwner) {
                    updateNonSiteOverlay(it, GlobalSettings.measurementSystem)
                }

                // Each request passes its bounds and whether padding should be added.
                viewModel.getGeoBounds().observe(this.viewLifecycleOwner) { openBoundsRequest ->
                    validateAndMoveToGeoBounds(
                        openBoundsRequest.bounds,
                        openBoundsRequest.addBoundsPadding
                    )
                }
            }
        }
    }

    companion object {
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.menu.updatehomeposition.MAP_FRAGMENT"
    }
}
