/*
 * Shows instruction list items in a list built on SimpleRootRVAdapter, with one data-bound row
 * layout. The layout id doubles as the view type and is passed straight to inflate. Each row puts
 * its item into the binding and, when a click listener was supplied, reports clicks together with
 * that item. The bottom-reached listener goes unchanged to the base adapter.
 */
package com.garderix.planner.screens.menu.instructions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemInstructionOptionBinding
import com.garderix.planner.entities.InstructionListItem
import com.garderix.planner.root.simplerv.SimpleRootRVAdapter
import com.garderix.planner.root.simplerv.SimpleRootRVViewHolder

class InstructionsAdapter(
        private val onClickListener: ((InstructionListItem) -> Unit)? = null,
        onBottomReachedListener: (() -> Unit)? = null
) : SimpleRootRVAdapter<InstructionListItem>(onBottomReachedListener) {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): SimpleRootRVViewHolder<InstructionListItem> {
        // The viewType passed in is the layout resource id returned by getItemViewType, and it is
        // inflated directly.
        return ListItemInstructionOptionViewHolder(
                binding = DataBindingUtil.inflate<ListItemInstructionOptionBinding>(
                    LayoutInflater.from(parent.context),
                        viewType,
                        parent,
                        false
                ),
                onClickListener = onClickListener
        )
    }

    /**
     * Every position returns the same layout id, so there is one view type, and onCreateViewHolder
     * depends on it being a layout resource.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_instruction_option
    }

    private class ListItemInstructionOptionViewHolder(
            private val binding: ListItemInstructionOptionBinding,
            private val onClickListener: ((InstructionListItem) -> Unit)?
    ) : SimpleRootRVViewHolder<InstructionListItem>(binding) {

        override fun bindItem(item: InstructionListItem) {
            binding.item = item

            // With no listener nothing is set. Each bind on a recycled holder sets a new listener
            // that captures the new item.
            onClickListener?.let { clickListener ->
                binding.setOnClickListener {
                    clickListener(item)
                }
            }
        }

    }
}
