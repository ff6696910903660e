/*
 * Adapter with one row type, where the layout resource id from getItemViewType is also the layout
 * that onCreateViewHolder inflates. Each holder binds its log message to the layout's item
 * variable. The optional bottom-reached callback goes to the base adapter.
 */
package com.garderix.planner.screens.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemLogBinding
import com.garderix.planner.entities.SimplifiedLogMessage
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class LogsAdapter(
    onBottomReachedListener: (() -> Unit)? = null
) : RootRVAdapter<SimplifiedLogMessage>(onBottomReachedListener) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RootRVViewHolder<SimplifiedLogMessage> {
        // viewType is the layout id from getItemViewType, so this inflates list_item_log.
        val binding =
            DataBindingUtil.inflate<ListItemLogBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false,
            )
        return ListItemLogViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_log
    }

    private class ListItemLogViewHolder(
        private val binding: ListItemLogBinding
    ) : RootRVViewHolder<SimplifiedLogMessage>(binding) {

        /**
         * Setting the data binding variable lets the layout expressions render this message.
         */
        override fun bindItem(item: SimplifiedLogMessage) {
            binding.item = item
        }
    }
}
