/*
 * Adds horizontal offsets around slider items of a GalleryAdapter. Outer edges get the full
 * spacing, and each inner gap is made of two halves from the neighbouring items. Items with no
 * adapter position, items of the hidden image view type, and adapters of any other type get no
 * offsets.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.layoutmanager

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryAdapter
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryViewType

class GallerySliderSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter as? GalleryAdapter ?: return
        val itemPosition = parent.getChildAdapterPosition(view)

        if (itemPosition == RecyclerView.NO_POSITION || adapter.getItemViewType(itemPosition) == GalleryViewType.HIDDEN_IMAGE.value) return

        // odd spacing is rounded up so it splits evenly between neighbours
        val odd = spacing % 2 != 0
        // With spacing 5 this gives 6: the first item gets 6 on the left and 3 on the right, the
        // next adds 3 on its left, so each gap is 6.
        val adjustedSpacing = if (odd) spacing + 1 else spacing

        // With a single item, position 0 matches the first branch, so it gets the full spacing on
        // the left and half on the right.
        when (itemPosition) {
            0 // first
            -> outRect.set(adjustedSpacing, 0, adjustedSpacing / 2, 0)
            adapter.itemCount - 1 // last
            -> outRect.set(adjustedSpacing / 2, 0, adjustedSpacing, 0)
            in (1 until adapter.itemCount - 1) // other
            -> with(adjustedSpacing / 2) { outRect.set(this, 0, this, 0) }
            else -> Unit
        }
    }

}
