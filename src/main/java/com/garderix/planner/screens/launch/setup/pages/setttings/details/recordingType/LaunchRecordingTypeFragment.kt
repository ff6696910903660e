/*
 * Shows the recording type settings page, binding its layout to a view model obtained through
 * Hilt. The launch data comes in as a serializable argument set by newInstance. It is handed to
 * the view model once, on the first view creation. The camera timer seekbar is rebuilt from each
 * CameraTimerData the view model emits. Moving the seekbar sends its value back through
 * onNewCameraTimerValue.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchRecordingTypeBinding
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModel
import com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel.LaunchRecordingTypeViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchRecordingTypeFragment : Hilt_LaunchRecordingTypeFragment() {

    /**
     * viewModels scopes the Impl instance to this fragment, so it survives view recreation and
     * configuration changes.
     */
    private val viewModel: LaunchRecordingTypeViewModel by viewModels<LaunchRecordingTypeViewModelImpl>()

    lateinit var binding: FragmentLaunchRecordingTypeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLaunchRecordingTypeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in binding expressions would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.titleText = getString(R.string.recording_type)
        binding.titleView.initBackButton { viewModel.onBackClick() }

        // Each emission calls setData again with new bounds and a new change callback, so the
        // seekbar always reflects the latest limits and current value.
        viewModel.cameraTimerData.observe(viewLifecycleOwner) {
            binding.seekbar.setData(it.minValue, it.maxValue, 1f, it.currentValue) {
                viewModel.onNewCameraTimerValue(it)
            }
        }

        // A missing argument or an arguments bundle that is already cleared yields null, and then
        // onDataGot is skipped.
        val launchData = arguments?.getSerializable(LAUNCH_DATA_KEY) as ConsolidatedLaunchData?
        launchData?.let { viewModel.onDataGot(launchData) }
        // Clearing arguments stops later view recreations from pushing the original launch data
        // into the view model again and overwriting edits it still holds.
        arguments = null
    }

    companion object {
        private const val LAUNCH_DATA_KEY =
            "com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.LAUNCH_DATA_KEY"

        /**
         * Use this factory rather than the constructor so the launch data is in arguments before
         * onViewCreated reads it.
         */
        fun newInstance(launchData: ConsolidatedLaunchData): LaunchRecordingTypeFragment {
            val fragment = LaunchRecordingTypeFragment()
            val bundle = Bundle()
            bundle.putSerializable(LAUNCH_DATA_KEY, launchData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
