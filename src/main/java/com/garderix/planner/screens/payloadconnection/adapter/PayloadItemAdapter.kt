/*
 * Shows PayloadItem rows in a RecyclerView: each row inflates a single data-bound layout and its
 * view holder sets the item on that binding, while the optional bottom-reached callback goes
 * unchanged to RootRVAdapter.
 */
package com.garderix.planner.screens.payloadconnection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.PayloadItemViewBinding
import com.garderix.planner.entities.PayloadItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class PayloadItemAdapter(
    onBottomReachedListener: (() -> Unit)? = null,
) : RootRVAdapter<PayloadItem>(onBottomReachedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<PayloadItem> {
        val binding: PayloadItemViewBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return PayloadItemViewViewHolder(binding)
    }

    /**
     * Returning the layout resource id as the view type lets onCreateViewHolder pass viewType to
     * inflate directly, and all positions share it.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.payload_item_view
    }

    private class PayloadItemViewViewHolder(
        private val binding: PayloadItemViewBinding,
    ) : RootRVViewHolder<PayloadItem>(binding) {
        override fun bindItem(item: PayloadItem) {
            binding.item = item
        }
    }
}
