/*
 * Inflates the onboarding terms layout and binds it to the terms handler from the onboarding view
 * model, obtained through the parent fragment.
 */
package com.garderix.planner.screens.onborading.pages.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentOnboardingTermsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel
import com.garderix.planner.utils.ViewModelProvider

class OnboardingTermsFragment : RootFragment() {

    private var binding: FragmentOnboardingTermsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingTermsBinding.inflate(inflater, container, false)
        // Throws ClassCastException if the parent fragment does not implement ViewModelProvider.
        val viewModel = (parentFragment as ViewModelProvider).provideViewModel<OnboardingViewModel>()
        binding?.apply {
            handler = viewModel.onboardingTermsHandler
            // Binding to the view lifecycle lets the layout observe the agree flag only while the
            // view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun isWithTelemetry() = false
}
