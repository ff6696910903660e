/*
 * Builds the camera-type screen of the launch parameters as three groups of selectable rows: white
 * balance modes, photo file formats and camera lens types, all fed by view model LiveData. Each
 * group has two observers. One rebuilds its rows whenever the supported values change and records
 * each row in a map keyed by enum value. The other flips selection on the rows already in that map
 * whenever the selection changes. Row clicks only call back into the view model; the visible
 * selection changes when the view model publishes a new selected value, so a selection for a value
 * with no row yet is ignored and rows take their initial state from the view model's current
 * getters instead.
 */
package com.garderix.planner.screens.missionsetup.launchparams.cameraType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.planner.customui.launchoptions.LaunchCheckBoxOption
import com.garderix.planner.customui.launchoptions.LaunchRadioButtonOption
import com.garderix.planner.customui.launchoptions.LaunchRadioButtonOptionWithSeekBar
import com.garderix.planner.customui.launchoptions.SelectableLaunchOption
import com.garderix.planner.customui.other.Divider
import com.garderix.planner.databinding.FragmentCameraTypeBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModel
import com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModelImpl
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

import dagger.hilt.android.AndroidEntryPoint

/**
 * The base class is named in the annotation because the class extends the generated
 * Hilt_CameraTypeFragment, which in turn extends RootFragment.
 */
@AndroidEntryPoint(RootFragment::class)
class CameraTypeFragment: Hilt_CameraTypeFragment() {

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCameraTypeBinding
    private val viewModel: LaunchCameraTypeViewModel by viewModelsWithParams<LaunchCameraTypeViewModelImpl>()

    /**
     * Each map holds only the rows now shown in its container; it is cleared and refilled together
     * with the container's views, so the selection observers never touch detached rows.
     */
    private val whiteBalanceOptions = hashMapOf<LaunchWhiteBalanceMode, SelectableLaunchOption>()
    private val photoFileFormatOptions = hashMapOf<LaunchPhotoFileFormat, SelectableLaunchOption>()
    private val cameraLensTypeOptions = hashMapOf<LaunchCameraLensType, SelectableLaunchOption>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCameraTypeBinding.inflate(inflater, container, false)
        // The layout binds to the view model directly, and the view lifecycle owner makes its
        // LiveData expressions update only while the view exists.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleView.setTitleText(getString(com.garderix.planner.R.string.camera_type))
        binding.titleView.initBackButton({viewModel.onBackClick()})

