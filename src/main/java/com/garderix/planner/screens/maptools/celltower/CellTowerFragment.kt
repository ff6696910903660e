/*
 * Runs a cell-tower editing screen that shows either a map or a 3D view in one shared container
 * and binds both views, the form fields and the antenna list to a view model. onViewCreated runs a
 * fixed series of setup and observe steps. After that, view model LiveData decides which view is
 * full-size, which provider's map fragment is loaded, when dialogs show and what the map overlays
 * draw. The map fragment is found again by a tag constant in the child fragment manager. A
 * saved-state flag carries over recreation so that the first geo-center emission does not force 3D
 * mode.
 */
package com.garderix.planner.screens.maptools.celltower

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentCellTowerBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.maptools.celltower.adapters.CTAntennaAdapter
import com.garderix.planner.screens.maptools.celltower.adapters.CTAntennaListeners
import com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel
import com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModelImpl
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class CellTowerFragment: Hilt_CellTowerFragment() {

    /**
     * Typed as the interface, while the delegate is given the implementation class to create.
     */
    private val viewModel: CellTowerViewModel by viewModelsWithParams<CellTowerViewModelImpl>()
    private lateinit var binding: FragmentCellTowerBinding

    @Inject
    lateinit var eventBus: DhEventBus

    @Inject
    lateinit var mapsProvider: MapsProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCellTowerBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // The view lifecycle is used so that binding expressions follow LiveData only while the
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A first creation has a null bundle and yields false. After recreation the key reads
        // true, because onSaveInstanceState always writes true.
        val isMapFragmentPreserved = savedInstanceState?.getBoolean(PRESERVE_PRESENTING_MODE_KEY, false) ?: false
        observeChosenMapType()
        observeChooseGeoCenterMode(isMapFragmentPreserved)
        observeIsCleanStateDialogVisible()
        setupSetupBottomView()
        setupAntennaBuilder()
        setupSaveButton()
        setupNameField()
        setupHeightField()
        setupRadiusField()
        setup3DView()
        startObservingSelectedPresentingType()
        setupZIndexes()
    }

    private fun setupZIndexes() {
        // The binding property is nullable, so the raise is applied only when the inflated layout
        // contains these buttons.
        binding.mapAndThreedButtons?.z = 2f
    }

    private fun observeIsCleanStateDialogVisible() {
        viewModel.isCleanStateDialogVisible().observe(viewLifecycleOwner) {
            // The LiveData value alone drives the dialog: true shows it with approve and dismiss
            // routed to the view model, and false dismisses it.
            if (it) {
                provideConfirmationDialog().show(
                    R.string.clear_state,
                    R.string.tower_is_too_far_from_scene_clear_state,
                    R.string.clear,
                    R.string.cancel,
                    { viewModel.onClearStateApprove() },
                    { viewModel.onClearStateDismiss() })
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    private fun setupSetupBottomView() {
        // Close goes to onCloseClick and continue goes to finishSetup.
        binding.setup.setup(
            R.string.set_tower_base_point,
            R.string.tap_to_select_base_point,
            R.string.s_continue,
            { viewModel.onCloseClick() },
            { viewModel.finishSetup() })

        // An anonymous object is used instead of a lambda so that this refers to the observer and
        // it can unregister itself.
        viewModel.isSetupContinueButtonEnabled().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(canFinishSetup: Boolean) {
                if (canFinishSetup) {
                    binding.setup.setButtonEnabled(true)
                    // After the first true the observer is gone, so later values cannot disable
                    // the button. For example, emissions false, true, false leave it enabled.
                    viewModel.isSetupContinueButtonEnabled().removeObserver(this)
                } else {
                    binding.setup.setButtonEnabled(false)
                }
            }
        })
    }

    private fun observeChooseGeoCenterMode(preserve: Boolean) {
        // A local copy is captured by the lambda so the flag can be cleared after the first
        // emission.
        var preserveMode = preserve
        viewModel.isChooseGeoCenterMode().observe(viewLifecycleOwner) {
            if (it) {
                viewModel.onMapModeClick()
            } else {
                // After recreation, a first emission of false skips the switch to 3D, so the
                // restored mode stays. Later false emissions do call on3dClick.
                if (!preserveMode) {
                    viewModel.on3dClick()
                }
            }
            // This is cleared after every emission, so the preserve flag only affects the first
            // value.
            preserveMode = false
        }
    }

    private fun startObservingSelectedPresentingType() {
        viewModel.getCurrentMode()
            .observe(viewLifecycleOwner) { mode ->
                if (mode == null) return@observe
                // This is null until observeChosenMapType has committed a map, and then the safe
                // calls below just skip its z-order change.
                val mapFragment = childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as? AbstractMapFragment
                binding.run {
                    // Both views are removed and re-added so that the active one is added last and
                    // sits topmost in the RelativeLayout.
                    siteViewContainer.removeView(view3d)
                    siteViewContainer.removeView(mapContainer)
                    when (mode) {
                        CellTowerViewModel.Mode.MAP -> {
                            // The map surface is drawn above the 3D surface. The 3D view stays
                            // attached but is shrunk to 0x0 instead of being removed.
                            mapFragment?.setZOrderOnTop(true)
                            view3d.setZOrderOnTop(false)
                            siteViewContainer.addView(view3d)
                            siteViewContainer.addView(mapContainer)
                            mapContainer.updateLayoutParams<RelativeLayout.LayoutParams> {
                                width = RelativeLayout.LayoutParams.MATCH_PARENT
                                height = RelativeLayout.LayoutParams.MATCH_PARENT
                            }
                            view3d.updateLayoutParams<RelativeLayout.LayoutParams> {
                                width = 0
                                height = 0
                            }
                        }

                        // This mirrors MAP mode: the 3D surface goes on top and is added last, and
                        // the map container is shrunk to 0x0.
                        CellTowerViewModel.Mode.THREE_D -> {
                            mapFragment?.setZOrderOnTop(false)
                            view3d.setZOrderOnTop(true)
                            siteViewContainer.addView(mapContainer)
                            siteViewContainer.addView(view3d)
                            mapContainer.updateLayoutParams<RelativeLayout.LayoutParams> {
                                width = 0
                                height = 0
                            }
                            view3d.updateLayoutParams<RelativeLayout.LayoutParams> {
                                width = RelativeLayout.LayoutParams.MATCH_PARENT
                                height = RelativeLayout.LayoutParams.MATCH_PARENT
                            }
                        }
                    }
                }
            }
    }

    private fun setupAntennaBuilder() {
        // A null index means a new antenna, while the adapter's edit callback passes the row
        // index.
        binding.antennasBuilder.setOnAddEntryClickListener { viewModel.manageAntenna(null) }
        val adapter = CTAntennaAdapter(
            CTAntennaListeners(
                { index -> viewModel.manageAntenna(index) },
                { index ->
                    provideConfirmationDialog().show(
                        R.string.delete_operation,
                        R.string.are_you_sure_you_want_to_delete_antenna,
                        R.string.yes,
                        R.string.no,
                        {
                            // Both dialog buttons dismiss the shared dialog explicitly, so it
                            // closes after a delete and after a cancel.
                            viewModel.deleteAntenna(index)
                            provideConfirmationDialog().dismiss()
                        }, { provideConfirmationDialog().dismiss() })
                }))

        // Stable ids let the RecyclerView match rows across successive submitList calls.
        adapter.setHasStableIds(true)
        binding.antennasBuilder.setupAntennasRV(adapter)
        // A null list is turned into an empty one, so the rows are cleared instead of left stale.
        viewModel.getAntennas().observe(viewLifecycleOwner) { asList ->
            adapter.submitList(asList ?: emptyList())
        }
    }

    private fun setupSaveButton() {
        // The label is chosen once, when the view is set up. An existing tower id gives "save" and
        // null gives "create".
        binding.saveBtn.setText(
            if (viewModel.getTowerId() != null) R.string.save_tower
            else R.string.create_tower
        )
        binding.saveBtn.setOnClickListener { viewModel.onSaveClick() }
    }

    private fun setupNameField() {
        // The field gets its starting value, the length limit and a callback that pushes each edit
        // to the view model.
        binding.towerBuilder.setupNameField(
            viewModel.getTowerName(),
            CellTowerViewModel.TOWER_NAME_MAX_LENGTH,
            viewModel::updateName
        )
    }

    private fun setupHeightField() {
        binding.towerBuilder.setupHeightField(
            viewModel.getTowerHeight(),
            viewModel::updateHeight
        )
    }

    private fun setupRadiusField() {
        binding.towerBuilder.setupRadiusField(
            viewModel.getTowerRadius(),
            viewModel::updateRadius
        )
    }

    private fun setup3DView() {
        // The 3D state stream is subscribed on the io scheduler and forwarded to the view model.
        // The empty error consumer means an error ends the updates without any handling.
        addDisposable(binding.view3d.stateChangeFlow
            .subscribeOn(Schedulers.io())
            .subscribe({
                viewModel.onStateChanged(it)
            }, {}))

        binding.view3d.alignToolsToBottom()
    }

    private fun observeChosenMapType() {
        // Each emitted map type can replace the hosted map fragment with another provider's
        // instance.
        viewModel.getChosenMapType().observe(viewLifecycleOwner) { mapType ->
            val requiredProviderName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)

            // Nothing changes when the map guid resolves to no provider name or when no maps are
            // available.
            if (requiredProviderName == null || mapsProvider.getAvailableMaps().isEmpty()) {
                return@observe
            }

            val requiredProvider = mapsProvider.getAvailableMaps().firstOrNull { providerMap ->
                providerMap.providerName == requiredProviderName
            }

            // This is null when no available map carries the required provider name, and then no
            // fragment is placed.
            val requiredMapInstance = requiredProvider?.getInstance()

            if (requiredMapInstance != null) {
                // The fragment is configured before the transaction, and its initMap callback
                // finishes the wiring once the map is ready.
                setUpMapFragment(requiredMapInstance, mapType)
                // The tag lets startObservingSelectedPresentingType find this fragment again.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.map_container, requiredMapInstance, MAP_FRAGMENT)
                    .commit()
            }
        }
    }

    private fun setUpMapFragment(map: AbstractMapFragment, mapType: MapType) {
        // Lambdas are passed so the map pulls the current overlay state each time it asks, paired
        // with the global measurement system.
        map.setSiteOverlayStateProvider {
            MapState(
                viewModel.getCurrentMapOverlayState(), GlobalSettings.measurementSystem
            )
        }
        map.setNonSiteOverlayStateProvider {
            MapState(
                viewModel.getCurrentNonSiteMapOverlayState(), GlobalSettings.measurementSystem
            )
        }

        // All listeners and observers are registered inside the ready callback, so clicks, zoom,
        // overlays and bounds reach a map that is already initialized.
        map.initMap(viewModel.getUnits()) {
            map.run {
                setMapType(mapType)
                setZOrderOnTop(true)
                setOnMapClickListener(viewModel::onMapClick)
                addOnMapZoomChangeListener { value ->
                    viewModel.updateZoomLevel(value)
                }
                viewModel.getOverlayState().observe(viewLifecycleOwner) { controller ->
                    updateSiteOverlay(controller, GlobalSettings.measurementSystem)
                }

                viewModel.getNonSiteMapOverlayState().observe(viewLifecycleOwner) { controller ->
                    updateNonSiteOverlay(controller, GlobalSettings.measurementSystem)
                }

                // The map is moved to the emitted bounds, and padding is added only when the
                // emission asks for it.
                viewModel.getGeoBounds().observe(viewLifecycleOwner) {
                    validateAndMoveToGeoBounds(it.bounds, it.addBoundsPadding)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is always written true, so any recreation from saved state counts as preserving
        // the current presenting mode.
        outState.putBoolean(PRESERVE_PRESENTING_MODE_KEY, true)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * This tag is used both when committing the map fragment and when looking it up again.
         */
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.maptools.celltower.MAP_FRAGMENT"
        private const val PRESERVE_PRESENTING_MODE_KEY = "com.garderix.planner.screens.maptools.celltower.PRESERVE_PRESENTING_MODE_KEY"
    }
}
