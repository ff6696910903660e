/*
 * Shows a list of RTK stations and a search button whose label and spinner follow the view model's
 * search state. onCreateView inflates the data-binding layout and gives it the view model and the
 * view's lifecycle owner, and onViewCreated then wires up the list adapter and the button
 * observer. Both observers are tied to viewLifecycleOwner, so they stop delivering when the view
 * is destroyed and are registered again if the view is recreated.
 */
package com.garderix.planner.screens.menu.rtkstations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRtkStationsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtkstations.adapters.RtkStationsAdapter
import com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModel
import com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class RtkStationsFragment : Hilt_RtkStationsFragment() {

    /**
     * Assigned in onCreateView; any access before that, such as from an observer set up earlier,
     * would throw.
     */
    private lateinit var binding: FragmentRtkStationsBinding

    private val viewModel: RtkStationsViewModel by viewModelsWithParams<RtkStationsViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRtkStationsBinding.inflate(LayoutInflater.from(context), container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRtkStationsList()
        setupSearchButton()
    }

    private fun setupSearchButton() {
        viewModel.searchButtonState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // A null state gets the same idle label and hidden spinner as SEARCH.
                null, RtkStationsViewModel.SearchButtonState.SEARCH -> {
                    binding.searchButton.setText(R.string.search)
                    binding.searchLoading.isVisible = false
                }
                // Only SEARCHING shows the loading indicator; DISCONNECT reuses the button with a
                // different label.
                RtkStationsViewModel.SearchButtonState.SEARCHING -> {
                    binding.searchButton.setText(R.string.searching)
                    binding.searchLoading.isVisible = true
                }
                RtkStationsViewModel.SearchButtonState.DISCONNECT -> {
                    binding.searchButton.setText(R.string.disconnect)
                    binding.searchLoading.isVisible = false
                }
            }
        }
    }

    private fun setupRtkStationsList() {
        // A new adapter is made for each view, so it never outlives the RecyclerView it is
        // attached to.
        val adapter = RtkStationsAdapter()
        viewModel.rtkStations.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        binding.rtkStations.adapter = adapter
    }
}
