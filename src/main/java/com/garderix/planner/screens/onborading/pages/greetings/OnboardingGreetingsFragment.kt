/*
 * Builds the greetings onboarding page. It inflates the binding, takes the greetings handler from
 * the view model of the parent fragment and binds it to the layout, which wires the page's actions
 * to that handler.
 */
package com.garderix.planner.screens.onborading.pages.greetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentGreetingsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel
import com.garderix.planner.utils.ViewModelProvider

class OnboardingGreetingsFragment : RootFragment() {

    private lateinit var binding: FragmentGreetingsBinding

    override fun isWithTelemetry() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGreetingsBinding.inflate(inflater, container, false)

        // The parent fragment must implement ViewModelProvider and supply an OnboardingViewModel,
        // or the casts throw.
        val greetingsHandler =
            ((parentFragment as ViewModelProvider).provideViewModel() as OnboardingViewModel).greetingsHandler
        binding.handler = greetingsHandler
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }
}
