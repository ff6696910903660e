/*
 * Hosts the load-flights screen. It inflates the data-bound layout and gives it the view model and
 * a FlightsAdapter. It then wires the title's back button and pushes each new flightsToShow list
 * into the adapter. The binding and the adapter are filled in onCreateView, and onViewCreated
 * relies on both already being set.
 */
package com.garderix.planner.screens.menu.loadflights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.databinding.FragmentLoadFlightsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModel
import com.garderix.planner.screens.menu.loadflights.viewmodel.LoadFlightsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LoadFlightsFragment: Hilt_LoadFlightsFragment() {

    private lateinit var binding: FragmentLoadFlightsBinding

    /**
     * The view model is built through viewModelsWithParams, which is defined in RootFragment.
     */
    private val viewModel: LoadFlightsViewModel by viewModelsWithParams<LoadFlightsViewModelImpl>()

    private val flightsAdapter = FlightsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoadFlightsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.adapter = flightsAdapter
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.initBackButton {
            viewModel.onBackClick()
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // back-stack return does not leave a second observer behind.
        viewModel.flightsToShow.observe(viewLifecycleOwner) {
            flightsAdapter.submitList(it)
            // Every row is rebound after each new list, including one where a single row's
            // selection flipped.
            flightsAdapter.notifyDataSetChanged()
        }
    }
}
