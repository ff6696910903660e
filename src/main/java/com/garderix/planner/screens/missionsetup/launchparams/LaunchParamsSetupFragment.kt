/*
 * Shows the launch-parameter setup screen and keeps it in step with a MissionSettingsViewModel.
 * onCreateView inflates a data-binding layout wired to the view model, and onViewCreated then
 * attaches speed sliders, the launch-type label and its expandable radio group, three dialogs and
 * click listeners. User input flows one way: sliders, radio buttons and dialogs call view-model
 * methods. View state flows back through LiveData observers tied to viewLifecycleOwner. binding is
 * assigned in onCreateView, so every setup step in onViewCreated depends on that call coming
 * first.
 */
package com.garderix.planner.screens.missionsetup.launchparams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.customui.other.MissionSectionSpeed
import com.garderix.planner.databinding.FragmentLaunchParamsSetupBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel
import com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModelImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.launch_new.LaunchType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class LaunchParamsSetupFragment : Hilt_LaunchParamsSetupFragment() {

    @Inject lateinit var eventBus: DhEventBus

    private lateinit var binding: FragmentLaunchParamsSetupBinding
    /**
     * Resolved lazily on first access, which happens in onCreateView when the binding is created.
     */
    private val viewModel: MissionSettingsViewModel by viewModelsWithParams<MissionSettingsViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting lifecycleOwner to viewLifecycleOwner lets the layout's binding expressions
        // observe view-model LiveData, and stops those updates once the view is destroyed.
        binding = FragmentLaunchParamsSetupBinding.inflate(inflater, container, false).apply {
            viewModel = this@LaunchParamsSetupFragment.viewModel
            this.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMissionSpeedData()
        setupControlType()
        bindLaunchTypeSelection()
        bindLaunchTypeSelectionVisibility()
        setupCreateNewProfileDialog()
        setupSaveProfileOptionsDialog()
        setupDeleteProfileConfirmationDialog()
        setupCloseButton()
        setupRadioButtonCallbacks()
    }

    private fun setupMissionSpeedData() {
        // Clearing the container first means it ends up with exactly one slider per entry from the
        // current speed data.
        binding.speedSlidersContainer.removeAllViews()
        for (data in viewModel.getCurrentMissionSpeedData()) {
            MissionSectionSpeed(requireContext()).apply {
                // Each slider's change callback captures its own data.speedGroup, so the view
                // model learns which group a new value belongs to. The finish callback only
                // signals that dragging ended.
                setData(
                    data.minValue,
                    data.maxValue,
                    0.05f,
                    data.currentValue,
                    data.speedGroup,
                    data.eta,
                    { viewModel.onNewMissionSpeedValue(it, data.speedGroup) },
                    { viewModel.onFinishedChangingSpeedValue() },
                )
                binding.speedSlidersContainer.addView(this)
            }
        }
    }

    private fun setupControlType() {
        // Only VIRTUAL_STICK hides the control-type section. Nothing here makes it visible again.
        if (viewModel.getChosenMissionType() == LaunchType.VIRTUAL_STICK) {
            binding.controlType.visibility = View.GONE
        }
    }

    private fun setupRadioButtonCallbacks() {
        binding.radioWaypoint.setOnClickListener {
            viewModel.onWaypointLaunchTypeSelected()
        }
        binding.radioVirtualStick.setOnClickListener {
            viewModel.onVirtualStickLaunchTypeSelected()
        }
    }

    private fun setupCreateNewProfileDialog() {
        binding.createNewProfileDialog.setLengthConstraint(50)
        // LiveData delivers its current value when observation starts, so a dialog that was open
        // is shown again after the view is recreated. Each time it opens, the name field starts
        // empty.
        viewModel.isCreateNewProfileDialogVisible().observe(viewLifecycleOwner) { visible ->
            if (visible) {
                binding.createNewProfileDialog.show(
                    name = "",
                    title = R.string.set_name_for_new_profile,
                    onStateUpdated = { },
                    onApply = viewModel::onCreateNewProfileConfirm,
                    onDismiss = viewModel::onCreateNewProfileCancel
                )
            } else {
                binding.createNewProfileDialog.dismiss()
            }
        }
    }

    private fun setupSaveProfileOptionsDialog() {
        // "Override" maps to onProceed and "use settings once" maps to onDismiss. The close action
        // only dismisses the dialog and makes no view-model call.
        viewModel.getSaveProfileOptionsDialogVisibility().observe(viewLifecycleOwner) { visible ->
            if (visible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.choose_save_profile_option_title,
                    textResId = R.string.choose_save_profile_option_text,
                    proceedResId = R.string.override,
                    cancelResId = R.string.use_settings_once,
                    onProceed = viewModel::onOverrideProfileClick,
                    onDismiss = viewModel::onUseLaunchSettingsOnceClick,
                    onClose = { provideConfirmationDialog().dismiss() },
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    private fun setupDeleteProfileConfirmationDialog() {
        // Confirming and rejecting each report to the view model. A false value closes the dialog
        // from the code side.
        viewModel.isDeleteProfileConfirmationVisible().observe(viewLifecycleOwner) { visible ->
            if (visible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.delete_profile_confirmation_title,
                    textResId = R.string.delete_profile_confirmation_message,
                    proceedResId = R.string.yes,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onDeleteProfileConfirmClick,
                    onDismiss = viewModel::onDeleteProfileRejectClick
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    private fun setupCloseButton() {
        binding.closeBtn.setOnClickListener {
            viewModel.onCloseClick()
        }
    }

    private fun bindLaunchTypeSelection() {
        viewModel.getSelectedLaunchType().observe(viewLifecycleOwner) { launchType ->
            val text = when (launchType) {
                LaunchType.WAYPOINT -> getString(R.string.waypoint)
                LaunchType.VIRTUAL_STICK -> getString(R.string.virtual_stick)
                else -> ""
            }
            binding.textLaunchType.text = text
        }
    }

    private fun bindLaunchTypeSelectionVisibility() {
        // Applying the current value directly hides the radio group when the LiveData has no value
        // yet, a case in which the observer below would not fire. Example: the value is null, null
        // == true is false, and the container is set to GONE.
        updateLaunchTypeSelectionVisibility(viewModel.isLaunchTypeExpanded().value == true)
        viewModel.isLaunchTypeExpanded().observe(viewLifecycleOwner) { expanded ->
            if (expanded) {
                showLaunchTypeSelectionWithAnimation()
            } else {
                hideLaunchTypeSelectionWithAnimation()
            }
        }
    }

    private fun showLaunchTypeSelectionWithAnimation() {
        updateLaunchTypeSelectionVisibility(true)
        // The scroll is posted 50 ms later so the newly visible radio container can be laid out
        // first. That way fullScroll reaches the new bottom of the content.
        binding.scrollView.postDelayed({
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }, 50)
    }

    private fun hideLaunchTypeSelectionWithAnimation() {
        // Only sets the container to GONE, with no scrolling or delay.
        updateLaunchTypeSelectionVisibility(false)
    }

    private fun updateLaunchTypeSelectionVisibility(isVisible: Boolean) {
        binding.linearLaunchTypeRadioContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
