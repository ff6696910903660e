/*
 * Shows the launch warning for a mission passed in as JSON and wires its layout to the warning
 * view model. newInstance puts the JSON in the fragment arguments, and the fragment hands it to
 * the view model once the view exists. The conditions checkbox stays in sync both ways with the
 * view model's checked state. The title bar's close button asks the view model to dismiss.
 */
package com.garderix.planner.screens.launch.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchWarningBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.warning.viewmodel.LaunchWarningViewModel
import com.garderix.planner.screens.launch.warning.viewmodel.LaunchWarningViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchWarningFragment : Hilt_LaunchWarningFragment() {

    companion object {

        /**
         * The JSON goes in the arguments bundle so that it is restored along with the fragment
         * when the fragment is recreated.
         */
        fun newInstance(missionJson: String): LaunchWarningFragment {
            return LaunchWarningFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putString(MISSION_JSON_KEY, missionJson)
                }
            }
        }

        private const val MISSION_JSON_KEY = "com.garderix.planner.screens.launch.warning.MISSION_JSON_KEY"
    }

    private val viewModel: LaunchWarningViewModel by viewModels<LaunchWarningViewModelImpl>()

    lateinit var binding: FragmentLaunchWarningBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLaunchWarningBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binds LiveData to the view lifecycle, so layout updates stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the view model has no mission JSON, and agreeing will not
        // navigate.
        arguments?.getString(MISSION_JSON_KEY)?.let { viewModel.onMissionJsonGot(it) }
        // Setting the same checked state again does not fire the change listener, so this two-way
        // link cannot loop.
        viewModel.isCheckChecked().observe(viewLifecycleOwner) { binding.cbConditions.isChecked = it }
        binding.cbConditions.setOnCheckedChangeListener { _, isChecked -> viewModel.onCheckChecked(isChecked) }
        binding.viewStandardTitleView.setTitleText(getString(R.string.important_information))
        binding.viewStandardTitleView.initCloseButton { viewModel.onAgreementDismissed() }
    }
}
