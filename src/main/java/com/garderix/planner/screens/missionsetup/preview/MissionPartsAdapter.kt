/*
 * Lists MissionPartListItem rows with data binding and can report taps on a row back to the
 * caller. The adapter inflates one layout for every position. Each holder sets its item on the
 * binding and, when a click callback was given, attaches a listener for that item. The
 * bottom-reached callback is only forwarded to SimpleRootRVAdapter.
 */
package com.garderix.planner.screens.missionsetup.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemMissionPartBinding
import com.garderix.planner.entities.MissionPartListItem
import com.garderix.planner.root.simplerv.SimpleRootRVAdapter
import com.garderix.planner.root.simplerv.SimpleRootRVViewHolder

class MissionPartsAdapter(
    private val onClickListener: ((MissionPartListItem) -> Unit)? = null,
    onBottomReachedListener: (() -> Unit)? = null
) :
    SimpleRootRVAdapter<MissionPartListItem>(onBottomReachedListener) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRootRVViewHolder<MissionPartListItem> {
        val binding: ListItemMissionPartBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return ListItemMissionPartViewHolder(binding, onClickListener)
    }

    override fun getItemViewType(position: Int): Int = R.layout.list_item_mission_part

    private class ListItemMissionPartViewHolder(
        private val binding: ListItemMissionPartBinding,
        private val onClickListener: ((MissionPartListItem) -> Unit)?
    ) :
        SimpleRootRVViewHolder<MissionPartListItem>(binding) {

        override fun bindItem(item: MissionPartListItem) {
            binding.item = item
            // A new listener that captures this item is set on every bind, so a recycled holder
            // reports the item it shows now rather than an earlier one; with no callback, nothing
            // is set.
            onClickListener?.apply {
                binding.setOnClickListener { invoke(item) }
            }
        }
    }

}
