/*
 * Shows ActionOptionListItem rows in a RecyclerView through one data-binding layout.
 * getItemViewType returns that layout's resource id, and onCreateViewHolder inflates it directly
 * as the layout. Each holder gets the adapter's optional click callback. The bottom-reached
 * callback is only passed on to the base adapter.
 */
package com.garderix.planner.screens.menu.bindings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemActionOptionBinding
import com.garderix.planner.entities.ActionOptionListItem
import com.garderix.planner.root.simplerv.SimpleRootRVAdapter
import com.garderix.planner.root.simplerv.SimpleRootRVViewHolder

class ActionOptionsAdapter(
    private val onClickListener: ((ActionOptionListItem) -> Unit)? = null,
    onBottomReachedListener: (() -> Unit)? = null
) : SimpleRootRVAdapter<ActionOptionListItem>(onBottomReachedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRootRVViewHolder<ActionOptionListItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the layout id from getItemViewType. attachToParent is false because the
        // RecyclerView adds the row itself, and !! throws if inflate returns null.
        val binding = DataBindingUtil.inflate<ListItemActionOptionBinding>(layoutInflater, viewType, parent, false)!!

        return ListItemActionOptionViewHolder(binding, onClickListener)
    }

    /**
     * Every position maps to the same layout, so only one holder type is ever created.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_action_option

    private class ListItemActionOptionViewHolder(
        private val binding: ListItemActionOptionBinding,
        private val onClickListener: ((ActionOptionListItem) -> Unit)?
    ) : SimpleRootRVViewHolder<ActionOptionListItem>(binding) {

        override fun bindItem(item: ActionOptionListItem) {
            binding.item = item
            // The lambda captures this call's item, so a recycled holder reports the row it
            // currently shows. With no callback, nothing is wired.
            onClickListener?.let { onClickListener ->
                binding.setOnClickListener { onClickListener(item) }
            }
        }
    }
}
