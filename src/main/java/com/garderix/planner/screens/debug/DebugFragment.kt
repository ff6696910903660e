/*
 * Shows log messages from the view model in a RecyclerView, turning each emitted list around so
 * its last entry sits at position 0. Every emission refills one shared list, hands it to the
 * adapter and, when the view model reports it is showing the first item, scrolls back to the top.
 * A user drag is reported to the view model through onScrolled, and the showingFirst stream can
 * later request a jump back to the top. A separate visibility stream shows or hides the background
 * view.
 */
package com.garderix.planner.screens.debug

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.databinding.FragmentDebugBinding
import com.garderix.planner.entities.SimplifiedLogMessage
import com.garderix.planner.screens.debug.viewmodel.DebugViewModel
import com.garderix.planner.screens.debug.viewmodel.DebugViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class DebugFragment: Hilt_DebugFragment() {
    /**
     * The implementation is created and scoped to this fragment but used only through the
     * DebugViewModel interface.
     */
    private val viewModel: DebugViewModel by viewModels<DebugViewModelImpl>()
    lateinit var binding: FragmentDebugBinding
    private val adapter = LogsAdapter()
    /**
     * A single buffer that is cleared and refilled on every emission.
     */
    private val currentList = mutableListOf<SimplifiedLogMessage>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binding the view model with viewLifecycleOwner lets layout expressions observe its
        // LiveData only while the view exists.
        binding = FragmentDebugBinding.inflate(inflater, container, false).apply {
            viewModel = this@DebugFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvLogs.let {
            it.adapter = adapter
            it.layoutManager = layoutManager
        }

        viewModel.logsItems.observe(viewLifecycleOwner) {
            currentList.clear()
            // Reversing puts the newest entry first, for example [a, b, c] is shown as c, b, a.
            currentList.addAll(it.reversed())
            adapter.submitList(currentList)
            // Scroll after the list update has been applied
            if (viewModel.isShowingFirst)
                // The 100 ms delay runs the scroll on the main thread after the adapter has had
                // time to place the new rows.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.rvLogs.scrollToPosition(0)
                }, 100)
        }

        viewModel.showingFirst.observe(viewLifecycleOwner) {
            // A false value leaves the current scroll position unchanged.
            if (it)
                binding.rvLogs.scrollToPosition(0)
        }

        viewModel.isDebugVisible().observe(viewLifecycleOwner) {
            binding.background.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.rvLogs.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag reports a scroll, because scrollToPosition does not enter the
                // dragging state, so this fragment's own scrolls never call onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    viewModel.onScrolled()
            }
        })
    }
}
