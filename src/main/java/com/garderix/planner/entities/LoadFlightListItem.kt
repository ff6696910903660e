/*
 * Holds a flight entry whose click listener receives the item itself; only isSelected is mutable,
 * defaulting to false.
 */
package com.garderix.planner.entities

data class LoadFlightListItem(
    val id: String,
    val date: String,
    val droneName: String,
    val flightLength: Double,
    val recordingType: String,
    val onClickListener: (LoadFlightListItem) -> Unit,
    var isSelected: Boolean = false
)
