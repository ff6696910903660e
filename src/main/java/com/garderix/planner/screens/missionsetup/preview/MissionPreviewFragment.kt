/*
 * Runs the mission preview screen, which shows either a map fragment or a 3D view plus
 * mission-part tabs, a progress bar, a slider, launch-profile selection and confirmation dialogs.
 * Most of the data is view-model LiveData observed against the view lifecycle and pushed into
 * views. User input goes back to the view model: slider values, 3D state changes, clicks and menu
 * picks. The binding must be inflated in onCreateView before onViewCreated wires any observer.
 * Each page-mode change re-adds the map, 3D and FPV views and then reapplies elevations.
 */
package com.garderix.planner.screens.missionsetup.preview

import android.content.res.Resources
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.other.MissionPartView
import com.garderix.planner.databinding.FragmentMissionPreviewBinding
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel
import com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModel.MissionCroppingState
import com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModelImpl
import com.garderix.planner.screens.windows.nested.fpv.FpvFragment
import com.garderix.planner.screens.windows.nested.fpv.FpvHandlerProvider
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.utils.dpToPx

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Hilt's explicit-base form is used here, so the generated Hilt_MissionPreviewFragment extends
 * RootFragment and also performs field injection of mapsProvider. The FpvHandlerProvider contract
 * is met by delegating to the view model.
 */
@AndroidEntryPoint(RootFragment::class)
class MissionPreviewFragment : Hilt_MissionPreviewFragment(), FpvHandlerProvider {

    companion object {
        /**
         * The same tag is used to commit the map fragment in startObservingChosenMapType and to
         * find it again in reattachWindows, so the two uses must stay identical.
         */
        private const val MAP_FRAGMENT_PREVIEW =
            "com.garderix.planner.screens.launch.preview.MAP_FRAGMENT_PREVIEW"
    }

    /**
     * This is assigned in onCreateView, and every other method reads it, so none of them may run
     * before the view exists.
     */
    private lateinit var binding: FragmentMissionPreviewBinding

    @Inject
    lateinit var mapsProvider: MapsProvider

    private val viewModel: MissionPreviewViewModel by viewModelsWithParams<MissionPreviewViewModelImpl>()

    private val historyAdapter = HistoryAdapter()

    /**
     * This is the whole physical screen width, not the fragment's width. The progress bar width is
     * a fraction of it: at 1080 px and a fraction of 0.25 it is 270 px.
     */
    private val widthPx = Resources.getSystem().displayMetrics.widthPixels

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner lets LiveData used in layout binding expressions update, and the
        // view model and adapter become layout variables.
        binding = FragmentMissionPreviewBinding.inflate(inflater, container, false).apply {
            viewModel = this@MissionPreviewFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            adapter = historyAdapter
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered first, then one-time view setup runs, and setZIndices here sets
        // the initial elevations that reattachWindows reapplies later.
        startObservingMissionsToShow()
        startObservingStateChanges()
        startObservingSliderData()
        startObservingProgressFraction()
        startObservingSelectedMissionPart()
        startObservingChosenMapType()
        startObservingPageMode()

        startObservingMissionCroppingState()

        startObservingLaunchParams()
        startObservingOffTheLimitsDialog()
        startObservingShareInformationDialog()

        startObservingSliderValues()
        setupLaunchButton()
        setZIndices()

        setupButtons()

        initResumeOptions()

        binding.threeDView.alignToolsToLeftTop()
        setupShareButtonIfNeeded()
    }

    private fun startObservingLaunchParams() {
        viewModel.getAllLaunchProfileSettingsNames().observe(viewLifecycleOwner) { launchProfiles ->
            if (launchProfiles.isEmpty() || (launchProfiles.size == 1 && launchProfiles.first() == "Default")) {
                binding.selectProfileButton.isVisible = false
                binding.detailedLaunchParams.updateLayoutParams<LinearLayout.LayoutParams> {
                    marginStart = 0
                }
            } else {
                binding.selectProfileButton.isVisible = true
                // Each emission resets the button text to the view model's current profile,
                // replacing any locally set title.
                binding.selectProfileButton.setText(viewModel.currentProfileSettings)
                binding.detailedLaunchParams.updateLayoutParams<LinearLayout.LayoutParams> {
                    marginStart =
                        resources.getDimension(R.dimen.mission_preview_launch_params_summary_margin_start)
                            .toInt()
                }
                // The click listener is replaced on every emission, so the popup always lists the
                // latest profile names.
                setupProfileSettingsList(launchProfiles)
            }
        }
    }

