/*
 * Hosts the control-type screen. It inflates the data-binding layout and gives it the view model
 * and the view's lifecycle, so bound LiveData drives the views. It then sets the title and routes
 * the back button to the view model.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentControlTypeBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModel
import com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class ControlTypeFragment : Hilt_ControlTypeFragment() {

    private lateinit var binding: FragmentControlTypeBinding

    /**
     * Obtained through viewModelsWithParams with the Impl type, while the fragment itself only
     * works through the interface.
     */
    private val viewModel: LaunchControlTypeViewModel by viewModelsWithParams<LaunchControlTypeViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentControlTypeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Using viewLifecycleOwner instead of the fragment stops bound observers when the view is
        // destroyed, even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.setTitleText(getString(R.string.control_type))
        binding.titleView.initBackButton { viewModel.onBackClick() }
    }
}
