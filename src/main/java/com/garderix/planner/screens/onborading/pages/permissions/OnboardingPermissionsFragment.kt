/*
 * Builds the permissions onboarding page. It inflates the binding, gets the permissions handler
 * from the parent fragment's OnboardingViewModel and binds it to the layout with the view
 * lifecycle as its lifecycle owner, so LiveData such as the grant-button visibility drives the
 * view.
 */
package com.garderix.planner.screens.onborading.pages.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentOnboardingPermissionsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel
import com.garderix.planner.utils.ViewModelProvider

class OnboardingPermissionsFragment : RootFragment() {

    private lateinit var binding: FragmentOnboardingPermissionsBinding

    override fun isWithTelemetry() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingPermissionsBinding.inflate(inflater, container, false)

        val permissionsHandler =
            ((parentFragment as ViewModelProvider).provideViewModel() as OnboardingViewModel).permissionsHandler
        binding.handler = permissionsHandler
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }
}
