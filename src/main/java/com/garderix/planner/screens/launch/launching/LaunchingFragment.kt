/*
 * Shows a launch in progress. newInstance stores the mission JSON and the JSON-encoded launch
 * parameters in the fragment arguments. onCreateView inflates the binding and attaches the view
 * model, the adapter and the view lifecycle to it. onViewCreated then sets up the title bar, hands
 * the decoded arguments to the view model and observes execution state so the subcommand list
 * refreshes. The binding must exist before onViewCreated runs, which the fragment lifecycle
 * ensures.
 */
package com.garderix.planner.screens.launch.launching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchingBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModel
import com.garderix.planner.screens.launch.launching.viewmodel.LaunchingViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@AndroidEntryPoint(RootFragment::class)
class LaunchingFragment : Hilt_LaunchingFragment() {
    private val viewModel: LaunchingViewModel by viewModels<LaunchingViewModelImpl>()
    private val adapter = CommandExecutionAdapter()

    companion object {
        // Both keys carry the package path so they stay distinct from other entries in the
        // arguments bundle.
        private const val MISSION_JSON_KEY = "com.garderix.planner.screens.launch.launching.MISSION_JSON_KEY"
        private const val LAUNCH_PARAMS_KEY = "com.garderix.planner.screens.launch.launching.LAUNCH_PARAMS_KEY"

        // Launch parameters go in as a JSON string, so RLaunchParams must be serializable with
        // kotlinx.serialization; the mission JSON is stored unchanged.
        fun newInstance(missionJson: String, launchParams: RLaunchParams) = LaunchingFragment().apply {
            arguments = Bundle().also {
                it.putString(MISSION_JSON_KEY, missionJson)
                it.putString(LAUNCH_PARAMS_KEY, Json.encodeToString(launchParams))
            }
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws an uninitialized property exception.
     */
    lateinit var binding: FragmentLaunchingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLaunchingBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.adapter = adapter
        // Lets LiveData expressions in the layout update while the view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewStandardTitleView.setTitleText(getString(R.string.launching))
        binding.viewStandardTitleView.initCloseButton { viewModel.onCloseClick() }

        // If either string is missing, the view model receives no launch data; a malformed params
        // string makes decodeFromString throw here.
        arguments?.also {
            val missionJson = it.getString(MISSION_JSON_KEY)
            val launchParamsJson = it.getString(LAUNCH_PARAMS_KEY)
            if (missionJson != null && launchParamsJson != null) {
                viewModel.onLaunchDataGot(
                    missionJson,
                    Json.decodeFromString<RLaunchParams>(launchParamsJson)
                )
            }
        }

        // Each emitted state replaces the whole list with its subcommand states, and observation
        // stops when the view is destroyed.
        viewModel.launchMissionExecutionState.observe(viewLifecycleOwner) { executionState ->
            adapter.submitList(executionState.subcommandsState)
        }
    }
}
