/*
 * Shows ChooseAreaListItem rows in a list whose row layout depends on whether several areas may be
 * selected, and adds a data-binding "bitmap" attribute that puts a Bitmap into an ImageView.
 */
package com.garderix.planner.screens.choosearea

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.entities.ChooseAreaListItem
import com.garderix.planner.root.rv.RootRVAdapter

class ChooseAreaAdapter(
    private val multiSelectionAllowed: Boolean,
    onBottomReachedListener: (() -> Unit)? = null
) : RootRVAdapter<ChooseAreaListItem>(onBottomReachedListener) {

    /**
     * Every position gets the same view type, a layout resource ID picked by the constructor flag.
     */
    override fun getItemViewType(position: Int) =
        if (multiSelectionAllowed) R.layout.list_item_area_multi_selection
        else R.layout.list_item_area_single_selection

    companion object {
        @BindingAdapter("bitmap")
        @JvmStatic
        fun bitmap(imageView: ImageView, bitmap: Bitmap) {
            imageView.setImageBitmap(bitmap)
        }
    }
}