        // Supported-value observers are registered before selection observers, so selection
        // updates usually find their rows already in the maps.
        startObservingSupportedWhiteBalanceModes()
        startObservingSelectedWhiteBalanceMode()
        startObservingSupportedPhotoFileFormats()
        startObservingSelectedPhotoFileFormat()
        startObservingSupportedCameraLensTypes()
        startObservingSelectedCameraLensTypes()
    }

    private fun startObservingSelectedCameraLensTypes() {
        // Multi-select: every row is set from membership rather than toggled, e.g. selected {A}
        // with rows A and B gives A checked and B unchecked; a null list leaves rows unchanged.
        viewModel.getSelectedCameraLensTypes().observe(viewLifecycleOwner) { selectedCameraLensTypes ->
            if (selectedCameraLensTypes != null) {
                cameraLensTypeOptions.entries.forEach {
                    it.value.setOptionSelected(selectedCameraLensTypes.contains(it.key))
                }
            }
        }
    }

    private fun startObservingSupportedCameraLensTypes() {
        viewModel.getSupportedCameraLensTypes().observe(viewLifecycleOwner) { cameraLensTypes ->
            if (cameraLensTypes != null) {
                // Views and map are reset together so rows from a previous list leave both.
                binding.cameraLensTypeOptions.removeAllViews()
                cameraLensTypeOptions.clear()

                // A null current selection becomes an empty list, so every new row starts
                // unchecked.
                val selectedCameraLensTypes = viewModel.getCurrentCameraLensTypes() ?: listOf()

                cameraLensTypes.forEachIndexed { index, cameraLensType ->
                    val cameraLensTypeStringRes = EnumToResUtils.getStringForLaunchCameraLensType(cameraLensType)
                    val selectableIsSelected = selectedCameraLensTypes.contains(cameraLensType)

                    // The check box passes its new checked state; the view model decides the
                    // resulting list and republishes it.
                    val multiselectCheckBox = LaunchCheckBoxOption(binding.cameraLensTypeOptions.context)
                        .setup(
                            name = binding.cameraLensTypeOptions.resources.getString(cameraLensTypeStringRes),
                            isSelected = selectableIsSelected,
                            itemClickListener = { isChecked -> viewModel.onCameraLensTypeItemClick(cameraLensType, isChecked) })

                    // A duplicate lens type in the list would replace the earlier map entry,
                    // leaving that earlier row on screen but no longer updated.
                    cameraLensTypeOptions[cameraLensType] = multiselectCheckBox
                    binding.cameraLensTypeOptions.addView(multiselectCheckBox)

                    // Dividers go only between rows: with three types, indexes 0 and 1 get one,
                    // giving three rows and two dividers.
                    if (index < cameraLensTypes.size - 1) {
                        binding.cameraLensTypeOptions.addView(Divider(binding.cameraLensTypeOptions.context))
                    }
                }
            }
        }
    }

    private fun startObservingSelectedPhotoFileFormat() {
        // The pair carries the previous format first and the new one second; either lookup that
        // misses a row is skipped by the safe call.
        viewModel.getSelectedPhotoFileFormat().observe(viewLifecycleOwner) { selectedFileFormat ->
            if (selectedFileFormat != null) {
                // deselect old
                photoFileFormatOptions[selectedFileFormat.first]?.setOptionSelected(false)

                // select new
                photoFileFormatOptions[selectedFileFormat.second]?.setOptionSelected(true)
            }
        }
    }

    private fun startObservingSupportedPhotoFileFormats() {
        viewModel.getSupportedPhotoFileFormats().observe(viewLifecycleOwner) { fileFormats ->
            if (fileFormats != null) {
                binding.photoFileFormatOptions.removeAllViews()
                photoFileFormatOptions.clear()

                fileFormats.forEachIndexed { index, fileFormat ->
                    val fileFormatStringRes = EnumToResUtils.getStringForLaunchPhotoFileFormat(fileFormat)
                    // Initial state comes from the current format at build time, not from the
                    // selection LiveData.
                    val selectableIsSelected = fileFormat == viewModel.getCurrentPhotoFileFormat()

                    val selectableFileFormat = LaunchRadioButtonOption(binding.photoFileFormatOptions.context)
                        .setup(
                            name = binding.photoFileFormatOptions.resources.getString(fileFormatStringRes),
                            isSelected = selectableIsSelected,
                            itemClickListener = { viewModel.onPhotoFileFormatItemClick(fileFormat) })

                    photoFileFormatOptions[fileFormat] = selectableFileFormat
                    binding.photoFileFormatOptions.addView(selectableFileFormat)

                    if (index < fileFormats.size - 1) {
                        binding.photoFileFormatOptions.addView(Divider(binding.photoFileFormatOptions.context))
                    }
                }
            }
        }
    }

    private fun startObservingSelectedWhiteBalanceMode() {
        // Same old/new pair scheme as the file format observer, applied to white balance rows.
        viewModel.getSelectedWhiteBalanceMode().observe(viewLifecycleOwner) { selectedWbMode ->
            if (selectedWbMode != null) {
                // deselect old
                whiteBalanceOptions[selectedWbMode.first]?.setOptionSelected(false)

                // select new
                whiteBalanceOptions[selectedWbMode.second]?.setOptionSelected(true)
            }
        }
    }

    private fun startObservingSupportedWhiteBalanceModes() {
        viewModel.getSupportedWhiteBalanceModes().observe(viewLifecycleOwner) { modes ->
            if (modes != null) {
                binding.whiteBalanceOptions.removeAllViews()
                whiteBalanceOptions.clear()

                modes.forEachIndexed { index, wbMode ->
                    val wbModeStringRes = EnumToResUtils.getStringForLaunchWhiteBalanceMode(wbMode)
                    // Only the mode equal to the current one starts selected, so at most one row
                    // is checked initially.
                    val selectableIsSelected = (wbMode == viewModel.getCurrentWhiteBalanceMode())

                    // manual white balance additionally offers a color temperature seek bar
                    val selectableWbMode = if (wbMode == LaunchWhiteBalanceMode.MANUAL) {
                        // Bounds are converted with toInt, so fractional limits are truncated,
                        // e.g. 2500.7 becomes 2500.
                        val colorTemperatureMinMax = viewModel.getMinMaxColorTemperature()
                        // Changing the seek bar reports only the temperature; choosing the MANUAL
                        // row is a separate click handled through onWhiteBalanceItemClick.
                        LaunchRadioButtonOptionWithSeekBar(binding.whiteBalanceOptions.context)
                            .setup(
                                name = binding.whiteBalanceOptions.resources.getString(wbModeStringRes),
                                seekBarInitValue = viewModel.getCurrentColorTemperature(),
                                seekBarMinValue = colorTemperatureMinMax.first.toInt(),
                                seekBarMaxValue = colorTemperatureMinMax.second.toInt(),
                                seekBarStep = viewModel.getColorTemperatureStep(),
                                seekBarTitleTemplateId = com.garderix.planner.R.string.color_temperature,
                                isSelected = selectableIsSelected,
                                itemClickListener = { viewModel.onWhiteBalanceItemClick(wbMode) },
                                seekBarValueChanged = { viewModel.onColorTemperatureSelected(it) })
                    } else {
                        LaunchRadioButtonOption(binding.whiteBalanceOptions.context)
                            .setup(
                                name = binding.whiteBalanceOptions.resources.getString(wbModeStringRes),
                                isSelected = selectableIsSelected,
                                itemClickListener = { viewModel.onWhiteBalanceItemClick(wbMode) })
                    }

                    // Both row kinds are stored as SelectableLaunchOption so the selection
                    // observer can toggle them alike.
                    whiteBalanceOptions[wbMode] = selectableWbMode
                    binding.whiteBalanceOptions.addView(selectableWbMode)

                    // Same between-rows divider rule as the other groups, so a single mode gets no
                    // divider.
                    if (index < modes.size - 1) {
                        binding.whiteBalanceOptions.addView(Divider(binding.whiteBalanceOptions.context))
                    }
                }
            }
        }
    }
}
