/*
 * Shows the RTK station settings screen: inflates its data-binding layout, hands the view model to
 * the layout and opens or closes a password dialog as the view model says. onCreateView must run
 * before onViewCreated, since the observers started there use the binding it sets. Both observers
 * are tied to the view's lifecycle. The dialog's proceed and dismiss actions go back to the view
 * model.
 */
package com.garderix.planner.screens.menu.rtkstationsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRtkStationSettingsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel
import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class RtkStationSettingsFragment : Hilt_RtkStationSettingsFragment() {

    private lateinit var binding: FragmentRtkStationSettingsBinding
    private val viewModel: RtkStationSettingsViewModel by viewModelsWithParams<RtkStationSettingsViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRtkStationSettingsBinding.inflate(LayoutInflater.from(context), container, false)
        binding.viewModel = viewModel
        // Setting the view's lifecycle owner lets LiveData expressions in the layout refresh, and
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObservingLoginDialogVisibility()
        startObservingLoginDialogLoading()
    }

    private fun startObservingLoginDialogLoading() {
        viewModel.isLoginDialogLoadingVisible().observe(viewLifecycleOwner) {
            // A null value is treated as false, so the dialog's loading state is hidden.
            binding.passwordRequestDialog.showLoading(it ?: false)
        }
    }

    private fun startObservingLoginDialogVisibility() {
        viewModel.isLoginDialogVisible().observe(viewLifecycleOwner) {
            // true opens the dialog with the advanced-settings login prompt and login/cancel
            // labels, and false closes it.
            if (it) {
                binding.passwordRequestDialog.show(
                    R.string.login_to_use_advanced_settings,
                    R.string.login, R.string.cancel,
                    onProceed = { password ->
                        viewModel.onLoginProceed(password)
                    },
                    onDismiss = {
                        viewModel.onLoginDismiss()
                    }
                )
            } else {
                binding.passwordRequestDialog.dismiss()
            }
        }
    }
}
