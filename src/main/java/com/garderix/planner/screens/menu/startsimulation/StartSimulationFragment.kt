/*
 * Hosts the start simulation screen. It inflates a data-bound layout tied to the view model and
 * shows view-model alerts in an alert box. Each time the chosen map type emits, it finds the
 * provider whose name matches that type's GUID and creates that provider's map fragment. It then
 * wires the fragment to the view model and swaps it into the map container. Instructions are
 * requested on every resume.
 */
package com.garderix.planner.screens.menu.startsimulation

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
import com.garderix.planner.databinding.FragmentStartSimulationBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModel
import com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class StartSimulationFragment : Hilt_StartSimulationFragment() {


    /**
     * Scoped to this fragment, built as StartSimulationViewModelImpl but used only through the
     * StartSimulationViewModel interface.
     */
    private val viewModel: StartSimulationViewModel by viewModels<StartSimulationViewModelImpl>()

    /**
     * Hilt fills this in when the fragment attaches. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapsProvider: MapsProvider

    @Inject
    lateinit var soundManager: SoundManager

    private lateinit var binding: FragmentStartSimulationBinding

    private fun getInstructions(): List<IntroInstruction> = listOf(
        IntroInstruction(layout = R.layout.start_simulation_intro)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartSimulationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Uses the view's lifecycle rather than the fragment's, so layout bindings stop updating
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers use viewLifecycleOwner, so they are removed with the view and
        // registered again if the view is recreated.
        observeChosenMapType()
        startObservingAlertsToShow()
        setupZLevels()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with doNotShowAgain set to false.
        showInstructions(getInstructions(), doNotShowAgain = false)
    }

    private fun setupZLevels() {
        // Raises the alert box's elevation so it draws above sibling views with a lower z.
        binding.alertBox.z = 2.75f
    }

    private fun startObservingAlertsToShow() {
        binding.alertBox.setup { viewModel.dismissAlert() }
        viewModel.alertToShow.observe(viewLifecycleOwner) { alertToShow ->
            val alertType = alertToShow?.second
            binding.alertBox.showAlert(alertType)
        }
    }

    private fun observeChosenMapType() {
        viewModel.chosenMapType.observe(viewLifecycleOwner) { mapType ->
            val mapProviderName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)
            // If the GUID maps to no provider name, or no maps are available, nothing changes and
            // any map already shown stays.
            if (mapProviderName != null && mapsProvider.getAvailableMaps().isNotEmpty()) {
                val mapProvider = mapsProvider.getAvailableMaps().firstOrNull {
                    it.providerName == mapProviderName
                }

                // A missing matching provider, or a null instance, also skips the swap.
                val mapFragment = mapProvider?.getInstance()

                if (mapFragment != null) {
                    setUpMapFragment(mapFragment, mapType)

                    // Each emission puts a new map fragment in place of the previous one under the
                    // same tag.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.map_container, mapFragment, MAP_FRAGMENT)
                        .commit()
                }
            }
        }
    }

    private fun setUpMapFragment(
        mapFragment: AbstractMapFragment,
        mapType: MapType
    ) {
        // Lambdas are evaluated on demand, so the map always gets the view model's overlay state
        // and measurement system as they are at that moment.
        mapFragment.setSiteOverlayStateProvider {
            MapState(viewModel.currentMapOverlayState, GlobalSettings.measurementSystem)
        }

        mapFragment.setNonSiteOverlayStateProvider {
            MapState(viewModel.currentNonSiteMapOverlayState, GlobalSettings.measurementSystem)
        }

        // Map-type, click, zoom and observer setup waits for this callback so it runs against a
        // map that initMap has prepared.
        mapFragment.initMap(viewModel.units) {
            mapFragment.setMapType(mapType)
            mapFragment.setZOrderOnTop(true)

            mapFragment.setOnMapClickListener {
                viewModel.onMapClick(it)
            }

            mapFragment.addOnMapZoomChangeListener {
                viewModel.updateZoomLevel(it)
            }

            // Bound to the map fragment's view lifecycle, so these observers stop when that
            // fragment is replaced.
            viewModel.overlayState.observe(mapFragment.viewLifecycleOwner) { state ->
                mapFragment.updateSiteOverlay(
                    state, GlobalSettings.measurementSystem
                )
            }

            viewModel.nonSiteMapOverlayState.observe(mapFragment.viewLifecycleOwner) { state ->
                mapFragment.updateNonSiteOverlay(
                    state, GlobalSettings.measurementSystem
                )
            }

            viewModel.geoBounds.observe(mapFragment.viewLifecycleOwner) {
                // Passes each request's bounds and its padding flag straight to the map.
                mapFragment.validateAndMoveToGeoBounds(
                    it.bounds,
                    it.addBoundsPadding
                )
            }
        }
    }

    companion object {
        private const val MAP_FRAGMENT =
            "com.garderix.planner.screens.menu.startsimulation.MAP_FRAGMENT"
    }
}
