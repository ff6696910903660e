/*
 * Shows a site's details screen. It binds a layout to the view model and embeds a map fragment
 * picked by the map type the view model emits. The map fragment is then wired to the view model's
 * overlay state and geo bounds. State changes from the 3D view are forwarded to the view model,
 * and a delete-site confirmation dialog follows a visibility flag. All observers start in
 * onViewCreated, because they are bound to the view lifecycle.
 */
package com.garderix.planner.screens.menu.sitedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSiteDetailsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel
import com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class SiteDetailsFragment : Hilt_SiteDetailsFragment() {
    companion object {
        /**
         * Tag given to the embedded map fragment in the child fragment manager.
         */
        private const val MAP_FRAGMENT_SITE_DETAILS = "com.garderix.planner.screens.menu.sitedetails.MAP_FRAGMENT_SITE_DETAILS"
    }

    private lateinit var binding: FragmentSiteDetailsBinding

    @Inject lateinit var mapsProvider: MapsProvider
    private val viewModel: SiteDetailsViewModel by viewModelsWithParams<SiteDetailsViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSiteDetailsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update with, and stop at, the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeChosenMapType()
        observeDeleteSiteDialogVisibility()
        setup3D()
    }

    private fun observeChosenMapType() {
        // Every emission replaces whatever is in map_container. If the guid maps to no provider
        // name, no available provider matches that name, or getInstance returns null, the current
        // map is left as it is.
        viewModel.getChosenMapType().observe(viewLifecycleOwner) { mapType ->
            val organicMapGuid = mapType.guid
            val mapProviderName = mapsProvider.getMapProviderNameByMapGuid(organicMapGuid)
            if (mapProviderName != null) {
                if (mapsProvider.getAvailableMaps().isNotEmpty()) {
                    val provider = mapsProvider.getAvailableMaps().firstOrNull { it.providerName == mapProviderName }
                    val fragment = provider?.getInstance()
                    if (fragment != null) {
                        setUpFragment(fragment, mapType)
                        childFragmentManager.beginTransaction().replace(R.id.map_container, fragment, MAP_FRAGMENT_SITE_DETAILS).commit()
                    }
                }
            }
        }
    }

    private fun setUpFragment(fragment: AbstractMapFragment, mapType: MapType) {
        // Configuration runs inside the lambda handed to initMap. The observers here use the map
        // fragment's own view lifecycle, so they stop with that fragment rather than with this
        // one.
        fragment.initMap(viewModel.getUnits()) {
            fragment.setMapType(mapType)
            fragment.setZOrderOnTop(true)
            // Each call builds a fresh MapState from the current overlay state and the measurement
            // system in GlobalSettings at that moment.
            fragment.setSiteOverlayStateProvider {
                MapState(viewModel.getCurrentSiteOverlayState(), GlobalSettings.measurementSystem)
            }
            viewModel.getOverlayState().observe(fragment.viewLifecycleOwner) { state ->
                fragment.updateSiteOverlay(state!!, GlobalSettings.measurementSystem)
            }
            viewModel.getGeoBounds().observe(fragment.viewLifecycleOwner) { request ->
                fragment.validateAndMoveToGeoBounds(request.bounds, request.addBoundsPadding)
            }
        }
    }

    private fun setup3D() {
        // The subscription is kept through addDisposable. subscribeOn moves subscription to the io
        // scheduler, and with no observeOn, onStateChanged runs on whatever thread the flow emits
        // on.
        addDisposable(
            binding.view3d.stateChangeFlow
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { state -> viewModel.onStateChanged(state) },
                    { }
                )
        )
        binding.view3d.alignToolsToBottom()
    }

    private fun observeDeleteSiteDialogVisibility() {
        // True shows the dialog and false dismisses it. Proceeding or dismissing is reported back
        // to the view model.
        viewModel.deleteSiteDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                provideConfirmationDialog().show(
                    R.string.delete_site_dialog_title,
                    null, R.string.delete, R.string.cancel,
                    onProceed = { viewModel.onDeleteSiteConfirmed() },
                    onDismiss = { viewModel.onDeleteSiteDismissed() }
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }
}
