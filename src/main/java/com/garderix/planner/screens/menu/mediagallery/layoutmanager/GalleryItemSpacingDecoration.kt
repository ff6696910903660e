/*
 * Adds gaps around visible preview thumbnails in the gallery grid and leaves other row types
 * without offsets. For each child it resolves the adapter position and view type. It then derives
 * left and right insets from the image's column so every column gets the same total inset. A top
 * gap is added from the second image row on.
 */
package com.garderix.planner.screens.menu.mediagallery.layoutmanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryAdapter
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryViewType

class GalleryItemSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a GalleryAdapter there is no view type to read, so no offsets are set.
        val imageAdapter = parent.adapter as? GalleryAdapter ?: return
        val viewPosition = parent.getChildAdapterPosition(view)

        // NO_POSITION is returned for views with no current adapter position, and it cannot be
        // passed to getItemViewType.
        if (viewPosition == RecyclerView.NO_POSITION) {
            return
        }

        val itemViewType = GalleryViewType.fromValue(imageAdapter.getItemViewType(viewPosition))
        if (!itemViewType.isHeader() && itemViewType.isPreviewImage()) {
            addImageSpacing(imageAdapter, viewPosition, this, outRect)
        }
    }

    private fun shouldAddTopSpacingToHeader(position: Int, imageAdapter: GalleryAdapter): Boolean {
        return when {
            position < 1 -> false
            else -> {
                val isPreviousItemVisibleImagesItem =
                    (imageAdapter.getItem(position - 1) as? GalleryItem.ImageItem)?.isVisible ?: false

                isPreviousItemVisibleImagesItem
            }
        }
    }

    private fun addTopSpacingToHeader(
        outRect: Rect,
        decoration: GalleryItemSpacingDecoration,
        viewPosition: Int,
        imageAdapter: GalleryAdapter
    ) {
        if (shouldAddTopSpacingToHeader(viewPosition, imageAdapter)) {
            outRect.top = (5 * decoration.spacing)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    private fun addImageSpacing(
        imageAdapter: GalleryAdapter,
        viewPosition: Int,
        decoration: GalleryItemSpacingDecoration,
        outRect: Rect
    ) {
        // Both lookups must succeed. If the adapter has no image index for this position, or the
        // item is not an ImageItem, the offsets stay as they are.
        val imagePosition = imageAdapter.getImagePositionFromViewPosition(viewPosition) ?: return
        val imageItem = imageAdapter.getItem(viewPosition) as? GalleryItem.ImageItem ?: return

        if (imageItem.isVisible) {
            // With spanCount 3 and spacing 12, column 0 gets left 0 and right 8, column 1 gets
            // left 4 and right 4, and column 2 gets left 8 and right 0. Each cell therefore loses
            // 8 in total and the columns stay equal. The column comes from this decoration's own
            // spanCount, so it only matches the visual column when that value equals the grid's
            // column count.
            val column = imagePosition % decoration.spanCount
            outRect.left = column * decoration.spacing / decoration.spanCount
            outRect.right = decoration.spacing - (column + 1) * decoration.spacing / decoration.spanCount

            // The first spanCount images form the top row and get no top gap, so gaps appear only
            // between image rows.
            if (imagePosition >= decoration.spanCount) {
                outRect.top = decoration.spacing
            }
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

}
