/*
 * Shows load-flight rows in a RecyclerView. Every row uses the same data-bound layout, and each
 * holder only hands its item to the binding, so the layout does all the drawing. The optional
 * bottom-reached callback is passed straight to RootRVAdapter.
 */
package com.garderix.planner.screens.menu.loadflights

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemLoadFlightBinding
import com.garderix.planner.entities.LoadFlightListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class FlightsAdapter(
    onBottomReachedListener: (() -> Unit)? = null,
) : RootRVAdapter<LoadFlightListItem>(onBottomReachedListener) {
    /**
     * viewType is the layout id returned by getItemViewType, so DataBindingUtil inflates that
     * layout directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<LoadFlightListItem> {
        val binding: ListItemLoadFlightBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return ListItemLoadFlightViewHolder(binding)
    }

    /**
     * Every position returns this one layout id, so all rows share one view type and one holder
     * class.
     */
    override fun getItemViewType(position: Int) = R.layout.list_item_load_flight

    private class ListItemLoadFlightViewHolder(
        private val binding: ListItemLoadFlightBinding
    ) : RootRVViewHolder<LoadFlightListItem>(binding) {
        override fun bindItem(item: LoadFlightListItem) {
            // The layout's binding expressions read this variable, so changing the item rebinds
            // the row's text and selection state.
            binding.item = item
        }
    }
}
