/*
 * Adapter for the site list that uses a single row layout and binds each SiteListItem to it
 * through data binding. Item handling, including the optional bottom-reached callback, is left to
 * RootRVAdapter.
 */
package com.garderix.planner.screens.menu.loadsite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemSiteBinding
import com.garderix.planner.entities.SiteListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class SitesAdapter(onBottomReachedListener: (() -> Unit)? = null) : RootRVAdapter<SiteListItem>(onBottomReachedListener) {

    /**
     * Each position returns the layout id, and onCreateViewHolder inflates that id directly, so
     * every row uses list_item_site.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_site

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<SiteListItem> {
        val binding: ListItemSiteBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return ListItemSiteViewHolder(binding)
    }

    private class ListItemSiteViewHolder(private val binding: ListItemSiteBinding) : RootRVViewHolder<SiteListItem>(binding) {

        override fun bindItem(item: SiteListItem) {
            // Assigning the item variable lets the row layout's binding expressions render the
            // site.
            binding.item = item
        }
    }
}
