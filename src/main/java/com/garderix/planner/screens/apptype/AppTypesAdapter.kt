/*
 * Shows AppTypeListItem values as RecyclerView rows through data binding, while RootRVAdapter
 * handles list storage and the bottom-reached callback.
 */
package com.garderix.planner.screens.apptype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemAppTypeBinding
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class AppTypesAdapter(
    onBottomReachedListener: (() -> Unit)? = null
) : RootRVAdapter<AppTypeListItem>(onBottomReachedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<AppTypeListItem> {
        val binding: ListItemAppTypeBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return AppTypeListItemViewHolder(binding) as RootRVViewHolder<AppTypeListItem>
    }

    /**
     * The layout resource id serves as the view type, because onCreateViewHolder inflates whatever
     * id it receives. Returning one id means there is one row kind and one holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_app_type
    }

    private class AppTypeListItemViewHolder(private val binding: ListItemAppTypeBinding) :
        RootRVViewHolder<AppTypeListItem>(binding) {

        override fun bindItem(item: AppTypeListItem) {
            // Setting the item on the binding lets the layout's binding expressions read that
            // item's fields.
            binding.item = item
        }
    }
}
