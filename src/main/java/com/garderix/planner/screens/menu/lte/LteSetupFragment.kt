/*
 * Hosts the LTE setup screen. It inflates a data-bound layout and gives it the view model and the
 * view's lifecycle, then forwards each enhanced-transmission switch toggle to the view model.
 */
package com.garderix.planner.screens.menu.lte

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.garderix.planner.databinding.FragmentLteBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModel
import com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LteSetupFragment : Hilt_LteSetupFragment() {
    /**
     * Typed as the interface but built as the Impl class, scoped to this fragment.
     */
    private val viewModel: LteSetupViewModel by viewModels<LteSetupViewModelImpl>()

    private lateinit var binding: FragmentLteBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // container!! throws if no parent view group is supplied. Passing false leaves attaching
        // the view to the fragment machinery.
        binding = FragmentLteBinding.inflate(inflater, container!!, false)
        binding.viewModel = viewModel
        // The view lifecycle stops bound observers when the view is destroyed, even if the
        // fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the lateinit binding is already set when the listener is
        // attached.
        setupEnableEnhancedTransmissionSwitch()
    }

    private fun setupEnableEnhancedTransmissionSwitch() =
        binding.switchEnableLte.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onSwitchEnhancedTransmissionEnabled(isChecked)
        }
}
