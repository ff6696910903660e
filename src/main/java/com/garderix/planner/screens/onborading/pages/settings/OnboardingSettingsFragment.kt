/*
 * Inflates the onboarding units-settings layout and binds it to the settings handler from the
 * onboarding view model, which it obtains through the parent fragment.
 */
package com.garderix.planner.screens.onborading.pages.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentOnboardingSettingsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel
import com.garderix.planner.utils.ViewModelProvider

class OnboardingSettingsFragment : RootFragment() {

    private var binding: FragmentOnboardingSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingSettingsBinding.inflate(inflater, container, false)
        // The parent fragment must implement ViewModelProvider, or this cast throws
        // ClassCastException, so this page only works inside such a host.
        val viewModel = (parentFragment as ViewModelProvider).provideViewModel<OnboardingViewModel>()
        binding?.apply {
            handler = viewModel.onboardingSettingsHandler
            // Binding to the view lifecycle lets layout expressions observe the handler's LiveData
            // only while the view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun isWithTelemetry() = false
}
