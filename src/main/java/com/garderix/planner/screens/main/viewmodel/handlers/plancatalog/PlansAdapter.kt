/*
 * A list adapter that picks each row's layout from the item's type, using the layout resource id
 * itself as the view type.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.plancatalog

import com.garderix.planner.R
import com.garderix.planner.entities.GroupListItem
import com.garderix.planner.root.rv.RootRVAdapter

class PlansAdapter(onBottomReachedListener: (() -> Unit)? = null)
    : RootRVAdapter<GroupListItem>(onBottomReachedListener) {

    /**
     * PLAN_ITEM rows use the plan layout, and every other type falls back to the group-name header
     * layout.
     */
    override fun getItemViewType(position: Int): Int =
        when (currentList[position].type) {
            GroupListItem.Type.PLAN_ITEM -> R.layout.list_item_plan
            else -> R.layout.list_item_group_name
        }
}
