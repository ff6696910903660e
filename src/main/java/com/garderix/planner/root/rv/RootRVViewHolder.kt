/*
 * Holds one RecyclerView row drawn by a data-binding layout; bind lets the subclass fill the
 * binding, then applies it.
 */
package com.garderix.planner.root.rv

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class RootRVViewHolder<T>(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    val rootBinding = binding
    fun bind(item: T) {
        bindItem(item)
        // Applies the bound values at once instead of on the next frame, so the row is measured
        // with the new item.
        binding.executePendingBindings()
    }

    abstract fun bindItem(item: T)
}
