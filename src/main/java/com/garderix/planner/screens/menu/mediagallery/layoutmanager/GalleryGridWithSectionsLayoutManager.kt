/*
 * Lays the gallery out as a grid whose rows mix full-width rows with single-cell thumbnails. The
 * span lookup is installed once at construction. For each position it asks the adapter for the
 * view type and maps that type to a span size, reading the current spanCount on every call.
 */
package com.garderix.planner.screens.menu.mediagallery.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryAdapter
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryViewType

class GalleryGridWithSectionsLayoutManager(
    private val adapter: GalleryAdapter,
    context: Context,
    numberOfColumns: Int,
) : GridLayoutManager(context, numberOfColumns) {

    companion object {
        private const val SINGLE_ITEM_SPAN_SIZE = 1
        private const val ZERO_ITEM_SPAN_SIZE = 0
    }

    init {
        initSpanSizeLookup()
    }

    private fun initSpanSizeLookup() {
        spanSizeLookup = GridSpanSizeLookup()
    }

    inner class GridSpanSizeLookup : SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val currentSpanCount = spanCount

            return when {
                // Positions past the adapter's item count get the full row, so no view type is
                // requested for an item that does not exist.
                position >= adapter.itemCount -> currentSpanCount
                else -> {
                    val itemViewType = GalleryViewType.fromValue(adapter.getItemViewType(position))
                    when (itemViewType) {
                        // Headers and the loading row span every column (for example, all 3 in a
                        // 3-column grid), which puts each of them on a row of its own.
                        GalleryViewType.GROUP_HEADER, GalleryViewType.DATE_HEADER, GalleryViewType.LOADING -> currentSpanCount
                        GalleryViewType.PREVIEW_IMAGE -> SINGLE_ITEM_SPAN_SIZE
                        // Hidden images ask for zero spans rather than one.
                        GalleryViewType.HIDDEN_IMAGE -> ZERO_ITEM_SPAN_SIZE
                        else -> SINGLE_ITEM_SPAN_SIZE
                    }
                }
            }
        }
    }
}
