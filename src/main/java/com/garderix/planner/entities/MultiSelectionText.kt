/*
 * Checkable text list entry whose click callback receives the clicked entry itself.
 */
package com.garderix.planner.entities

import androidx.annotation.Keep

@Keep
data class MultiSelectionText(
    val text: String,
    val isChecked: Boolean,
    val onClickListener: (selectionText: MultiSelectionText) -> Unit
): MultiSelectionListItem()
