/*
 * Hosts the system status screen. It inflates a data-binding layout and hands it the view model
 * and the view lifecycle owner, so bound LiveData updates follow the view. It then passes the
 * mission JSON from its arguments to the view model and wires the title bar's close button.
 * Callers create it through newInstance, which stores the JSON under a private key. A fragment
 * built without that argument never calls onJsonMissionGot.
 */
package com.garderix.planner.screens.launch.systemstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSystemStatusBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.systemstatus.viewmodel.SystemStatusViewModel
import com.garderix.planner.screens.launch.systemstatus.viewmodel.SystemStatusViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SystemStatusFragment on top of RootFragment, and this class extends that
 * generated class.
 */
@AndroidEntryPoint(RootFragment::class)
class SystemStatusFragment: Hilt_SystemStatusFragment() {

    /**
     * The property is typed as the interface, but the implementation class is named so the view
     * model provider knows what to build.
     */
    private val viewModel: SystemStatusViewModel by viewModels<SystemStatusViewModelImpl>()

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSystemStatusBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentSystemStatusBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Uses the view lifecycle rather than the fragment's, so bound observers stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments
            ?.getString(MISSION_JSON_KEY)
            ?.let { viewModel.onJsonMissionGot(it) }

        binding.viewStandardTitleView.initCloseButton {
            viewModel.onCloseClick()
        }
        binding.viewStandardTitleView.setTitleText(getString(R.string.system_status))
    }

    companion object {
        private const val MISSION_JSON_KEY = "com.garderix.planner.screens.launch.systemstatus.MISSION_JSON_KEY"

        /**
         * Keeping the JSON in arguments lets it survive when the system recreates the fragment.
         */
        fun newInstance(missionJson: String) = SystemStatusFragment().apply {
            arguments = bundleOf(MISSION_JSON_KEY to missionJson)
        }
    }
}
