/*
 * Sets up a grid layout manager whose span lookup gives every item a span of one, so each item
 * takes exactly one column.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.layoutmanager

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class GallerySliderLayoutManager(context: Context, numberOfColumns: Int) :
    GridLayoutManager(context, numberOfColumns) {

    /**
     * Installed at construction so the lookup is in place before the first layout pass.
     */
    init {
        initSpanSizeLookup()
    }

    private fun initSpanSizeLookup() {
        spanSizeLookup = GridSpanSizeLookup()
    }

    inner class GridSpanSizeLookup: SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = SINGLE_ITEM_SPAN_SIZE
    }

    companion object {
        private const val SINGLE_ITEM_SPAN_SIZE = 1
    }

}
