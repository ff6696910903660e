/*
 * Shows HistoryListItem rows in a RecyclerView through data binding. The adapter inflates one
 * layout for every position, and each holder hands its item to the binding, so the layout decides
 * how the item is displayed. The optional bottom-reached callback is only passed on to
 * RootRVAdapter.
 */
package com.garderix.planner.screens.missionsetup.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemHistoryBinding
import com.garderix.planner.entities.HistoryListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class HistoryAdapter(onBottomReachedListener: (() -> Unit)? = null) :
    RootRVAdapter<HistoryListItem>(onBottomReachedListener) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<HistoryListItem> {
        val binding: ListItemHistoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return ListItemHistoryViewHolder(binding)
    }

    /**
     * The layout id is also the view type, so onCreateViewHolder inflates it straight from
     * viewType.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_history

    private class ListItemHistoryViewHolder(private val binding: ListItemHistoryBinding) :
        RootRVViewHolder<HistoryListItem>(binding) {

        override fun bindItem(item: HistoryListItem) {
            binding.item = item
        }
    }
}
