/*
 * Shows offline map areas in a list, picking one of three row layouts by the item's subtype and
 * giving each row an overflow menu. The layout resource id doubles as the view type, so
 * getItemViewType and onCreateViewHolder must agree on that mapping. Each holder binds only its
 * own subtype. Choosing delete in a row's menu looks up the item at the position captured when the
 * menu opened and passes it to the delete callback.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemOfflineMapFragmentDownloadedBinding
import com.garderix.planner.databinding.ListItemOfflineMapFragmentLoadFailedBinding
import com.garderix.planner.databinding.ListItemOfflineMapFragmentLoadingBinding
import com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class OfflineMapStorageAdapter(
    private val context: Context,
    private val onRenameOfflineMap: (OfflineMapAreaItem) -> Unit,
    private val onDeleteOfflineMap: (OfflineMapAreaItem) -> Unit,
) : RootRVAdapter<OfflineMapAreaItem>() {

    /**
     * Adding a subtype needs a branch here and a matching layout branch in onCreateViewHolder,
     * since the returned layout id is what arrives there as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is OfflineMapAreaItem.Downloaded -> R.layout.list_item_offline_map_fragment_downloaded
            is OfflineMapAreaItem.Loading -> R.layout.list_item_offline_map_fragment_loading
            is OfflineMapAreaItem.Failed -> R.layout.list_item_offline_map_fragment_load_failed
        }
    }

    /**
     * The outer when with a lone else branch only binds the inflater to a name; all real dispatch
     * happens on viewType below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<OfflineMapAreaItem> =
        when (val layoutInflater = LayoutInflater.from(parent.context)) {
            else -> {
                when (viewType) {
                    R.layout.list_item_offline_map_fragment_loading -> {
                        val binding: ListItemOfflineMapFragmentLoadingBinding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
                        ListItemOfflineMapFragmentLoadingViewHolder(binding)
                    }
                    R.layout.list_item_offline_map_fragment_downloaded -> {
                        val binding: ListItemOfflineMapFragmentDownloadedBinding =
                            DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
                        ListItemOfflineMapFragmentDownloadedViewHolder(binding)
                    }
                    else -> {
                        // Any view type other than the loading and downloaded layouts lands here,
                        // so an unmapped layout id would still get a failed-row holder.
                        val binding: ListItemOfflineMapFragmentLoadFailedBinding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
                        ListItemOfflineMapFragmentLoadFailedViewHolder(binding)
                    }
                }
            }
        }

    override fun onBindViewHolder(holder: RootRVViewHolder<OfflineMapAreaItem>, position: Int) {
        // The base class's bind runs first; the listener is then attached again on every bind,
        // because a recycled holder may now show a different row.
        super.onBindViewHolder(holder, position)
        // A row whose layout has no iv_more view gets no menu: findViewById returns null and the
        // safe call skips setting the listener.
        holder.rootBinding.root.findViewById<View>(R.id.iv_more)?.setOnClickListener {
            showMenu(it, holder)
        }
    }

    private fun showMenu(v: View, holder: RootRVViewHolder<OfflineMapAreaItem>) {
        // The position is read when the menu opens, not when an entry is picked, so the later
        // lookup uses whatever item sits at that index at click time.
        val position = holder.bindingAdapterPosition
        val popup = PopupMenu(context, v)
        popup.inflate(R.menu.offline_map_list_item_menu)
        popup.setOnMenuItemClickListener { onMenuItemClick(it, position) }
        popup.show()
    }

    /**
     * Only the delete entry is handled and reported as consumed by returning true; any other entry
     * returns false, leaving the click to default handling.
     */
    private fun onMenuItemClick(item: MenuItem, position: Int): Boolean {
        return when (item.itemId) {
            R.id.menu_item_delete_offline_map -> {
                with(getItem(position)) {
                    // If getItem yields null for the position, nothing is deleted, yet the click
                    // still counts as handled.
                    this?.let {
                        onDeleteOfflineMap.invoke(it)
                    }
                }
                true
            }
            else -> false
        }
    }

    private class ListItemOfflineMapFragmentLoadingViewHolder(val binding: ListItemOfflineMapFragmentLoadingBinding) :
        RootRVViewHolder<OfflineMapAreaItem>(binding) {
        /**
         * This holder and the two below set their binding's item only when the item is their own
         * subtype; a mismatched item leaves the previous binding in place.
         */
        override fun bindItem(item: OfflineMapAreaItem) {
            if (item is OfflineMapAreaItem.Loading) {
                binding.item = item
            }
        }
    }

    private class ListItemOfflineMapFragmentDownloadedViewHolder(val binding: ListItemOfflineMapFragmentDownloadedBinding) :
        RootRVViewHolder<OfflineMapAreaItem>(binding) {
        override fun bindItem(item: OfflineMapAreaItem) {
            if (item is OfflineMapAreaItem.Downloaded) {
                binding.item = item
            }
        }
    }

    private class ListItemOfflineMapFragmentLoadFailedViewHolder(val binding: ListItemOfflineMapFragmentLoadFailedBinding) :
        RootRVViewHolder<OfflineMapAreaItem>(binding) {
        override fun bindItem(item: OfflineMapAreaItem) {
            if (item is OfflineMapAreaItem.Failed) {
                binding.item = item
            }
        }
    }
}
