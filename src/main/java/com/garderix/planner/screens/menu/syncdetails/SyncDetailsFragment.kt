/*
 * Shows a read-only screen with the counts from one sync run. onCreateView inflates a data-binding
 * layout and hands it the view model, and the layout reads that view model's string properties.
 * onViewCreated then sets the title text and wires the title bar's back button to the view model.
 */
package com.garderix.planner.screens.menu.syncdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSyncDetailsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModel
import com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SyncDetailsFragment as a subclass of RootFragment, and this fragment extends
 * that generated class.
 */
@AndroidEntryPoint(RootFragment::class)
class SyncDetailsFragment : Hilt_SyncDetailsFragment() {

    private lateinit var binding: FragmentSyncDetailsBinding
    private val viewModel: SyncDetailsViewModel by viewModelsWithParams<SyncDetailsViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSyncDetailsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binds the layout to the view's lifecycle rather than the fragment's, so updates stop
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This uses binding, so it depends on onCreateView having run first and assigned it.
        binding.viewStandardTitleView.initBackButton { viewModel.onBackClick() }
        binding.viewStandardTitleView.setTitleText(getString(R.string.load_site))
    }
}
