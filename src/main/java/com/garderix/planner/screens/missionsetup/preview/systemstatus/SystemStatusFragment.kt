/*
 * Shows the system status section of the mission preview through data binding, with a view model
 * provided by Hilt. In onCreateView the binding receives the view model and the view's lifecycle
 * owner. Once the view exists, the intention from an enclosing mission preview fragment is passed
 * to the view model, if there is one.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.databinding.FragmentSystemStatusBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.preview.MissionPreviewFragment
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModel
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.SystemStatusViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class SystemStatusFragment : Hilt_SystemStatusFragment() {

    private val viewModel: SystemStatusViewModel by viewModels<SystemStatusViewModelImpl>()

    lateinit var binding: FragmentSystemStatusBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSystemStatusBinding.inflate(inflater, container, false).apply {
            viewModel = this@SystemStatusFragment.viewModel
            // Using the view's lifecycle owner stops bound LiveData from updating a view that has
            // already been destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? MissionPreviewFragment)?.getIntention()?.let {
            viewModel.onIntentionGot(it)
        }
    }
}
