/*
 * One selectable asset type entry with its image, selection flag and click callback.
 */
package com.garderix.planner.entities

import android.graphics.Bitmap

data class SelectAssetTypeItem(
    val title: String,
    val image: Bitmap,
    val isSelected: Boolean,
    val onItemClicked: () -> Unit,
)
