/*
 * Binds a settings screen's data-binding layout to a view model and passes each control's changes
 * to it. onCreateView inflates the binding, gives it the view model and the view lifecycle owner,
 * and wires the title bar's close button. onViewCreated then seeds the measurement radio group and
 * the speed slider from current values and attaches listeners. Every toggle except the
 * sync-session one pairs a LiveData observer, which sets the switch from the view model, with a
 * click listener, which writes the switch's checked state back. Visibility of most sections is set
 * once, from the view model's agnostic flag, after all listeners are attached.
 */
package com.garderix.planner.screens.menu.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSettingsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModel
import com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Assigned in onCreateView; onViewCreated and the bind helpers rely on it already being set,
     * and any earlier access throws.
     */
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Creates the implementation scoped to this fragment but exposes it only through the
     * SettingsViewModel interface.
     */
    private val viewModel: SettingsViewModel by viewModels<SettingsViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Using the view lifecycle lets layout LiveData bindings stop when the view is destroyed,
        // even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.title.setTitleText(AndroidUtils.formatString(R.string.settings))
        binding.title.initCloseButton { viewModel.onBackClick() }
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The initial check runs before the change listener is attached, so seeding the selection
        // does not call switchMeasurementSystem. The when has no else branch, so a new
        // MeasurementSystem constant fails compilation here until it gets a radio button.
        binding.radioGroup.check(
            when (viewModel.currentMeasurementSystem) {
                MeasurementSystem.METRIC -> R.id.metric
                MeasurementSystem.IMPERIAL -> R.id.imperial
            },
        )
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val measurementSystem =
                when (checkedId) {
                    R.id.imperial -> {
                        MeasurementSystem.IMPERIAL
                    }

                    R.id.metric -> {
                        MeasurementSystem.METRIC
                    }

                    else -> {
                        // Any other id, such as -1 when the group is cleared, returns from the
                        // lambda without touching the view model.
                        return@setOnCheckedChangeListener
                    }
                }
            viewModel.switchMeasurementSystem(measurementSystem)
        }

        // A click listener rather than a checked-change listener means the view model hears only
        // user clicks; observers that set isChecked programmatically do not trigger it, so there
        // is no write-back loop.
        binding.switchSyncSession.switchHandle.setOnClickListener {
            viewModel.setSyncSessionEnabled(binding.switchSyncSession.switchHandle.isChecked)
        }

        binding.assetNamePattern.setOnPatternChangedClickListener { pattern ->
            viewModel.onCustomAssetNamePatternChanged(pattern)
        }
        binding.assetNamePattern.setOnSaveClickListener { pattern ->
            viewModel.saveCustomAssetNamePattern(pattern)
        }
        binding.assetNamePattern.setOnCancelClickListener {
            viewModel.resetCustomAssetNamePattern()
        }

        setWarnings()
        bindAutoDisplayDangerMessagesSetting()
        bindAutoDisplayWarningMessagesSetting()
        bindAutoDisplayInfoMessagesSetting()
        bindProximitySensorEnabledSetting()

        // Starts from the current speed, or 10 when speed holds no value yet. postValue queues the
        // update to the main thread, so speed.value is not yet updated when the listener returns.
        binding.averageSpeedSection.seekBar.setData(
            0f,
            15f,
            1f,
            viewModel.speed.value ?: 10f,
            onChangeListener = {
                viewModel.speed.postValue(it)
            },
        )
        // Runs after all listeners are attached, so hidden controls still have their listeners.
        bindAgnosticModeVisibility()
    }

    private fun bindAgnosticModeVisibility() {
        // The flag is read once, so a later change to isAgnosticMode does not update visibility
        // until the view is recreated. GONE also frees the views' layout space.
        val visibility = if (viewModel.isAgnosticMode) View.GONE else View.VISIBLE
        listOf(
            binding.switchImageTakingSound,
            binding.switchObstacleWarnings,
            binding.switchWindWarnings,
            binding.switchLowSignalWarnings,
            binding.switchMessageAutoDisplayDanger,
            binding.switchMessageAutoDisplayWarning,
            binding.switchMessageAutoDisplayInfo,
            binding.switchProximitySensorEnabled,
            binding.averageSpeedSection,
            binding.systemMessagesTitle,
        ).forEach {
            it.visibility = visibility
        }
    }

    /**
     * Binds four warning and sound toggles, each with a view-model-to-switch observer and a
     * switch-to-view-model click listener.
     */
    private fun setWarnings() {
        viewModel.imageTakingSoundEnabled.observe(viewLifecycleOwner) {
            // Unlike the other observers, this one skips null emissions and leaves the switch
            // unchanged.
            it?.let { soundEnabled ->
                binding.switchImageTakingSound.switchHandle.isChecked = soundEnabled
            }
        }
        binding.switchImageTakingSound.switchHandle.setOnClickListener {
            viewModel.setImageTakingSoundEnabled(binding.switchImageTakingSound.switchHandle.isChecked)
        }
        viewModel.obstacleWarningsEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.switchObstacleWarnings.switchHandle.isChecked = enabled
        }
        binding.switchObstacleWarnings.switchHandle.setOnClickListener {
            viewModel.setObstacleWarningsEnabled(binding.switchObstacleWarnings.switchHandle.isChecked)
        }
        viewModel.windWarningsEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.switchWindWarnings.switchHandle.isChecked = enabled
        }
        binding.switchWindWarnings.switchHandle.setOnClickListener {
            viewModel.setWindWarningsEnabled(binding.switchWindWarnings.switchHandle.isChecked)
        }
        viewModel.lowSignalWarningsEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.switchLowSignalWarnings.switchHandle.isChecked = enabled
        }
        binding.switchLowSignalWarnings.switchHandle.setOnClickListener {
            viewModel.setLowSignalWarningsEnabled(binding.switchLowSignalWarnings.switchHandle.isChecked)
        }
    }

    /**
     * Same observer-plus-click pattern as the warning toggles, for the danger-message auto-display
     * setting.
     */
    private fun bindAutoDisplayDangerMessagesSetting() {
        viewModel.isLogDisplayedOnNewDangerMessages.observe(viewLifecycleOwner) { enabled ->
            binding.switchMessageAutoDisplayDanger.switchHandle.isChecked = enabled
        }
        binding.switchMessageAutoDisplayDanger.switchHandle.setOnClickListener {
            viewModel.setLogDisplayedOnNewDangerMessages(binding.switchMessageAutoDisplayDanger.switchHandle.isChecked)
        }
    }

    /**
     * Same pattern for the warning-message auto-display setting.
     */
    private fun bindAutoDisplayWarningMessagesSetting() {
        viewModel.isLogDisplayedOnNewWarningMessages.observe(viewLifecycleOwner) { enabled ->
            binding.switchMessageAutoDisplayWarning.switchHandle.isChecked = enabled
        }
        binding.switchMessageAutoDisplayWarning.switchHandle.setOnClickListener {
            viewModel.setLogDisplayedOnNewWarningMessages(binding.switchMessageAutoDisplayWarning.switchHandle.isChecked)
        }
    }

    /**
     * Same pattern for the info-message auto-display setting.
     */
    private fun bindAutoDisplayInfoMessagesSetting() {
        viewModel.isLogDisplayedOnNewInfoMessages.observe(viewLifecycleOwner) { enabled ->
            binding.switchMessageAutoDisplayInfo.switchHandle.isChecked = enabled
        }
        binding.switchMessageAutoDisplayInfo.switchHandle.setOnClickListener {
            viewModel.setLogDisplayedOnNewInfoMessages(binding.switchMessageAutoDisplayInfo.switchHandle.isChecked)
        }
    }

    /**
     * Same pattern; the setter called here is named setIsProximitySensorsEnabled, unlike the
     * isProximitySensorEnabled LiveData it mirrors.
     */
    private fun bindProximitySensorEnabledSetting() {
        viewModel.isProximitySensorEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.switchProximitySensorEnabled.switchHandle.isChecked = enabled
        }
        binding.switchProximitySensorEnabled.switchHandle.setOnClickListener {
            viewModel.setIsProximitySensorsEnabled(binding.switchProximitySensorEnabled.switchHandle.isChecked)
        }
    }
}
