/*
 * Renders a mixed list of RtkStationItem titles and stations. The layout resource id doubles as
 * the view type, so onCreateViewHolder can inflate that id directly and choose the matching
 * holder. Each holder binds only items of its own subtype.
 */
package com.garderix.planner.screens.menu.rtkstations.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.RtkStationTitleBinding
import com.garderix.planner.databinding.RtkStationViewBinding
import com.garderix.planner.entities.RtkStationItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class RtkStationsAdapter : RootRVAdapter<RtkStationItem>() {

    /**
     * Kotlin requires these two branches to cover every RtkStationItem, so a new subtype must be
     * added here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is RtkStationItem.Title -> R.layout.rtk_station_title
        is RtkStationItem.Station -> R.layout.rtk_station_view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<RtkStationItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the title layout falls through to the station layout.
        if (viewType == R.layout.rtk_station_title) {
            val binding = DataBindingUtil.inflate<RtkStationTitleBinding>(inflater, viewType, parent, false)
            // Throws if inflation yields no binding for this layout.
            return RtkStationTitleViewHolder(binding!!)
        }
        val binding = DataBindingUtil.inflate<RtkStationViewBinding>(inflater, viewType, parent, false)
        return RtkStationViewViewHolder(binding!!)
    }

    private class RtkStationTitleViewHolder(
        private val binding: RtkStationTitleBinding,
    ) : RootRVViewHolder<RtkStationItem>(binding) {

        override fun bindItem(item: RtkStationItem) {
            // An item of the other subtype is ignored, leaving whatever item was bound before.
            if (item is RtkStationItem.Title) {
                binding.item = item
            }
        }
    }

    private class RtkStationViewViewHolder(
        private val binding: RtkStationViewBinding,
    ) : RootRVViewHolder<RtkStationItem>(binding) {

        override fun bindItem(item: RtkStationItem) {
            if (item is RtkStationItem.Station) {
                binding.item = item
            }
        }
    }
}
