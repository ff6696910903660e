/*
 * Shows a map next to a bottom panel holding a list of areas, all driven by a MapChooserHandler
 * taken from the parent fragment. onCreateView gets the handler and inflates the binding, so every
 * other method relies on it having run first. onViewCreated then wires LiveData observers to the
 * view lifecycle. These observers swap the map child fragment when the map type changes, fill the
 * area list, show the multi-area dialog and animate the panel and list in and out. Panel geometry
 * and dialog visibility are passed back to the parent through the listener lambdas it registers.
 */
package com.garderix.planner.screens.mapchooser

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentMapChooserBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.missioncreation.planning.BottomPanelAvailabilityListener
import com.garderix.planner.screens.missioncreation.planning.OffsetChangeListener
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.utils.AnimUtils
import com.garderix.planner.utils.isVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The two listener interfaces let the parent register lambdas for panel offsets and panel
 * availability; none of them is called until the parent sets it.
 */
@AndroidEntryPoint(RootFragment::class)
class MapChooserFragment : Hilt_MapChooserFragment(), OffsetChangeListener,
    BottomPanelAvailabilityListener {

    companion object {

        /**
         * Tag under which each new map child is put into R.id.map_container by
         * observeChosenMapType.
         */
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.planning.mapchooser.MAP_FRAGMENT"

    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMapChooserBinding
    private lateinit var handler: MapChooserHandler
    /**
     * Called with false while the multi-area dialog is shown and true when it goes away; while
     * null, these calls are skipped.
     */
    private var bottomPanelAvailabilityListener: ((Boolean) -> Unit)? = null

    @Inject
    lateinit var mapsProvider: MapsProvider

    /**
     * Receives the panel's height plus its bottom margin in portrait; reset to 0 when the chooser
     * leaves AREA_CHOOSER.
     */
    private var portraitVerticalOffsetListener: ((Int) -> Unit)? = null
    /**
     * Receives the panel's left edge in landscape.
     */
    private var landscapeHorizontalOffsetListener: ((Int) -> Unit)? = null

    //first time of presentation no animation
    private var areaListAnimationFirstInit = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast throws if the parent fragment is absent or does not implement
        // MapChooserHandler.Provider.
        handler = (parentFragment as MapChooserHandler.Provider).provide()
        binding = FragmentMapChooserBinding.inflate(inflater, container, false)
        binding.handler = handler
        // Setting the lifecycle owner lets LiveData expressions in the layout update, and stops
        // them with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers below use viewLifecycleOwner, so each new view registers them again and
        // they stop when the view is destroyed.
        setupOffsets()
        observeChosenMapType()
        observeAreasToShow()
        startObservingMultiAreaDialogState()
        startObservingAreaListVisibility()
        setupZLevels()
    }

    override fun setPortraitVerticalOffsetListener(listener: (Int) -> Unit) {
        this.portraitVerticalOffsetListener = listener
    }

    override fun setLandscapeHorizontalOffsetListener(listener: (Int) -> Unit) {
        this.landscapeHorizontalOffsetListener = listener
    }

    override fun setBottomPanelAvailabilityListener(listener: (Boolean) -> Unit) {
        this.bottomPanelAvailabilityListener = listener
    }

    private fun setupOffsets() {
        // Portrait example: top 1200, bottom 1800 and a bottom margin of 16 report 616. Other
        // orientations report nothing.
        binding.bottomPanel.addOnLayoutChangeListener { _, left, top, _, bottom, _, _, _, _ ->
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> portraitVerticalOffsetListener?.invoke(
                    bottom - top + ((binding.bottomPanel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                )

                Configuration.ORIENTATION_LANDSCAPE -> landscapeHorizontalOffsetListener?.invoke(left)
            }
        }
        // Outside AREA_CHOOSER in portrait, the parent is told to reserve no space for the panel.
        handler.getChooserState().observe(viewLifecycleOwner) { state ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && state != MapChooserHandler.ChooserState.AREA_CHOOSER
            ) {
                portraitVerticalOffsetListener?.invoke(0)
            }
        }
        // The padding can change the panel's height, and the layout listener above then reports
        // the new offset.
        handler.getBottomMenuOffset().observe(viewLifecycleOwner) { bottomPadding ->
            binding.bottomPanel.setPadding(0, 0, 0, bottomPadding)
        }
    }

    /**
     * The path taken depends on the visible flag, the current visibility of rvLayout and
     * bottomPanel, and the chooser state. The panel is only kept open outside AREA_CHOOSER while
     * the list is shown.
     */
    private fun startObservingAreaListVisibility() {
        handler.isAreasListVisible().observe(viewLifecycleOwner) { isAreaListVisible ->

            //first time of presentation no animation
            if (areaListAnimationFirstInit) {
                // On the first emission, visibility is set at once with no animation. The list
                // follows the flag, and the panel shows only in AREA_CHOOSER.
                val visibilityRvLayout = if (isAreaListVisible) View.VISIBLE else View.GONE

                if (handler.getCurrentChooserState() == MapChooserHandler.ChooserState.AREA_CHOOSER) {
                    binding.bottomPanel.visibility = View.VISIBLE
                    binding.rvLayout.visibility = visibilityRvLayout
                } else {
                    binding.bottomPanel.visibility = View.GONE
                    binding.rvLayout.visibility = visibilityRvLayout
                }

                // Later emissions take the animated branches.
                areaListAnimationFirstInit = false

            } else if (isAreaListVisible) {


                //already visible
                if (binding.rvLayout.isVisible()) return@observe

                // With the panel already open, only the list grows, up to its constrained height,
                // for example 0.5 of a 1000 px parent gives 500.
                if (binding.bottomPanel.isVisible()) {

                    // The list's own views are its siblings: its height is its constraints' share of the parent's.
                    val heightRvLayout = binding.rvLayout.constrainedHeight()

                    // Animation errors and completion are ignored; the disposable is handed to
                    // addDisposable.
                    addDisposable(
                        AnimUtils.animateViewFromDownToTopHeight(
                            view = binding.rvLayout,
                            targetHeight = heightRvLayout
                        )
                            .subscribe(
                                {
                                },
                                {
                                }
                            )
                    )

                } else {

                    // Both views are made visible before measuring, because the panel's size is
                    // needed as the animation target.
                    binding.bottomPanel.visibility = View.VISIBLE
                    binding.rvLayout.visibility = View.VISIBLE

                    // The width spec is exact at the constrained width, for example 0.4 of 2000
                    // gives 800, and a spec of 0 is UNSPECIFIED. The measured height is therefore
                    // the panel's natural height at that width, even though it has not yet been
                    // laid out.
                    binding.bottomPanel.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            binding.bottomPanel.constrainedWidth(),
                            View.MeasureSpec.EXACTLY
                        ),
                        0
                    )
                    val heightBottomPanel = binding.bottomPanel.measuredHeight

                    addDisposable(
                        AnimUtils.animateViewFromDownToTop(
                            view = binding.bottomPanel,
                            targetHeight = heightBottomPanel
                        )
                            .subscribe(
                                {
                                },
                                {
                                }
                            )
                    )
                }

            } else {

                //no need hide
                if (!binding.rvLayout.isVisible()) {

                    // The list is already hidden but the panel is open outside AREA_CHOOSER, so
                    // the panel slides down and the list is set to GONE when it ends.
                    if (binding.bottomPanel.isVisible()) {

                        if (handler.getCurrentChooserState() != MapChooserHandler.ChooserState.AREA_CHOOSER) {

                            addDisposable(
                                AnimUtils.animateViewFromTopToDown(
                                    view = binding.bottomPanel,
                                    endCallBack = {
                                        binding.rvLayout.visibility = View.GONE
                                    }
                                )
                                    .subscribe(
                                        {
                                        },
                                        {
                                        }
                                    )
                            )
                            // Stops here so the check below is not run on the same emission.
                            return@observe

                        }
                    }

                    // Both views are hidden but AREA_CHOOSER needs the panel, so it is shown
                    // alone, sized the same way as above.
                    if (!binding.bottomPanel.isVisible()) {
                        if (handler.getCurrentChooserState() == MapChooserHandler.ChooserState.AREA_CHOOSER) {

                            binding.bottomPanel.visibility = View.VISIBLE

                            binding.bottomPanel.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    binding.bottomPanel.constrainedWidth(),
                                    View.MeasureSpec.EXACTLY
                                ),
                                0
                            )
                            val heightBottomPanel = binding.bottomPanel.measuredHeight

                            addDisposable(
                                AnimUtils.animateViewFromDownToTop(
                                    view = binding.bottomPanel,
                                    targetHeight = heightBottomPanel
                                )
                                    .subscribe(
                                        {
                                        },
                                        {
                                        }
                                    )
                            )

                        }
                    }
                } else {

                    // In AREA_CHOOSER only the list shrinks and the panel stays. Otherwise the
                    // whole panel slides down and the list is hidden after it.
                    if (handler.getCurrentChooserState() == MapChooserHandler.ChooserState.AREA_CHOOSER) {
                        addDisposable(
                            AnimUtils.animateViewFromTopToDownHeight(
                                view = binding.rvLayout,
                            )
                                .subscribe(
                                    {
                                    },
                                    {
                                    }
                                )
                        )
                    } else {
                        addDisposable(
                            AnimUtils.animateViewFromTopToDown(
                                view = binding.bottomPanel,
                                endCallBack = {
                                    binding.rvLayout.visibility = View.GONE
                                }
                            )
                                .subscribe(
                                    {
                                    },
                                    {
                                    }
                                )
                        )
                    }
                }
            }

        }
    }

    /**
     * Each emission whose map guid resolves to a provider name is handled here. A new instance of
     * the first available map with that provider name replaces the current child. With no name, no
     * available maps or no match, the previous map stays.
     */
    private fun observeChosenMapType() {
        handler.getChosenMapType().observe(viewLifecycleOwner) { mapType ->
            val providerName = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)
            if (providerName != null && mapsProvider.getAvailableMaps().isNotEmpty()) {
                val mapFragment =
                    mapsProvider.getAvailableMaps().firstOrNull { it.providerName == providerName }?.getInstance()
                if (mapFragment != null) {
                    setUpMapFragment(mapFragment, mapType)
                    childFragmentManager.beginTransaction()
                        .replace(R.id.map_container, mapFragment, MAP_FRAGMENT)
                        .commit()
                }
            }
        }
    }

    /**
     * Callbacks registered here route map input to the handler and handler state back to this map.
     */
    private fun setUpMapFragment(mapFragment: AbstractMapFragment, mapType: MapType) {
        mapFragment.apply {
            // Supplies the current site overlay state with the global measurement system whenever
            // the map asks for it.
            setSiteOverlayStateProvider { MapState(handler.getCurrentSiteOverlayState(), GlobalSettings.measurementSystem) }
            // The map type, listeners and observers are applied only once the map reports ready.
            // The observers use the map fragment's own view lifecycle, so they end when that map
            // is replaced.
            initMap(
                handler.getUnits(),
                onMapReady = {
                    mapFragment.setMapType(mapType)
                    mapFragment.setZOrderOnTop(true)
                    mapFragment.setOnMapClickListener { location -> handler.onMapClick(location) }
                    mapFragment.addOnMapZoomChangeListener { zoom -> handler.updateZoomLevel(zoom) }
                    handler.getSiteOverlayState().observe(mapFragment.viewLifecycleOwner) { state -> mapFragment.updateSiteOverlay(state, GlobalSettings.measurementSystem) }
                    handler.getNonSiteOverlayState().observe(mapFragment.viewLifecycleOwner) { state -> mapFragment.updateNonSiteOverlay(state, GlobalSettings.measurementSystem) }
                    handler.getGeoBounds().observe(mapFragment.viewLifecycleOwner) { request -> mapFragment.validateAndMoveToGeoBounds(request.bounds, request.addBoundsPadding) }
                    mapFragment.hideWatermarks()
                }
            )
            // Multi-area clicks go to the handler, whose dialog state is then shown by
            // startObservingMultiAreaDialogState.
            setOnMultiAreaClickListener { overlayComponents, location ->
                handler.onMultiAreaClick(overlayComponents, location)
            }
            setOnMultiAreaLongClickListener { overlayComponents ->
                handler.onMultiAreaLongClick(overlayComponents)
            }
        }
    }

    /**
     * The adapter is created once, on the first emission. isSingleSelection is read only then, and
     * later lists are just submitted.
     */
    private fun observeAreasToShow() {
        handler.getAreasToShow().observe(viewLifecycleOwner) { siteOverlays ->
            if (binding.adapter == null) {
                binding.adapter = ChooseAreaAdapter(multiSelectionAllowed = !handler.isSingleSelection())
            }
            binding.adapter!!.submitList(siteOverlays)
        }
    }

    /**
     * A user dismissal re-enables the bottom panel and tells the handler. Handler state then shows
     * or hides the dialog, disabling or re-enabling the panel to match.
     */
    private fun startObservingMultiAreaDialogState() {
        binding.multiAreaDialogState.setup(dismissAction = {
            bottomPanelAvailabilityListener?.invoke(true)
            handler.onDismissMultiAreaDialog()
        })
        handler.getMultiAreaDialogState().observe(viewLifecycleOwner) { dialogState ->
            when (dialogState) {
                is MultiAreaClickHandler.MultiAreaDialogState.Visible -> {
                    bottomPanelAvailabilityListener?.invoke(false)
                    binding.multiAreaDialogState.show(dialogState.titleResId, dialogState.items)
                }
                is MultiAreaClickHandler.MultiAreaDialogState.NotVisible -> {
                    bottomPanelAvailabilityListener?.invoke(true)
                    binding.multiAreaDialogState.dismiss()
                }
            }
        }
    }

    /**
     * The width the view takes in its ConstraintLayout parent: the parent's width, or the view's
     * share of it where the layout sets a width percent (0.4 in landscape).
     */
    private fun View.constrainedWidth(): Int =
        ((parent as View).width * ((layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth ?: 1f)).toInt()

    /**
     * Height counterpart of constrainedWidth. A parent that is not a View throws, and other layout
     * params use the full parent height.
     */
    private fun View.constrainedHeight(): Int =
        ((parent as View).height * ((layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentHeight ?: 1f)).toInt()

    /**
     * Z of 2 draws the multi-area dialog above siblings with a lower z, such as those left at the
     * default.
     */
    private fun setupZLevels() {
        binding.multiAreaDialogState.z = 2f
    }
}
