/*
 * Same pattern as the other base adapter, but for SimpleRootRVViewHolder rows. Lists are copied on
 * submit and diffed by equals, and an optional callback runs when the last row binds.
 */
package com.garderix.planner.root.simplerv

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleRootRVAdapter<T>(private val onBottomReachedListener: (() -> Unit)? = null) :
    ListAdapter<T, RecyclerView.ViewHolder>(DiffCallback<T>()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Subclasses must create SimpleRootRVViewHolder instances, or this cast throws.
        onBindViewHolder(holder as SimpleRootRVViewHolder<T>, position)
    }

    open fun onBindViewHolder(holderSimple: SimpleRootRVViewHolder<T>, position: Int) {
        if (position == itemCount - 1) onBottomReachedListener?.invoke()
        holderSimple.bind(getItem(position))
    }

    // Submit a copy so that re-submitting the same list instance is still diffed
    override fun submitList(list: List<T>?) {
        val _list = if (list != null) ArrayList<T>(list) else null
        super.submitList(_list)
    }

    class DiffCallback<V> : DiffUtil.ItemCallback<V>() {
        /**
         * Both checks use equals, so a changed item shows as removed and re-inserted rather than
         * updated in place.
         */
        override fun areItemsTheSame(oldItem: V & Any, newItem: V & Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: V & Any, newItem: V & Any) = areItemsTheSame(oldItem, newItem)
    }
}
