/*
 * Shows LensItem values in a RecyclerView: each row inflates one data-bound layout and the view
 * holder hands the item to that binding, while the optional bottom-reached callback is passed
 * straight to RootRVAdapter.
 */
package com.garderix.planner.screens.payloadconnection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.LensItemViewBinding
import com.garderix.planner.entities.LensItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class LensItemAdapter(
    onBottomReachedListener: (() -> Unit)? = null,
) : RootRVAdapter<LensItem>(onBottomReachedListener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<LensItem> {
        val binding: LensItemViewBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return LensItemViewViewHolder(binding)
    }

    /**
     * The layout id serves as the view type, so onCreateViewHolder inflates straight from
     * viewType, and every position yields the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.lens_item_view
    }

    private class LensItemViewViewHolder(
        private val binding: LensItemViewBinding,
    ) : RootRVViewHolder<LensItem>(binding) {
        override fun bindItem(item: LensItem) {
            binding.item = item
        }
    }
}
