/*
 * Builds the cloud-sync onboarding page by inflating its binding and taking the cloud-sync handler
 * from the view model that the parent fragment provides. The handler is bound to the layout, and
 * every change of the sync checkbox is forwarded to it.
 */
package com.garderix.planner.screens.onborading.pages.cloudsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentOnboardingCloudSyncBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel
import com.garderix.planner.utils.ViewModelProvider

class OnboardingCloudSyncFragment : RootFragment() {

    private lateinit var binding: FragmentOnboardingCloudSyncBinding

    override fun isWithTelemetry() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingCloudSyncBinding.inflate(inflater, container, false)

        // The parent fragment must implement ViewModelProvider and return an OnboardingViewModel,
        // or these casts throw at view creation.
        val onboardingCloudSyncHandler =
            ((parentFragment as ViewModelProvider).provideViewModel() as OnboardingViewModel).onboardingCloudSyncHandler

        binding.apply {
            handler = onboardingCloudSyncHandler
            lifecycleOwner = viewLifecycleOwner

            // The listener calls the handler on every toggle, so the handler's state follows the
            // checkbox.
            binding.cbSync.setOnCheckedChangeListener { _, isChecked ->
                onboardingCloudSyncHandler.onSyncCheckChange(isChecked)
            }
        }

        return binding.root
    }
}
