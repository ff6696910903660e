/*
 * Shows flight log items in a RecyclerView through data binding, using one row layout.
 * getItemViewType returns the layout resource id itself, and onCreateViewHolder passes that id
 * straight to DataBindingUtil.inflate, so the view type doubles as the layout to inflate. The
 * optional bottom-reached callback goes to RootRVAdapter unchanged.
 */
package com.garderix.planner.screens.menu.flightlogs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemFlightLogBinding
import com.garderix.planner.entities.FlightLogListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class FlightLogAdapter(
    onBottomReachedListener: (() -> Unit)? = null
) : RootRVAdapter<FlightLogListItem>(onBottomReachedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<FlightLogListItem> {
        // viewType here is always R.layout.list_item_flight_log, which is why the result can be
        // typed as ListItemFlightLogBinding.
        val binding: ListItemFlightLogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )

        return ListItemFlightLogViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_flight_log
    }

    private class ListItemFlightLogViewHolder(
        private val binding: ListItemFlightLogBinding
    ) : RootRVViewHolder<FlightLogListItem>(binding) {

        override fun bindItem(item: FlightLogListItem) {
            // Setting the item lets the row layout's binding expressions read its fields.
            binding.item = item
        }
    }
}