    private fun setupShareButtonIfNeeded() {
        // Only for a launch with sharing shown, the share layer is placed on the start side of the
        // launch button instead of being aligned to the parent's end.
        if (viewModel.intention == MissionSetupIntention.LAUNCH && viewModel.isShareButtonVisible) {
            binding.shareLayer.updateLayoutParams<RelativeLayout.LayoutParams> {
                removeRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.START_OF, R.id.button_launch)
            }
        }
    }

    override fun provideFpvHandler(): FpvHandler = viewModel.provideFpvHandler()

    fun getIntention(): MissionSetupIntention = viewModel.intention

    private fun startObservingSliderValues() {
        // An error ends an RxJava subscription, so after the empty error handler runs, no further
        // slider values reach the view model.
        addDisposable(binding.pSlider.getValuesFlow().subscribe({
            viewModel.postSliderValue(it)
        }, {
            // no-op
        }))
    }

    private fun startObservingOffTheLimitsDialog() {
        viewModel.isOffTheLimitsDialogVisible().observe(viewLifecycleOwner) {
            // A true value shows the dialog with proceed and dismiss callbacks, and a false value
            // dismisses whatever provideConfirmationDialog returns.
            if (it) provideConfirmationDialog().show(
                titleResId = R.string.mission_of_the_limits_title,
                textResId = R.string.mission_of_the_limits_text,
                proceedResId = R.string.change,
                cancelResId = R.string.cancel,
                onProceed = { viewModel.onChangeLimitsClick() },
                onDismiss = { viewModel.onDismissOffTheLimitsDialog() },
            ) else provideConfirmationDialog().dismiss()
        }
    }

    private fun startObservingShareInformationDialog() {
        viewModel.isShareInformationDialogVisible().observe(viewLifecycleOwner) {
            // This follows the same show-or-dismiss pattern as the off-the-limits dialog, with
            // callbacks for confirming or dismissing a share.
            if (it) provideConfirmationDialog().show(
                titleResId = R.string.information,
                textResId = R.string.share_information_dialog_description,
                proceedResId = R.string.share_mission,
                cancelResId = R.string.cancel,
                onProceed = { viewModel.onShareMissionConfirmClick() },
                onDismiss = { viewModel.onDismissShareMissionClick() },
            ) else provideConfirmationDialog().dismiss()
        }
    }

    private fun initResumeOptions() {
        binding.viewHistoryBar.setTitleText(R.string.resume_options)
        binding.viewHistoryBar.initCloseButton { viewModel.closeHistoryClick() }
        // Each emitted list replaces the adapter's contents through submitList.
        viewModel.historyItemsToShow.observe(viewLifecycleOwner) {
            historyAdapter.submitList(it)
        }
    }

    private fun startObservingMissionCroppingState() {
        // Both cropping-on states show a close icon, and an available state shows the crop icon.
        // An unavailable or null state leaves whatever icon was last set.
        viewModel.getMissionCroppingState().observe(viewLifecycleOwner) { state ->
            when (state) {
                MissionCroppingState.CROPPING_AVAILABLE -> binding.buttonCrop.setSrc(R.drawable.ic_crop_mission)
                MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON,
                MissionCroppingState.CROPPING_FROM_HISTORY_ON -> binding.buttonCrop.setSrc(R.drawable.ic_close_white)

                MissionCroppingState.CROPPING_UNAVAILABLE, null -> {
                    /* do nothing */
                }
            }
        }
    }

    private fun setupButtons() {
        binding.buttonMap.setSrc(R.drawable.ic_map)
        binding.button3d.setSrc(R.drawable.ic_3_d)
        binding.backButton.setSrc(R.drawable.ic_close_white)
        // The 3D view's compass and pan buttons stand below the Map / 3D and Crop buttons.
        binding.threeDView.applyTopOffset(dpToPx(requireContext(), 120f).roundToInt())
        binding.selectProfileButton.setTextAllCaps(false)
        binding.buttonShare.setText(R.string.share)
        binding.buttonDownload.setText(R.string.download)
        binding.selectProfileButton.setText(viewModel.currentProfileSettings)
    }

    private fun setupProfileSettingsList(launchProfiles: List<String>) {
        // Each menu item uses its list index as both id and order, and its title is the profile
        // name, which changeProfileSettings reads back.
        binding.selectProfileButton.setOnClickListener { view ->
            PopupMenu(
                ContextThemeWrapper(view.context, R.style.BasePopupMenu),
                view
            ).also { popupMenu ->
                launchProfiles.forEachIndexed { index, s ->
                    popupMenu.menu.add(Menu.NONE, index, index, s)
                }
                popupMenu.setOnMenuItemClickListener {
                    changeProfileSettings(it)
                    true
                }
            }.show()
        }
    }

    private fun changeProfileSettings(profileName: MenuItem) {
        // The chosen name is shown on the button at once and then passed to the view model.
        val currentProfileName = profileName.title.toString()
        binding.selectProfileButton.setText(currentProfileName)
        viewModel.onChangeLaunchDataClick(currentProfileName)
    }

    private fun startObservingPageMode() {
        viewModel.currentMode.observe(viewLifecycleOwner) {
            reattachWindows(it)
        }
    }

    /**
     * Removing and re-adding the containers rebuilds their child drawing order: the map container,
     * then the FPV container, go on top of rootLayout's other children. The FPV container is
     * nullable in the binding because some layout variants do not have it.
     */
    private fun reattachWindows(pageMode: MissionPreviewViewModel.Mode) {
        binding.rootLayout.removeView(binding.mapContainer)
        binding.threeDContainer.removeView(binding.threeDView)
        binding.fpvContainer?.let { binding.rootLayout.removeView(it) }

        val mapFragment: AbstractMapFragment? =
            childFragmentManager.findFragmentByTag(MAP_FRAGMENT_PREVIEW) as? AbstractMapFragment
        // Neither the map nor the 3D surface is placed on top, while the FPV surface is marked as
        // a media overlay so it draws above them.
        mapFragment?.setZOrderOnTop(false)
        binding.threeDView.setZOrderOnTop(false)
        binding.fragmentFpv?.getFragment<FpvFragment>()?.setZOrderMediaOverlay(true)

        binding.rootLayout.addView(binding.mapContainer)
        binding.threeDContainer.addView(binding.threeDView)
        binding.fpvContainer?.let { binding.rootLayout.addView(it) }

        // Only one of the map container and the 3D view is visible, and the 3D tools are shown
        // only in 3D mode.
        if (pageMode == MissionPreviewViewModel.Mode.MAP) {
            binding.threeDView.hideTools()
            binding.mapContainer.isVisible = true
            binding.threeDView.isVisible = false
        } else {
            binding.threeDView.showTools()
            binding.threeDView.isVisible = true
            binding.mapContainer.isVisible = false
        }

        mapFragment?.onResume()
        // Elevations are reapplied after the views are re-added so the controls still draw above
        // the containers.
        setZIndices()
    }

    private fun setZIndices() {
        // Controls get elevation 2, and the system status fragment gets 2.5 so it draws above
        // them. Views not listed keep their default elevation.
        binding.buttonMap.z = 2f
        binding.button3d.z = 2f
        binding.buttonLaunch.z = 2f
        binding.confirmLayer.z = 2f
        binding.shareLayer.z = 2f
        binding.backButton.z = 2f
        binding.progressBar.z = 2f
        binding.buttonHistory.z = 2f
        binding.buttonCrop.z = 2f
        binding.missionProgress.z = 2f
        binding.missionPartsContainer.z = 2f
        binding.layoutProgress.z = 2f
        binding.historyBar.z = 2f
        binding.pSlider.z = 2f

        binding.systemStatusFragment.z = 2.5f

        binding.selectProfileButton.z = 2f
        binding.detailedLaunchParams.z = 2f
        binding.launchParamsButtons.z = 2f
    }

    private fun startObservingMissionsToShow() {
        viewModel.getMissionsToShow().observe(viewLifecycleOwner) { missions ->
            binding.missionPartsContainer.removeAllViews()
            binding.missionPartsContainer.updateLayoutParams<RelativeLayout.LayoutParams> {
                height = if (missions.size > 1) dpToPx(requireContext(), 36f).roundToInt() else 0
            }

            missions.forEach { mission ->
                binding.missionPartsContainer.addView(
                    MissionPartView(requireContext()).setUp(
                        text = mission.name, guid = mission.guid
                    ).apply {
                        setOnClickListener { viewModel.onMissionClick(mission.guid) }
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ).apply {
                            // The weights are equal, so each tab takes the same share of the
                            // width. With 3 missions each weight is about 0.333.
                            weight = 1f / missions.size
                        }
                    })
            }
        }
    }

    private fun startObservingStateChanges() {
        // State changes from the 3D view are subscribed on the IO scheduler. Any error ends the
        // stream silently through the empty handler.
        addDisposable(binding.threeDView.stateChangeFlow
            .subscribeOn(Schedulers.io())
            .subscribe({
                viewModel.onStateChanged(it)
            }, {
                // no-op
            })
        )
    }

    private fun startObservingSliderData() {
        viewModel.getSliderSize().observe(viewLifecycleOwner) {
            // The slider size comes from the view model, and the first argument is passed as a
            // fixed value.
            binding.pSlider.setup(256f, it)
        }
        viewModel.sliderValueAndIsSystem.observe(viewLifecycleOwner) {
            // Only values flagged as system-originated move the slider, so values the user drags,
            // which flow out through startObservingSliderValues, are not pushed back.
            if (it.second) binding.pSlider.setScrollValue(it.first)
        }
    }

    private fun startObservingProgressFraction() {
        viewModel.progressFraction.observe(viewLifecycleOwner) {
            binding.missionProgress.updateLayoutParams<RelativeLayout.LayoutParams> {
                width = (widthPx * it).roundToInt()
            }
        }
    }

    private fun startObservingSelectedMissionPart() {
        viewModel.getSelectedMissionPart().observe(viewLifecycleOwner) { selectedMissionPart ->
            binding.missionPartsContainer.children.forEach {
                // Each child is cast to MissionPartView, which holds only while the container
                // contains just the views added in startObservingMissionsToShow. Any other child
                // type would throw ClassCastException.
                with(it as MissionPartView) {
                    setItemSelected(guid == selectedMissionPart)
                }
            }
        }
    }

    private fun setupLaunchButton() {
        val nextButtonItemId = viewModel.getInspectionLaunchNextStepBindButtonId()
        val cancelButtonItemId = viewModel.getInspectionLaunchPrevStepBindButtonId()

        // When the view model supplies a bound button id, it is formatted into the launch and
        // confirm labels. Otherwise the plain labels are used, and the cancel label is chosen the
        // same way.
        if (nextButtonItemId != null) {
            binding.buttonLaunch.setText(
                requireContext().getString(R.string.launch_mission_with_button_id, nextButtonItemId)
            )
            binding.buttonConfirmLaunch.setText(
                requireContext().getString(R.string.confirm_launch_with_button_id, nextButtonItemId)
            )
        } else {
            binding.buttonLaunch.setText(R.string.launch_mission)
            binding.buttonConfirmLaunch.setText(R.string.confirm_launch)
        }
        if (cancelButtonItemId != null) {
            binding.buttonCancelLaunch.setText(
                requireContext().getString(R.string.cancel_with_button_id, cancelButtonItemId)
            )
        } else {
            binding.buttonCancelLaunch.setText(R.string.cancel)
        }
    }

    private fun startObservingChosenMapType() {
        viewModel.chosenMapType.observe(viewLifecycleOwner) { mapType ->
            val providerName = mapsProvider.getMapProviderNameByMapGuid((mapType.guid))
            // The update is skipped when the map type's guid has no provider name or when no maps
            // are available.
            if (providerName == null || mapsProvider.getAvailableMaps().isEmpty()) return@observe

            val mapFragment =
                mapsProvider.getAvailableMaps().firstOrNull { it.providerName == providerName }?.getInstance()
            if (mapFragment != null) {
                setUpFragment(mapFragment, mapType)
                childFragmentManager.commit {
                    replace(R.id.map_container, mapFragment, MAP_FRAGMENT_PREVIEW)
                }
            }
        }
    }

    private fun setUpFragment(fragment: AbstractMapFragment, mapType: MapType) {
        // The map type and the observers are set only inside the initMap callback. The observers
        // are tied to the map fragment's view lifecycle, so they stop when that fragment's view is
        // destroyed.
        fragment.initMap(viewModel.getUnits()) {
            fragment.setMapType(mapType)
            viewModel.getSiteOverlayState().observe(fragment.viewLifecycleOwner) { state ->
                fragment.updateSiteOverlay(state, GlobalSettings.measurementSystem)
            }
            viewModel.getNonSiteOverlayState().observe(fragment.viewLifecycleOwner) { state ->
                fragment.updateNonSiteOverlay(state, GlobalSettings.measurementSystem)
            }
            viewModel.geoBounds.observe(fragment.viewLifecycleOwner) {
                // Null bounds are ignored, and non-null bounds are handed to the fragment along
                // with the padding flag.
                if (it != null) fragment.validateAndMoveToGeoBounds(
                    bounds = it.bounds, addBoundsPadding = it.addBoundsPadding
                )
            }
        }
    }
}
