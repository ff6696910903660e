/*
 * Shows a tappable header above a container of field views that can be expanded or collapsed. A
 * header tap checks whether the container is visible, calls the matching registered callback first
 * and then toggles the container, divider and arrow icon; calling expand or collapse directly runs
 * no callback.
 */
package com.garderix.planner.customui.planning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.planner.R
import com.garderix.planner.databinding.ViewPlanningSectionBinding

class PlanningSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlanningSectionBinding
    private var onExpand: (() -> Unit)? = null
    private var onCollapse: (() -> Unit)? = null

    init {
        binding = ViewPlanningSectionBinding.inflate(LayoutInflater.from(context), this, true)
        // The container's visibility is the only expanded state, and unset callbacks are skipped.
        binding.top.setOnClickListener {
            if (binding.viewsContainer.visibility == VISIBLE) {
                onCollapse?.invoke(); collapse()
            } else {
                onExpand?.invoke(); expand()
            }
        }
    }

    fun expand() {
        binding.ivExpand.setImageResource(R.drawable.ic_expand_less_grey)
        binding.viewsContainer.visibility = VISIBLE
        binding.divider.visibility = VISIBLE
    }

    fun collapse() {
        binding.ivExpand.setImageResource(R.drawable.ic_expand_more)
        // GONE rather than INVISIBLE, so a collapsed section takes no layout space.
        binding.viewsContainer.visibility = GONE
        binding.divider.visibility = GONE
    }

    fun setOnExpandedClickListener(onExpand: () -> Unit) {
        this.onExpand = onExpand
    }

    fun setOnCollapsedClickListener(onCollapse: () -> Unit) {
        this.onCollapse = onCollapse
    }

    fun setName(name: String) {
        binding.tvSectionName.text = name
    }

    /**
     * Fields are appended in call order.
     */
    fun addField(view: View) {
        binding.viewsContainer.addView(view)
    }
}
