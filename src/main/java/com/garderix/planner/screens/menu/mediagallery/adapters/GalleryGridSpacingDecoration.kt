/*
 * Gives grid image cells horizontal offsets that share the outer start and end padding and the
 * gaps between cells evenly across spans, plus vertical halves of the spacing. Other view types
 * and layouts that are not grids get zero offsets.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.R

class GalleryGridSpacingDecoration(private val itemSpacingPx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Reset first so every early return below leaves the view with no offsets.
        outRect.set(0, 0, 0, 0)

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val adapter = parent.adapter ?: return

        val viewType = adapter.getItemViewType(position)

        if (viewType != GalleryViewType.PREVIEW_IMAGE.value) {
            // Not an image item, no need to apply spacing
            return
        }

        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)

        val paddingStartPx = parent.resources.getDimensionPixelSize(R.dimen.gallery_item_spacing_start)
        val paddingEndPx = parent.resources.getDimensionPixelSize(R.dimen.gallery_item_spacing_end)
        val paddingPx = paddingEndPx + paddingStartPx

        // Example: start 16, end 16, spacing 8 and three spans give availableSpace 48 and width
        // 16. Spans 0, 1 and 2 get start 16, 8 and 0, and right 0, 8 and 16. So each cell gives up
        // 16 px, and the gaps between cells are 8.
        val availableSpace = paddingPx + (spanCount - 1) * itemSpacingPx
        val width = availableSpace.toFloat() / spanCount

        val start = paddingStartPx + spanIndex * (itemSpacingPx - width)

        // toInt truncates any fractional offset toward zero.
        outRect.left = start.toInt()
        outRect.right = (width - start).toInt()

        // With odd spacing the extra pixel goes to the bottom, e.g. 7 gives top 3 and bottom 4.
        outRect.top = itemSpacingPx / 2
        outRect.bottom = itemSpacingPx - outRect.top
    }
}
