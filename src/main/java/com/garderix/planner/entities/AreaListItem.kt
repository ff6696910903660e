/*
 * Bundles one list entry's text, bitmap image and click callback.
 */
package com.garderix.planner.entities

import android.graphics.Bitmap

data class AreaListItem(
    val title: String,
    val description: String,
    val image: Bitmap,
    val onClickListener: () -> Unit
)
