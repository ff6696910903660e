/*
 * Base list adapter that copies each submitted list, diffs items by equals, binds rows through
 * RootRVViewHolder and calls an optional listener when the last row binds.
 */
package com.garderix.planner.root.rv

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class RootRVAdapter<T>(val onBottomReachedListener: (() -> Unit)? = null) :
    ListAdapter<T, RecyclerView.ViewHolder>(DiffCallback<T>()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every view holder a subclass creates must be a RootRVViewHolder, or this cast fails.
        onBindViewHolder(holder as RootRVViewHolder<T>, position)
    }

    open fun onBindViewHolder(holder: RootRVViewHolder<T>, position: Int) {
        // Fires on every bind of the last position, including rebinds, so the listener can be
        // called more than once.
        if (position == itemCount - 1) onBottomReachedListener?.invoke()
        holder.bind(getItem(position))
    }

    // Submit a copy so that re-submitting the same list instance is still diffed
    override fun submitList(list: List<T>?) {
        val _list = if (list != null) ArrayList<T>(list) else null
        super.submitList(_list)
    }

    class DiffCallback<V> : DiffUtil.ItemCallback<V>() {
        override fun areItemsTheSame(oldItem: V & Any, newItem: V & Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: V & Any, newItem: V & Any) = areItemsTheSame(oldItem, newItem)
    }
}
