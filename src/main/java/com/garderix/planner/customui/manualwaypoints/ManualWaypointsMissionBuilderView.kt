/*
 * A collapsible panel that inflates its layout into itself, shows waypoints in a list whose
 * adapter the caller supplies, and forwards taps on the add button to a caller-supplied action.
 * Tapping the header switches between an expanded state, with divider, body and the "less" icon,
 * and a collapsed state, with both hidden and the "more" icon. The init block wires the header and
 * then expands, so the panel always starts open and matches the initial flag.
 */
package com.garderix.planner.customui.manualwaypoints

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garderix.planner.R
import com.garderix.planner.databinding.ManualWaypointMissionBuilderViewBinding
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.adapters.ManualWaypointsAdapter

class ManualWaypointsMissionBuilderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ManualWaypointMissionBuilderViewBinding =
        ManualWaypointMissionBuilderViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Records the state last applied by expand or collapse; it starts true to match the expand()
     * call in init.
     */
    private var isExpanded = true

    fun setOnAddEntryClickListener(action: () -> Unit) {
        binding.addEntry.setOnClickListener { action() }
    }

    init {
        setupExpandButton()
        expand()
    }

    /**
     * Only the first call attaches an adapter, and later calls are ignored while one is set.
     * Change animations are turned off so an updated row redraws in place.
     */
    fun setupRecyclerView(adapter: ManualWaypointsAdapter) {
        if (binding.waypoints.adapter == null) {
            binding.waypoints.adapter = adapter
            (binding.waypoints.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun setupExpandButton() {
        binding.header.setOnClickListener { toggleExpand() }
    }

    private fun toggleExpand() {
        // Applies the opposite state before flipping the flag. For example, from true it collapses
        // the panel and the flag becomes false.
        if (isExpanded) collapse() else expand()
        isExpanded = !isExpanded
    }

    private fun expand() {
        binding.expandMoreLess.setImageResource(R.drawable.ic_expand_less_grey)
        binding.divider.visibility = View.VISIBLE
        binding.body.visibility = View.VISIBLE
    }

    private fun collapse() {
        binding.expandMoreLess.setImageResource(R.drawable.ic_expand_more)
        binding.divider.visibility = View.GONE
        binding.body.visibility = View.GONE
    }
}
