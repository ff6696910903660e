/*
 * Displays manual waypoint list items in a RecyclerView by inflating one data-bound layout per row
 * and handing each item to its binding, which does all the rendering.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ManualWaypointInfoViewBinding
import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class ManualWaypointsAdapter : RootRVAdapter<ManualWaypointListItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<ManualWaypointListItem> {
        // viewType is always the layout resource id returned by getItemViewType, so it goes
        // straight to inflate; attachToRoot is false because the RecyclerView attaches the row
        // itself.
        val binding = DataBindingUtil.inflate<ManualWaypointInfoViewBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return ManualWaypointInfoViewViewHolder(binding)
    }

    override fun getItemViewType(position: Int) = R.layout.manual_waypoint_info_view

    private class ManualWaypointInfoViewViewHolder(private val binding: ManualWaypointInfoViewBinding)
        : RootRVViewHolder<ManualWaypointListItem>(binding) {

        override fun bindItem(item: ManualWaypointListItem) {
            // Assigning the item variable lets the layout's binding expressions fill the row; no
            // views are set here.
            binding.item = item
        }
    }
}
