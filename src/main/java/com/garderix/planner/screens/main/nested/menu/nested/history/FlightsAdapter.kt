/*
 * Recycler adapter that shows flight history rows through data binding. It forwards row clicks to
 * an optional callback and passes the bottom-reached callback on to its base adapter. The only
 * view type is the row layout's resource id, which onCreateViewHolder passes straight to inflation
 * as the layout to inflate.
 */
package com.garderix.planner.screens.main.nested.menu.nested.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemFlightBinding
import com.garderix.planner.entities.FlightListItem
import com.garderix.planner.root.simplerv.SimpleRootRVAdapter
import com.garderix.planner.root.simplerv.SimpleRootRVViewHolder

class FlightsAdapter(
    private val onClickListener: ((FlightListItem) -> Unit)? = null,
    onBottomReachedListener: (() -> Unit)? = null
) : SimpleRootRVAdapter<FlightListItem>(onBottomReachedListener) {

    private class ListItemFlightViewHolder(
        private val binding: ListItemFlightBinding,
        private val onClickListener: ((FlightListItem) -> Unit)?,
    ) : SimpleRootRVViewHolder<FlightListItem>(binding) {
        override fun bindItem(item: FlightListItem) {
            binding.item = item
            // If no click callback was given, no listener is bound. Otherwise each bind sets a new
            // listener that captures the item being bound, so a recycled holder reports the flight
            // it currently shows.
            onClickListener?.let { binding.onClickListener = View.OnClickListener { _ -> it.invoke(item) }}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRootRVViewHolder<FlightListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView attaches the row view itself.
        val binding: ListItemFlightBinding = DataBindingUtil.inflate(
            inflater,
            viewType,
            parent,
            false
        )
        return ListItemFlightViewHolder(binding, onClickListener)
    }

    /**
     * The returned value is used as the layout id when inflating, so it must stay a layout
     * resource.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_flight
    }

}
