/*
 * Feeds the view model's instructions list into a data-bound adapter and routes close and item
 * clicks back to the view model. onCreateView must run first, since onViewCreated relies on the
 * binding it assigns.
 */
package com.garderix.planner.screens.menu.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.databinding.FragmentInstructionsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModel
import com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the screens whose instructions can be shown again; picking one clears its seen
 * instructions and opens it.
 */
@AndroidEntryPoint(RootFragment::class)
class InstructionsFragment : Hilt_InstructionsFragment() {

    private lateinit var binding: FragmentInstructionsBinding
    /**
     * Created lazily on first use and scoped to this fragment, but typed as the interface.
     */
    private val viewModel: InstructionsViewModel by viewModels<InstructionsViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentInstructionsBinding.inflate(inflater, container, false)
        // Ties the layout's bindings to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.initCloseButton(viewModel::onBackClick)

        val adapter = InstructionsAdapter(onClickListener = viewModel::onInstructionClick)
        binding.instructionsAdapter = adapter
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; each
        // emission goes in as a new list copy.
        viewModel.instructions.observe(viewLifecycleOwner) { adapter.submitList(it.toMutableList()) }
    }
}
