/*
 * Row for a flight log file, carrying its Uri, click handler and selection.
 */
package com.garderix.planner.entities

import android.net.Uri

data class FlightLogListItem(
    val uri: Uri,
    val name: String,
    val onClickListener: (FlightLogListItem) -> Unit,
    var isSelected: Boolean = false
)
