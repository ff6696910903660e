/*
 * RecyclerView adapter that shows MenuActionItem entries with a single layout, list_item_menu.
 * Each holder sets its item as the layout's data-binding variable. The optional bottom-reached
 * listener is passed straight to RootRVAdapter.
 */
package com.garderix.planner.customui.additionalinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemMenuBinding
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

class ActionsStateAdapter @JvmOverloads constructor(
	onBottomReachedListener: (() -> Unit)? = null
) : RootRVAdapter<MenuActionItem>(onBottomReachedListener) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<MenuActionItem> {
		val inflater = LayoutInflater.from(parent.context)
		val binding: ListItemMenuBinding =
			DataBindingUtil.inflate(inflater, viewType, parent, false)
		return ListItemMenuViewHolder(binding)
	}

	/**
	 * The view type is the layout resource id itself, which onCreateViewHolder passes to
	 * DataBindingUtil.inflate, so every position inflates the same layout.
	 */
	override fun getItemViewType(position: Int) = R.layout.list_item_menu

	private class ListItemMenuViewHolder(
		private val binding: ListItemMenuBinding
	) : RootRVViewHolder<MenuActionItem>(binding) {
		override fun bindItem(item: MenuActionItem) {
			binding.item = item
		}
	}
}
