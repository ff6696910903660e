/*
 * Hosts an overlay dialog that lists area items under a title. It is inflated from its
 * data-binding layout into this FrameLayout and starts hidden. Callers register a dismiss callback
 * with setup, call show to fill and reveal the dialog, and call dismiss to clear the list and hide
 * it. Tapping the backdrop or the close button only invokes the callback, so the dialog stays
 * visible until something calls dismiss. The end-alignment choice is kept in a field and reapplied
 * on every show.
 */
package com.garderix.planner.customui.multiareadialog

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.MultiAreaDialogBinding
import com.garderix.planner.databinding.MultiAreaListItemBinding
import com.garderix.planner.entities.AreaListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class MultiAreaDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: MultiAreaDialogBinding
    private val adapter: MultiAreaDialogAdapter
    private var dismissAction: (() -> Unit)? = null
    /**
     * Remembered so show can reapply the last placement; true means the end-alignment rule is
     * removed.
     */
    private var isAtCenter: Boolean = true

    init {
        binding = MultiAreaDialogBinding.inflate(LayoutInflater.from(context), this, true)
        adapter = MultiAreaDialogAdapter()
        binding.rlBack.setOnClickListener {
            dismissAction?.invoke()
        }
        binding.closeBtn.setOnClickListener {
            dismissAction?.invoke()
        }
        binding.list.adapter = adapter

        visibility = GONE
    }

    fun setup(dismissAction: () -> Unit) {
        this.dismissAction = dismissAction
    }

    fun show(titleResId: Int, items: List<AreaListItem>) {
        binding.title.setText(titleResId)
        adapter.submitList(items)
        visibility = VISIBLE

        // Reapplies placement on each show, so the orientation at the time of showing decides the
        // alignment.
        setIsAtCenter(isAtCenter)
    }

    fun setIsAtCenter(atCenter: Boolean) {
        isAtCenter = atCenter

        val layoutParams = binding.dialog.layoutParams as RelativeLayout.LayoutParams

        // End alignment is used only when off-center is requested and the device is not in
        // portrait; in portrait the rule is always removed, whatever atCenter is.
        if (!isAtCenter && resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        }

        // Reassigning the params makes the view pick up the changed rule.
        binding.dialog.layoutParams = layoutParams
    }

    fun dismiss() {
        adapter.submitList(emptyList())
        visibility = GONE
    }

    class MultiAreaDialogAdapter : RootRVAdapter<AreaListItem>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RootRVViewHolder<AreaListItem> {
            val binding = DataBindingUtil.inflate<MultiAreaListItemBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )!!
            return MultiAreaListItemViewHolder(binding)
        }

        /**
         * The layout resource id doubles as the view type, which onCreateViewHolder passes
         * straight to inflate.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.multi_area_list_item
        }

        private class MultiAreaListItemViewHolder(
            private val binding: MultiAreaListItemBinding
        ) : RootRVViewHolder<AreaListItem>(binding) {
            override fun bindItem(item: AreaListItem) {
                binding.item = item
            }
        }
    }
}
