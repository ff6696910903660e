/*
 * A payload choice with an id, a name, a selection flag and a callback that takes a string; data
 * class equality also compares that callback.
 */
package com.garderix.planner.entities

data class PayloadItem(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val onCameraChosen: (String) -> Unit,
)
