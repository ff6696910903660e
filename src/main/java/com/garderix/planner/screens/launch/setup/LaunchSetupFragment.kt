/*
 * Hosts a three-page launch setup flow. It binds the view model to the layout, reads the launch
 * data and an optional starting page from its arguments, and swaps child fragments whenever the
 * view model's current page changes. newInstance writes the arguments, and onViewCreated reads
 * them once and clears them. Each page fragment gets its handler from the view model whether it is
 * created new or already present, and the title text follows the page.
 */
package com.garderix.planner.screens.launch.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchSetupBinding
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.launchtype.LaunchTypeFragment
import com.garderix.planner.screens.launch.setup.pages.preview.LaunchPreviewFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.LaunchSettingsFragment
import com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModel
import com.garderix.planner.screens.launch.setup.viewmodel.LaunchSetupViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchSetupFragment : Hilt_LaunchSetupFragment() {

    private val viewModel: LaunchSetupViewModel by viewModels<LaunchSetupViewModelImpl>()
    /**
     * Assigned in onCreateView; setUpStepper and the observers touch it, so it must not be read
     * before the view is inflated.
     */
    lateinit var binding: FragmentLaunchSetupBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLaunchSetupBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // The view's lifecycle owner lets data-bound LiveData stop updating when the view is
        // destroyed, even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers and the close button are wired before the arguments reach the view model.
        setUpStepper()
        super.onViewCreated(view, savedInstanceState)
        // An absent key yields null; a stored string that matches no PageToOpen constant makes
        // valueOf throw IllegalArgumentException.
        val pageToOpen = arguments?.getString(PAGE_TO_OPEN_KEY)?.let { pageValue ->
            LaunchSetup.PageToOpen.valueOf(pageValue)
        }
        // The cast is to a nullable type, so a missing key gives null and onDataGot is skipped.
        val consolidatedLaunchData = arguments?.getSerializable(LAUNCH_DATA_KEY) as ConsolidatedLaunchData?
        if (consolidatedLaunchData != null) {
            viewModel.onDataGot(consolidatedLaunchData, pageToOpen)
        }
        // Clearing the arguments means a later onViewCreated on this instance finds no data and
        // does not call onDataGot again.
        arguments = null
    }

    private fun setUpStepper() {
        binding.viewTitle.initCloseButton {
            viewModel.onCloseClick()
        }

        viewModel.stepperDotsState.observe(viewLifecycleOwner) { state ->
            binding.stepperDots.setDotsState(state)
        }

        viewModel.currentPage.observe(viewLifecycleOwner) { page ->
            val actualFragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG)

            when (page) {
                LaunchSetupViewModel.Page.LAUNCH_TYPE -> {
                    // For example, when LAUNCH_TYPE arrives while a LaunchSettingsFragment holds
                    // the tag, a new LaunchTypeFragment replaces it. A LaunchTypeFragment already
                    // present, such as one the child manager restored, only has the current
                    // handler set again.
                    if (actualFragment !is LaunchTypeFragment) {
                        val newFragment = LaunchTypeFragment()
                        newFragment.setHandler(viewModel.launchTypeHandler)
                        // replace removes the previously tagged page from the container before
                        // adding the new one under the same tag.
                        childFragmentManager.beginTransaction()
                            .replace(R.id.launch_setup_container, newFragment, FRAGMENT_TAG)
                            .commit()
                    } else {
                        actualFragment.setHandler(viewModel.launchTypeHandler)
                    }
                    binding.viewTitle.setTitleText(getString(R.string.launch_type))
                }

                // Same pattern as the launch type page, using the settings handler and title.
                LaunchSetupViewModel.Page.LAUNCH_SETTINGS -> {
                    if (actualFragment !is LaunchSettingsFragment) {
                        val newFragment = LaunchSettingsFragment()
                        newFragment.setHandler(viewModel.launchSettingsHandler)
                        childFragmentManager.beginTransaction()
                            .replace(R.id.launch_setup_container, newFragment, FRAGMENT_TAG)
                            .commit()
                    } else {
                        actualFragment.setHandler(viewModel.launchSettingsHandler)
                    }
                    binding.viewTitle.setTitleText(getString(R.string.launch_settings))
                }

                // Same pattern again for the flight review page with the preview handler.
                LaunchSetupViewModel.Page.REVIEW_FLIGHT -> {
                    if (actualFragment !is LaunchPreviewFragment) {
                        val newFragment = LaunchPreviewFragment()
                        newFragment.setHandler(viewModel.launchPreviewHandler)
                        childFragmentManager.beginTransaction()
                            .replace(R.id.launch_setup_container, newFragment, FRAGMENT_TAG)
                            .commit()
                    } else {
                        actualFragment.setHandler(viewModel.launchPreviewHandler)
                    }
                    binding.viewTitle.setTitleText(getString(R.string.review_flight))
                }

                // A null page leaves the child fragment and title as they are.
                null -> {

                }
            }
        }
    }

    companion object {
        /**
         * Argument keys are shared by newInstance and onViewCreated, and the tag is shared by
         * every page transaction.
         */
        private const val LAUNCH_DATA_KEY = "com.garderix.planner.screens.launch.setup.LAUNCH_DATA_KEY"
        private const val PAGE_TO_OPEN_KEY = "com.garderix.planner.screens.launch.setup.PAGE_TO_OPEN_KEY"
        private const val FRAGMENT_TAG = "com.garderix.planner.screens.launch.setup.fragment_tag"

        /**
         * The page is stored by its enum name only when given, and onViewCreated turns that name
         * back into a constant with valueOf.
         */
        fun newInstance(consolidatedLaunchData: ConsolidatedLaunchData, pageToOpen: LaunchSetup.PageToOpen?): LaunchSetupFragment {
            return LaunchSetupFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(LAUNCH_DATA_KEY, consolidatedLaunchData)
                    pageToOpen?.let { putString(PAGE_TO_OPEN_KEY, it.name) }
                }
            }
        }
    }
}
