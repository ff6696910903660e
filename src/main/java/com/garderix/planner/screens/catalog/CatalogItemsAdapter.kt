/*
 * Shows catalog entries of two kinds, group titles and items, in a RecyclerView, each kind with
 * its own data-bound layout. getItemViewType picks a layout id from the type of the wrapped item.
 * onCreateViewHolder inflates that layout and builds the matching holder, and onBindViewHolder
 * hands the wrapper to that holder's binding. DiffCallback lets submitList compute the changes
 * between old and new lists by item id and by equality.
 */
package com.garderix.planner.screens.catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemCatalogGroupTitleBinding
import com.garderix.planner.databinding.ListItemCatalogItemBinding
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.GroupListItemWrapper

class CatalogItemsAdapter : ListAdapter<GroupListItemWrapper, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so onCreateViewHolder can pass it
        // straight to inflate without a separate mapping.
        val item = currentList[position].item
        return when (item) {
            is CatalogListItem.Title -> R.layout.list_item_catalog_group_title
            is CatalogListItem.Item -> R.layout.list_item_catalog_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the title layout falls into the item branch.
        val viewHolder = when (viewType) {
            R.layout.list_item_catalog_group_title -> {
                // attachToParent is false because RecyclerView adds the holder's view to the
                // parent itself.
                val binding = DataBindingUtil.inflate<ListItemCatalogGroupTitleBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                ListItemCatalogGroupTitleViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ListItemCatalogItemBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                ListItemCatalogItemViewHolder(binding)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)

        // A holder of any other type is left unbound.
        when (holder) {
            is ListItemCatalogGroupTitleViewHolder -> holder.bind(currentItem)
            is ListItemCatalogItemViewHolder -> holder.bind(currentItem)
        }
    }

    /**
     * Only forwards to ListAdapter, which diffs the new list against the current one in the
     * background; passing null clears the list.
     */
    override fun submitList(list: List<GroupListItemWrapper>?) {
        super.submitList(list)
    }

    private class ListItemCatalogGroupTitleViewHolder(
        val binding: ListItemCatalogGroupTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GroupListItemWrapper) {
            binding.item = item
            // Applies the new item at once rather than on the next frame, so a recycled row does
            // not briefly show the old item.
            binding.executePendingBindings()
        }
    }

    private class ListItemCatalogItemViewHolder(val binding: ListItemCatalogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GroupListItemWrapper) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<GroupListItemWrapper>() {

        override fun areItemsTheSame(
            oldItem: GroupListItemWrapper,
            newItem: GroupListItemWrapper
        ): Boolean {
            // Two wrappers count as the same row when their inner items share an id, whichever
            // kind each one is.
            return oldItem.item.id == newItem.item.id
        }

        override fun areContentsTheSame(
            oldItem: GroupListItemWrapper,
            newItem: GroupListItemWrapper
        ): Boolean {
            // Contents match when the wrappers are equal under their own equals; a mismatch makes
            // the row rebind.
            return oldItem == newItem
        }
    }
}
