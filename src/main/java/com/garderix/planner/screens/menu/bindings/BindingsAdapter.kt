/*
 * Lists BindingListItem rows in a RecyclerView, all inflated from one data-binding layout. That
 * layout's id doubles as the view type, so onCreateViewHolder inflates whatever getItemViewType
 * returned. Holders share the adapter's optional click callback, and the base adapter receives the
 * bottom-reached callback.
 */
package com.garderix.planner.screens.menu.bindings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemBindingOptionBinding
import com.garderix.planner.entities.BindingListItem
import com.garderix.planner.root.simplerv.SimpleRootRVAdapter
import com.garderix.planner.root.simplerv.SimpleRootRVViewHolder

class BindingsAdapter(
    private val onClickListener: ((BindingListItem) -> Unit)? = null,
    onBottomReachedListener: (() -> Unit)? = null
) : SimpleRootRVAdapter<BindingListItem>(onBottomReachedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRootRVViewHolder<BindingListItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflating with attachToParent false leaves adding the row to the RecyclerView. The !!
        // turns a null binding into an immediate exception.
        val binding = DataBindingUtil.inflate<ListItemBindingOptionBinding>(layoutInflater, viewType, parent, false)!!

        return ListItemBindingOptionViewHolder(binding, onClickListener)
    }

    /**
     * There is a single view type regardless of position.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_binding_option

    private class ListItemBindingOptionViewHolder(
        private val binding: ListItemBindingOptionBinding,
        private val onClickListener: ((BindingListItem) -> Unit)?
    ) : SimpleRootRVViewHolder<BindingListItem>(binding) {

        override fun bindItem(item: BindingListItem) {
            binding.item = item
            // Clicks report the item from the latest bind because the lambda captures it per call.
            // A null callback leaves clicks unset.
            onClickListener?.let { onClickListener ->
                binding.setOnClickListener { onClickListener(item) }
            }
        }
    }
}
