/*
 * Collapsible section holding a list of antennas and an add-entry control. It starts collapsed,
 * and the header toggles the body and divider while tracking the state in expanded. The caller
 * attaches the list adapter once through setupAntennasRV.
 */
package com.garderix.planner.customui.celltower

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator

import com.garderix.planner.R
import com.garderix.planner.databinding.AntennasBuilderViewBinding
import com.garderix.planner.screens.maptools.celltower.adapters.CTAntennaAdapter

class AntennasBuilderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = AntennasBuilderViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var expanded = false

    init {
        setupExpandButton()
        collapse()
    }

    fun setOnAddEntryClickListener(action: () -> Unit) {
        binding.addEntry.setOnClickListener { action() }
    }

    fun setupAntennasRV(adapter: CTAntennaAdapter) {
        // Only the first adapter is kept; later calls are ignored whatever adapter they pass.
        if (binding.antennas.adapter == null) {
            binding.antennas.apply {
                // Turning off change animations stops updated rows from cross-fading; the cast
                // throws if the RecyclerView's animator is not a SimpleItemAnimator.
                this.adapter = adapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
    }

    private fun setupExpandButton() {
        binding.header.setOnClickListener {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
            // expanded is flipped only here, after the view change, so calling expand or collapse
            // directly does not update it.
            expanded = !expanded
        }
    }

    fun expand() {
        binding.expandMoreLess.setImageResource(R.drawable.ic_expand_less_grey)
        binding.divider.isVisible = true
        binding.body.isVisible = true
    }

    fun collapse() {
        binding.expandMoreLess.setImageResource(R.drawable.ic_expand_more)
        binding.divider.isGone = true
        binding.body.isGone = true
    }
}
