/*
 * Shows Team items as list rows, passing the optional bottom-reached callback up to RootRVAdapter.
 * Each row is inflated with data binding and bound by setting its Team on the layout's item
 * variable.
 */
package com.garderix.planner.screens.teams.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.TeamItemBinding
import com.garderix.planner.entities.Team
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class TeamsAdapter(onBottomReachedListener: (() -> Unit)? = null) :
    RootRVAdapter<Team>(onBottomReachedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<Team> {
        val binding = DataBindingUtil.inflate<TeamItemBinding>(
            LayoutInflater.from(parent.context),
            viewType, parent, false
        )
        return TeamItemViewHolder(binding!!)
    }

    /**
     * Returns the layout id itself as the view type, so onCreateViewHolder can pass it straight to
     * the inflater.
     */
    override fun getItemViewType(position: Int) = R.layout.team_item

    private class TeamItemViewHolder(private val binding: TeamItemBinding) :
        RootRVViewHolder<Team>(binding) {
        override fun bindItem(item: Team) {
            binding.item = item
        }
    }
}
