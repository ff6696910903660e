/*
 * Models one selectable area row with a thumbnail, a type, a selection flag that defaults to false
 * and a click callback that receives the item itself.
 */
package com.garderix.planner.entities

import android.graphics.Bitmap
import com.garderix.shared.entities.AreaType

data class ChooseAreaListItem(
    val id: String,
    val title: String,
    val description: String,
    val image: Bitmap,
    val type: AreaType,
    val isSelected: Boolean = false,
    val onClickListener: (item: ChooseAreaListItem) -> Unit,
)
