/*
 * Supplies the rows of an area list and picks one of two data-bound row layouts from the
 * constructor flag. getItemViewType returns that layout's resource id, and onCreateViewHolder
 * passes it straight to DataBindingUtil.inflate, so the view type and the binding class must
 * match. Both follow the same flag, so every row in one adapter uses the same layout. Each holder
 * hands its ChooseAreaListItem to the binding, and the companion's "bitmap" adapter lets layouts
 * set an ImageView's image from a Bitmap.
 */
package com.garderix.planner.screens.mapchooser

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemAreaMultiSelectionBinding
import com.garderix.planner.databinding.ListItemAreaSingleSelectionBinding
import com.garderix.planner.entities.ChooseAreaListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

import kotlin.jvm.JvmStatic

/**
 * multiSelectionAllowed is fixed for the adapter's lifetime, and the optional callback is passed
 * unchanged to RootRVAdapter.
 */
class ChooseAreaAdapter(private val multiSelectionAllowed: Boolean, onBottomReachedListener: (() -> Unit)? = null) : RootRVAdapter<ChooseAreaListItem>(onBottomReachedListener) {
    companion object {
        /**
         * Data binding calls this for an ImageView attribute named bitmap; JvmStatic makes it a
         * static method, which is how data binding reaches binding adapters declared in a
         * companion.
         */
        @JvmStatic
        @Suppress("UNUSED")
        @BindingAdapter("bitmap")
        fun bitmap(imageView: ImageView, bitmap: Bitmap) {
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Position is ignored and the view type is the layout id itself, so it can be used directly
     * for inflation.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            multiSelectionAllowed -> R.layout.list_item_area_multi_selection
            else -> R.layout.list_item_area_single_selection
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<ChooseAreaListItem> {
        val inflater = LayoutInflater.from(parent.context);

        return when {
            multiSelectionAllowed -> {
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // without adding it to the parent.
                val binding = DataBindingUtil.inflate<ListItemAreaMultiSelectionBinding>(inflater, viewType, parent, false);
                ListItemAreaMultiSelectionViewHolder(binding)
            }
            else -> {
                val binding =  DataBindingUtil.inflate<ListItemAreaSingleSelectionBinding>(inflater, viewType, parent, false);
                ListItemAreaSingleSelectionViewHolder(binding)
            }
        };
    }

    private class ListItemAreaSingleSelectionViewHolder(private val binding: ListItemAreaSingleSelectionBinding) : RootRVViewHolder<ChooseAreaListItem>(binding) {
        override fun bindItem(item: ChooseAreaListItem) {
            // Setting item exposes it to the layout's binding expressions, which update the row's
            // views.
            binding.item = item;
        }
    }

    private class ListItemAreaMultiSelectionViewHolder(private val binding: ListItemAreaMultiSelectionBinding) : RootRVViewHolder<ChooseAreaListItem>(binding) {
        override fun bindItem(item: ChooseAreaListItem) {
            binding.item = item;
        }
    }
}
