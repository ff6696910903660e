/*
 * Shows the recording-type settings screen and passes user input to its view model. onCreateView
 * inflates the data-binding layout and hands it the view model, so the layout's own expressions
 * read that model's state. onViewCreated then sets the title and back button, observes the camera
 * timer data to rebuild the seekbar, and wires three switches. Each switch sends its new checked
 * state back to the view model. Every helper called from onViewCreated uses the binding, so it
 * relies on onCreateView having run first.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRecordingTypeBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class RecordingTypeFragment : Hilt_RecordingTypeFragment() {

    private val viewModel: LaunchRecordingTypeViewModel by viewModelsWithParams<LaunchRecordingTypeViewModelImpl>()
    /**
     * Set only in onCreateView. Any read before that throws UninitializedPropertyAccessException,
     * and the onViewCreated helpers depend on it being set.
     */
    lateinit var binding: FragmentRecordingTypeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecordingTypeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Using the view's lifecycle rather than the fragment's lets bound LiveData update the
        // layout only while this view exists, and stops updates after the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        startObservingCameraTimerData()
        setupOtherSettings()
    }

    private fun setupTitle() {
        binding.titleView.setTitleText(getString(R.string.recording_type))
        binding.titleView.initBackButton { viewModel.onBackClick() }
    }

    // The seekbar is configured either as a continuous range or as a fixed list of values
    private fun startObservingCameraTimerData() {
        // The observer is tied to the view lifecycle, so it is dropped with the view. Each
        // emission calls setData again, rebuilding the seekbar from scratch. A null value matches
        // neither branch, so the seekbar keeps whatever it showed before.
        viewModel.getCameraTimerData().observe(viewLifecycleOwner) { data ->
            if (data is LaunchRecordingTypeViewModel.CameraTimerData.MinMaxCameraTimerData) {
                // In range mode, the seekbar spans minValue to maxValue and starts at
                // currentValue. Moves are reported as a Float to onNewCameraTimerValue, the same
                // callback the list branch uses.
                binding.seekbar.setData(
                    min = data.minValue,
                    max = data.maxValue,
                    threshold = 1f,
                    currentValue = data.currentValue,
                    onChangeListener = { newValue -> viewModel.onNewCameraTimerValue(newValue) }
                )
            } else if (data is LaunchRecordingTypeViewModel.CameraTimerData.ListCameraTimerData) {
                binding.seekbar.setData(
                    values = data.values,
                    currentValue = data.currentValue,
                    onChangeListener = { newValue -> viewModel.onNewCameraTimerValue(newValue) }
                )
            }
        }
    }

    private fun setupOtherSettings() {
        // The click fires after the switch has toggled, so isChecked already holds the new state
        // that the view model receives.
        binding.createNewFolderSwitch.setOnClickListener {
            viewModel.onCreateNewFolderEnabled(binding.createNewFolderSwitch.isChecked)
        }

        binding.writeImageSuffixesSwitch.setOnClickListener {
            viewModel.onWriteImageSuffixesEnabled(binding.writeImageSuffixesSwitch.isChecked)
        }

        binding.setFocusProgrammaticallySwitch.setOnClickListener {
            viewModel.onSetFocusProgrammaticallyEnabled(binding.setFocusProgrammaticallySwitch.isChecked)
        }
    }
}
