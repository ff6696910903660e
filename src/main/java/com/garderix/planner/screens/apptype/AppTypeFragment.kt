/*
 * Lists app types in a RecyclerView through data binding. The layout binds the view model and
 * adapter, and the list uses one column in portrait and a two-column grid otherwise. Items reach
 * the adapter whenever the view model's appTypesToShow LiveData emits.
 */
package com.garderix.planner.screens.apptype

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garderix.planner.databinding.FragmentAppTypeBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModel
import com.garderix.planner.screens.apptype.viewmodel.AppTypeViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class AppTypeFragment : Hilt_AppTypeFragment() {

    /**
     * The interface type hides the implementation, and Hilt supplies the implementation through
     * viewModels.
     */
    private val viewModel: AppTypeViewModel by viewModels<AppTypeViewModelImpl>()

    /**
     * Created with the fragment, so one adapter instance outlives view recreation.
     */
    private val adapter = AppTypesAdapter()

    lateinit var binding: FragmentAppTypeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppTypeBinding.inflate(inflater, container, false)
        // The layout itself reads the view model and adapter, so both must be set before the root
        // is returned.
        binding.viewModel = viewModel
        binding.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Orientation is read once per view creation, so rotating rebuilds the view and picks the
        // manager again.
        binding.list.layoutManager = if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            LinearLayoutManager(requireContext())
        } else {
            GridLayoutManager(requireContext(), 2)
        }

        val appTypesToShow = viewModel.appTypesToShow
        // Scoped to viewLifecycleOwner so the observer is removed when the view is destroyed, even
        // if the fragment survives.
        appTypesToShow.observe(viewLifecycleOwner) { entities -> adapter.submitList(entities) }
    }
}
